/*
 * Static helpers for map features: building static-map image URLs, launching the place
 * autocomplete and place picker screens, checking GPS and Play Services, measuring distance, and
 * starting external maps apps through intents. The intent launchers pin the Google Maps package
 * when appInstalledOrNot finds it installed and enabled, and otherwise let the chooser offer any
 * matching app. Several methods cast the Context to Activity, so they need an Activity.
 * sendMessage is the only instance method; it builds a notification JSON on an AsyncTask
 * background thread.
 */
package com.dratara.route.maps.directions.guide.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.dratara.route.maps.directions.guide.R;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapUtils {

    public static String getStaticMapURL(double lat, double lng, String apiKey) {
        // Coordinates are added with Double's default formatting; for example, lat 24.86 and lng
        // 67.0 give center=24.86,67.0. The %7C is the encoded '|' that separates the marker colour
        // from its position.
        String imgURL = "http://maps.google.com/maps/api/staticmap?center=" + lat + "," + lng + "" +
                "&zoom=13" +
                "&size=400x270" +
                "&markers=color:red%7C" + lat + "," + lng
                + "&key=" + apiKey;
        return imgURL;
    }

    public static String getStaticMapCustomMarkerURL(double lat, double lng, String apiKey) {
        // Same layout as getStaticMapURL, but with a smaller image and a marker icon loaded from
        // an image URL instead of a colour.
        String imgURL = "http://maps.google.com/maps/api/staticmap?center=" + lat + "," + lng + "&zoom=13" +
                "&size=300x120" +
                "&markers=icon:http://assets.example/images/map_marker.png|" + lat + "," + lng +
                "&key=" + apiKey;
        return imgURL;
    }

    public static void openAutocompleteActivity(Context context, int requestCode) {
        try {
            // The type filter code and the "PK" country code are passed as they stand. The result
            // comes back to the Activity's onActivityResult under requestCode.
            AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                    .setTypeFilter(1005)
                    .setCountry("PK")
                    .build();
            Intent intent =
                    new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                            .setFilter(typeFilter)
                            .build((Activity) context);
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (GooglePlayServicesRepairableException e) {
            // Indicates that Google Play Services is either not installed or not up to date. Prompt
            // the user to correct the issue.
            GoogleApiAvailability.getInstance().getErrorDialog((Activity) context, e.getConnectionStatusCode(),
                    0 /* requestCode */).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            // Indicates that Google Play Services is not available and the problem is not easily
            // resolvable.
            String message = "Google Play Services are not available: " +
                    GoogleApiAvailability.getInstance().getErrorString(e.errorCode);

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; a device locating through the network provider alone
        // still returns false.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void showLocationSettingDialog(final Activity activity, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.gps_not_found_title);  // GPS not found
        builder.setMessage(R.string.gps_not_found_message);
        // Yes opens the system location settings with startActivityForResult, so the Activity can
        // check isGpsEnabled again in onActivityResult under requestCode. No has a null listener
        // and only dismisses.
        builder.setPositiveButton(R.string.yes, (dialog, which) -> activity.startActivityForResult(
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode));
        builder.setNegativeButton(R.string.no, null);
        builder.create().show();
    }

    public static void openPlacePickerActivity(Activity activity, int requestCode) {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        // Every failure is printed and nothing is shown to the user, so the caller gets no result
        // for requestCode.
        try {
            activity.startActivityForResult(builder.build(activity), requestCode);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean checkPlayServices(Context context, final int requestCode) {
        // Returns true only on SUCCESS. A recoverable error shows the Play Services dialog under
        // requestCode; any other error finishes the Activity. Both failure branches need the
        // Context to be an Activity.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil
                    .isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode,
                        (Activity) context, requestCode).show();
            } else {
                ((Activity) context).finish();
            }
            return false;
        }
        return true;
    }

    @SuppressLint("StaticFieldLeak")
    public void sendMessage(JSONArray registrationIds, final String title,
                            final String body, final String icon, final String message) {

        // Uses a raw AsyncTask: doInBackground runs on a worker thread and onPostExecute on the
        // main thread. The new String[0] passed to execute arrives as the params array itself, so
        // the String[] cast in doInBackground succeeds.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                return sendNotification((String[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                handleResponse((String) result);
            }

            protected String sendNotification(String... params) {
                JSONObject root = null;
                try {
                    // Payload layout: a notification object holding body, title and icon, a data
                    // object holding message, and the registration_ids array at the top level.
                    root = new JSONObject();
                    JSONObject notification = new JSONObject();
                    notification.put("body", body);
                    notification.put("title", title);
                    notification.put("icon", icon); //Notification icon
                    JSONObject data = new JSONObject();
                    data.put("message", message);
                    root.put("notification", notification);
                    root.put("data", data);
                    root.put("registration_ids", registrationIds);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                return null;
            }

            protected void handleResponse(String result) {
                // No response to parse
                if (result == null) {
                    return;
                }
                try {

                    // Expects a JSON object with integer success and failure fields; if either is
                    // missing, getInt throws a JSONException, which is printed.
                    JSONObject resultJson = new JSONObject(result);
                    int success, failure;
                    success = resultJson.getInt("success");
                    failure = resultJson.getInt("failure");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(new String[0]);
    }

    public static float distanceBetween(LatLng latLng1, LatLng latLng2) {
        if (latLng1 == null || latLng2 == null)
            return Float.parseFloat(null);

        Location locationA = new Location("point A");

        locationA.setLatitude(latLng1.latitude);
        locationA.setLongitude(latLng1.longitude);

        Location locationB = new Location("point B");

        locationB.setLatitude(latLng2.latitude);
        locationB.setLongitude(latLng2.longitude);

        // distanceTo gives metres, so dividing by 1000 returns kilometres; for example, points
        // 1500 m apart give 1.5.
        return locationA.distanceTo(locationB) / 1000;
    }

    public static void openDestinationInMaps(Context context, double endLat, double endLng) {

        // Locale.ENGLISH keeps '.' as the decimal separator, and %f prints six decimals; for
        // example, 24.86, 67.0 becomes daddr=24.860000,67.000000. The saddr value lets the maps
        // app start from the device's current location.
        String url = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=Current+Location&daddr=%f,%f ",
                endLat, endLng);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (appInstalledOrNot("com.google.android.apps.maps", context)) {
            i.setPackage("com.google.android.apps.maps");
        }
        // resolveActivity is checked before starting, so when no app handles the intent a toast is
        // shown instead of an exception.
        if (i.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(i, "choose to open"));
        } else {
            Toast.makeText(context, "Please Install Google Maps app!", Toast.LENGTH_LONG).show();
        }
    }

    public static void openNavigationMaps(Context context, LatLng latLng) {
        // The google.navigation URI with mode=d asks for driving directions to the point; a failed
        // launch is caught and reported with a toast.
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latLng.latitude + "," + latLng.longitude + "&mode=d");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        if (appInstalledOrNot("com.google.android.apps.maps", context)) {
            mapIntent.setPackage("com.google.android.apps.maps");
        }
        try {
            context.startActivity(Intent.createChooser(mapIntent, "choose to open"));
        } catch (Exception e) {
            Toast.makeText(context, "No Maps Application or Browser Found", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openCurrentLocation(Context context) {
        // Opens a map query for the current location; as in the other launchers, a failed start
        // ends in a toast.
        Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?q=Current+Location&iwloc=A&hl=es");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        if (appInstalledOrNot("com.google.android.apps.maps", context)) {
            mapIntent.setPackage("com.google.android.apps.maps");
        }
        try {
            context.startActivity(Intent.createChooser(mapIntent, "choose to open"));
        } catch (Exception e) {
            Toast.makeText(context, "No Maps Application or Browser Found", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openNearBy(Context context, String text) {
        // The geo:0,0 origin with a q parameter asks the maps app to search for the text.
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + text);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        if (appInstalledOrNot("com.google.android.apps.maps", context)) {
            mapIntent.setPackage("com.google.android.apps.maps");
        }
        try {
            context.startActivity(Intent.createChooser(mapIntent, "choose to open"));
        } catch (Exception e) {
            Toast.makeText(context, "No Maps Application or Browser Found", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openMapsActivity(Context context) {
        // The intent carries no data URI, only the ACTION_VIEW action and, when available, the
        // maps package.
        Intent mapIntent = new Intent(Intent.ACTION_VIEW);
        if (appInstalledOrNot("com.google.android.apps.maps", context)) {
            mapIntent.setPackage("com.google.android.apps.maps");
        }
        try {
            context.startActivity(Intent.createChooser(mapIntent, "choose to open"));
        } catch (Exception e) {
            Log.e("mapsActivity", e.toString());
            Toast.makeText(context, "No Maps Application or Browser Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when the package exists and is enabled; a missing
     * package gives false.
     */
    private static boolean appInstalledOrNot(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flag 0 asks for no extra metadata; only the enabled state is read.
            return packageManager.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return false;
    }

}
