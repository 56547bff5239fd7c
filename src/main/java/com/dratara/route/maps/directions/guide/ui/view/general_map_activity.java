package com.dratara.route.maps.directions.guide.ui.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ahmadrosid.lib.drawroutemap.DrawMarker;
import com.ahmadrosid.lib.drawroutemap.DrawRouteMaps;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dratara.route.maps.directions.guide.AppDelegate;
import com.dratara.route.maps.directions.guide.Classes.MyToast;
import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.Utilss.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own map, marker, location and connection callback, and its own AsyncReponse,
 * so fetchLatLongFromService reports a geocoded point back through processFinish on this instance.
 */
public class general_map_activity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback, AsyncReponse {

    /**
     * Both intervals are in milliseconds: updates are wanted every 10 seconds and accepted as
     * often as every 5 seconds, in the settings check and in the fused location request alike.
     */
    private static final int INTERVAL = 10000;
    private static final int FASTEST_INTERVAL = 5000;
    /**
     * Key of the JSON array that the autocomplete response carries its suggestions in.
     */
    private static final String TAG_RESULT = "predictions";
    /**
     * Request codes handed to the speech recognizer; onActivityResult compares the returned code
     * with these to decide which text field gets the spoken text.
     */
    public static int SPEECH_RESULT_SOURCE = 114;
    public static int SPEECH_RESULT_DEST = 115;
    private static String distanceUrl = "";
    @BindView(R.id.source_voice_input_iv)
    ImageView sourceVoiceInputIv;
    @BindView(R.id.upper_layout)
    LinearLayout upperLayout;
    LocationManager locationManager;
    /**
     * Stays empty unless routeFindSetup loads it from resources; calculateDistance and updateList
     * append it as the key parameter of every request URL.
     */
    String mapsApiKey = "";
    /**
     * Built when the activity is constructed on the main thread, so the Runnables that drawRoute
     * posts run on the UI thread; onDestroy drops any still pending.
     */
    Handler handler = new Handler();
    /**
     * Written by getRouteLatlng's background task and by fetchLatLongFromService, and read by
     * drawRoute on the main thread; null means that point has no coordinates yet.
     */
    LatLng sourceLatLng, destinationLatLng;
    /**
     * Kept only so onMarkerClick can tell the two route markers apart from any other marker.
     */
    Marker sourceMarker, destinationMarker;
    /**
     * Must hold a "sender" string: onCreate, onMapReady and onLocationChanged all read it and
     * dereference it without a null check.
     */
    Bundle extras;
    Location currentLocation;
    ToggleButton trafficToggle;
    ToggleButton thirdLayerToggle;
    ToggleButton secondLayerToggle;
    /**
     * Shared by calculateDistance and updateList; each overwrites it with its own URL just before
     * building its request.
     */
    String requestUrl;
    /**
     * Starts at 1, so the first autocomplete request asks for geocode results; updateList bumps it
     * on every call, from either field.
     */
    int autocompleteRequestCount = 1;
    /**
     * Replaced with a fresh list on every keystroke and again in every autocomplete response; the
     * row click listeners read this field at click time, not a copy.
     */
    ArrayList<String> suggestions;
    @BindView(R.id.share_location_fab)
    FloatingActionButton shareLocationFab;
    @BindView(R.id.bicycling_distance_tv)
    AutofitTextView bicyclingDistanceTv;
    @BindView(R.id.driving_time_tv)
    AutofitTextView drivingTimeTv;
    @BindView(R.id.bicycling_time_tv)
    AutofitTextView bicyclingTimeTv;
    @BindView(R.id.walking_distance_tv)
    AutofitTextView walkingDistanceTv;
    @BindView(R.id.walking_time_tv)
    AutofitTextView walkingTimeTv;
    @BindView(R.id.driving_distance_tv)
    AutofitTextView drivingDistanceTv;
    @BindView(R.id.bicycle_mode_ll)
    RelativeLayout bicycleModeLl;
    @BindView(R.id.overlay_bicycle)
    RelativeLayout overlayBicycle;
    @BindView(R.id.driving_mode_ll)
    RelativeLayout drivingModeLl;
    @BindView(R.id.walking_mode_ll)
    RelativeLayout walkingModeLl;
    @BindView(R.id.overlay_walking)
    RelativeLayout overlayWalking;
    @BindView(R.id.direction_iv)
    ImageView directionIv;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.overlay_driving)
    RelativeLayout overlayDriving;
    @BindView(R.id.banner_ad)
    AdView bannerAd;
    private final String drivingMode = "driving";
    private final String walkingMode = "walking";
    private final String bicyclingMode = "bicycling";
    private final String transitMode = "transit";
    @BindView(R.id.source_autoComplete_tv)
    AutoCompleteTextView sourceAutoCompleteTv;
    /**
     * Lets non-"mylocation" modes react to the first location fix only; reset in onCreate so a new
     * activity instance shows its first fix again.
     */
    private boolean firstFixShown = false;
    SupportMapFragment mapFragment;
    GoogleMap googleMap;
    private GoogleApiClient mGoogleapiclient;
    LocationRequest locationRequest;
    Marker searchMarker;
    /**
     * Set to this in onCreate; fetchLatLongFromService calls processFinish through it once a point
     * is geocoded.
     */
    public AsyncReponse delegate = null;
    @BindView(R.id.destination_autoComplete_tv)
    AutoCompleteTextView destinationAutoCompleteTv;
    ArrayAdapter<String> suggestionAdapter;
    /**
     * Values of travelMode; the same three constants drive the switches in getRouteLatlng,
     * processFinish and onViewClicked.
     */
    private final int DRIVING_MODE = 1;
    private final int WALKING_MODE = 2;
    private final int BICYCLE_MODE = 3;
    /**
     * Zero until routeFindSetup selects driving, so in the other modes processFinish matches no
     * case and draws nothing.
     */
    int travelMode = 0;
    private FirebaseAnalytics mFirebaseAnalytics;
    @BindView(R.id.driving_iv)
    ImageView drivingIv;
    @BindView(R.id.walking_iv)
    ImageView walkingIv;
    @BindView(R.id.destination_voice_input_iv)
    ImageView destinationVoiceInputIv;
    String pendingQuery = "";

    static {
        // Turns on vector drawable support for the whole process when the class loads, before any
        // view is inflated; onCreate sets the same flag again.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // On Android 8.0 (API 26) and later the orientation is left to the system; older versions
        // are locked to portrait.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must be inflated before ButterKnife.bind, since binding looks up each
        // @BindView id in this view tree.
        setContentView(R.layout.activity_general_maps);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        ButterKnife.bind(this);
        firstFixShown = false;

        // The banner shown is a new AdView added to the banner_adView container, not the bannerAd
        // view bound by ButterKnife; it uses the application context and the standard banner size.
        RelativeLayout bannerLayout = findViewById(R.id.banner_adView);
        AdView banner = new AdView(getApplicationContext());
        banner.setAdUnitId(Constant.ADMOB_BANNER);
        banner.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        banner.loadAd(adRequest);
        bannerLayout.addView(banner);

        // isGooglePlayServicesAvailable has already shown the error dialog when it returns false;
        // finish() only closes the activity after onCreate returns, so the setup below still runs.
        if (!isGooglePlayServicesAvailable()) {
            finish();
        }

        locationManager = (LocationManager) getSystemService(this.LOCATION_SERVICE);
        // When the GPS provider is off, the Play services settings check can offer to turn
        // high-accuracy location on.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            displayLocationSettingsRequest(getApplicationContext());
        }

        extras=getIntent().getExtras();
        delegate=this;

        // Every caller must supply "sender", because a switch on a null string throws
        // NullPointerException; an unknown value matches no case, so no map is requested.
        switch (extras.getString("sender"))
        {
            // The three display-only modes hide the search panel and the share button and only
            // load the map; no location client is built, so the lifecycle methods skip it while it
            // stays null.
            case "locationfinder":
                shareLocationFab.setVisibility(View.GONE);
                upperLayout.setVisibility(View.GONE);
                requestMap();
                break;

            case "addressfinder":
                shareLocationFab.setVisibility(View.GONE);
                upperLayout.setVisibility(View.GONE);
                requestMap();
                break;

            case "location":
                shareLocationFab.setVisibility(View.GONE);
                upperLayout.setVisibility(View.GONE);
                requestMap();
                break;

            // Only this mode shows the share button, and shareLocationLink needs the
            // currentLocation that the client built by setMyLocation delivers.
            case "mylocation":
                upperLayout.setVisibility(View.GONE);
                shareLocationFab.setVisibility(View.VISIBLE);
                setMyLocation();
                break;

            // Route mode keeps the search panel with both text fields visible and builds the
            // autocomplete, location and route machinery.
            case "findroute":
                shareLocationFab.setVisibility(View.GONE);
                routeFindSetup();
                break;
        }

        final ImageView traffic_on_off= findViewById(R.id.trafficOnOff);
        trafficToggle = findViewById(R.id.speed_cam);

        // The traffic image is only a button for the toggle; flipping the toggle fires its change
        // listener, which does the actual work.
        traffic_on_off.setOnClickListener(view -> trafficToggle.setChecked(!trafficToggle.isChecked()));

        try {
            // Checking the toggle shows the traffic legend, switches the icon, turns the traffic
            // layer on and unchecks the two other layer toggles; unchecking reverses the first
            // three steps, and the inner catches cover googleMap still being null before
            // onMapReady has run.
            trafficToggle.setOnCheckedChangeListener((compoundButton, b) -> {
                try {
                    if (b) {
                        try {
                            findViewById(R.id.traffic).setVisibility(View.VISIBLE);
                            traffic_on_off.setImageResource(R.drawable.traffic_signal_active);
                            googleMap.setTrafficEnabled(true);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        secondLayerToggle.setChecked(false);
                        thirdLayerToggle.setChecked(false);
                    } else {
                           try {
                               findViewById(R.id.traffic).setVisibility(View.INVISIBLE);
                               traffic_on_off.setImageResource(R.drawable.traffic_signal_unactive);
                               googleMap.setTrafficEnabled(false);
                           } catch (NullPointerException e) {
                               e.printStackTrace();
                           }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }catch(NullPointerException e)
        {
            e.printStackTrace();
        }

        final LinearLayout type=findViewById(R.id.type);

        // These four listeners set the map type directly on googleMap, which is assigned only in
        // onMapReady.
        findViewById(R.id.map2).setOnClickListener(view -> googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL));
        findViewById(R.id.map3).setOnClickListener(view -> googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID));
        findViewById(R.id.map4).setOnClickListener(view -> googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN));
        findViewById(R.id.map5).setOnClickListener(view -> googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE));
        // Shows or hides the panel of map type buttons; isShown is false when the panel or any
        // ancestor is not visible, so a hidden panel is made visible.
        findViewById(R.id.map6).setOnClickListener(view -> {
            if(type.isShown()) {
                type.setVisibility(View.INVISIBLE);
            } else {
                type.setVisibility(View.VISIBLE);
            }
        });

        ImageView change_pos = findViewById(R.id.change);
        // Swapping the two texts fires both TextWatchers, so in route mode each setText here also
        // starts an autocomplete request for its field.
        change_pos.setOnClickListener(view -> {
            String temprary = destinationAutoCompleteTv.getText().toString();
            destinationAutoCompleteTv.setText(sourceAutoCompleteTv.getText
                    ().toString());
            sourceAutoCompleteTv.setText(temprary);
        });

        // Hands the destination text to the Google Maps navigation app instead of drawing a route
        // in this activity; a blank field only shows a toast.
        findViewById(R.id.findRoute).setOnClickListener(view -> {

            if (!destinationAutoCompleteTv.getText().toString().trim().equals(""))
                startNavigationThroughGoogle(destinationAutoCompleteTv.getText().toString().trim());
            else
                MyToast.showToast("Enter Some Destination address", getApplicationContext());
        });
    }

    /**
     * Builds a client used for this one check, then asks the settings API whether high-accuracy
     * location at the class intervals is available; setAlwaysShow(true) marks location as required
     * for the app to continue.
     */
    private void displayLocationSettingsRequest(Context context) {

        // Checked again because onActivityResult calls this method once more after the user
        // declines; if GPS has been enabled by then, nothing is requested.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API).build();
            googleApiClient.connect();

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(INTERVAL);
            locationRequest.setFastestInterval(FASTEST_INTERVAL);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    // The client served this one check only.
                    googleApiClient.disconnect();
                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        // SUCCESS and SETTINGS_CHANGE_UNAVAILABLE are only logged;
                        // RESOLUTION_REQUIRED opens the system dialog, and its answer returns to
                        // onActivityResult with request code 55, where anything but RESULT_OK
                        // repeats this request.
                        case LocationSettingsStatusCodes.SUCCESS:
                            Log.i("TAg", "All location settings are satisfied.");
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                            Log.i("TAg", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");

                            try {
                                status.startResolutionForResult(general_map_activity.this, 55);
                            } catch (IntentSender.SendIntentException e) {
                                Log.i("TAg", "PendingIntent unable to execute request.");
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            Log.i("TAg", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                            break;
                    }
                }
            });
        }
    }

    /**
     * getMapAsync calls onMapReady on the main thread once the map is ready; onMapReady then picks
     * what to show from the "sender" extra.
     */
    private void requestMap() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * The client is built in onCreate, before onStart connects it, and createLocationRequest must
     * fill locationRequest before onConnected calls startLocationUpdates.
     */
    private void setMyLocation() {
        mGoogleapiclient = new GoogleApiClient.Builder(this).
                addApi(LocationServices.API).
                addConnectionCallbacks(this).
                addOnConnectionFailedListener(this).build();

        createLocationRequest();

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Does nothing but show a toast if either field is blank. Otherwise it runs the Geocoder
     * lookups on a background thread, then draws the route for the given mode on the main thread.
     * Mode values other than the three constants geocode the fields but draw nothing.
     */
    private void getRouteLatlng(int mode) {
        // The navigation button stays hidden until drawRoute has drawn a route and shows it again.
        directionIv.setVisibility(View.GONE);
       // Both blank checks also hide the progress bar, which a previous run may have left visible.
       if (sourceAutoCompleteTv.getText().toString().trim().equals("")) {
            MyToast.showToast("Enter source address", getApplicationContext());
            progressbar.setVisibility(View.GONE);
            return;
        } else if (destinationAutoCompleteTv.getText().toString().trim().equals("")) {
            MyToast.showToast("Enter destination address", getApplicationContext());
            progressbar.setVisibility(View.GONE);
            return;
        }

        // The texts are read on the main thread before the task starts, because the background
        // step must not touch the views.
        final String source = sourceAutoCompleteTv.getText().toString().trim();
        final String destination = destinationAutoCompleteTv.getText().toString().trim();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Source is looked up before destination; a null from either makes drawRoute fetch
                // that point from the web service.
                sourceLatLng = getLatLongFromPlace(source);
                destinationLatLng = getLatLongFromPlace(destination);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // onPostExecute runs on the main thread, so drawRoute can post its Runnable to the
                // UI handler from here.
                switch (mode) {
                    case DRIVING_MODE:
                        drawRoute(drivingMode);
                        break;
                    case WALKING_MODE:
                        drawRoute(walkingMode);
                        break;
                    case BICYCLE_MODE:
                        drawRoute(bicyclingMode);
                        break;
                }
            }
        }.execute();
    }

    /**
     * The drawing runs 100 ms later through the UI handler with the progress bar showing. Each
     * pass fetches at most one missing point and returns: with both points null, the first pass
     * fetches the origin, processFinish calls drawRoute again, the second pass fetches the
     * destination, and the third pass draws.
     */
    private void drawRoute(final String mode) {
        progressbar.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sourceLatLng == null) {
                    getFromService("origin");
                    return;
                } else if (destinationLatLng == null) {
                    getFromService("destination");
                    return;
                }

                // The raw field texts go to the distance service, not the coordinates, so that
                // service resolves the place names by itself.
                calculateDistance(sourceAutoCompleteTv.getText().toString(), destinationAutoCompleteTv.getText().toString(), mode);
                if (googleMap != null) {
                    // Clearing first removes the previous route and markers, including any
                    // current-location marker, so each draw starts from an empty map.
                    googleMap.clear();
                }
                DrawRouteMaps.getInstance(general_map_activity.this)
                        .draw(sourceLatLng, destinationLatLng, googleMap,mode);
                // DrawMarker is used as a shared instance whose getMarker returns the marker from
                // its latest draw, so each draw must be followed at once by its getMarker call to
                // capture the right marker.
                DrawMarker.getInstance(general_map_activity.this).draw(googleMap, sourceLatLng, R.drawable.location_icon, "Origin Location");
                sourceMarker = DrawMarker.getInstance(general_map_activity.this).getMarker();
                DrawMarker.getInstance(general_map_activity.this).draw(googleMap, destinationLatLng, R.drawable.drop_location_icon, "Destination Location");
                destinationMarker = DrawMarker.getInstance(general_map_activity.this).getMarker();
                // The bounds span both points; the camera fits them into a box as wide as the
                // display, 250 pixels high, with 30 pixels of padding. On a display 1080 pixels
                // wide that box is 1080 by 250 pixels.
                LatLngBounds bounds = new LatLngBounds.Builder()
                        .include(sourceLatLng)
                        .include(destinationLatLng).build();
                Point displaySize = new Point();
                getWindowManager().getDefaultDisplay().getSize(displaySize);
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, displaySize.x, 250, 30));
                // Success path: the progress bar is hidden and the navigation button comes back.
                progressbar.setVisibility(View.GONE);
                directionIv.setVisibility(View.VISIBLE);
            }
        }, 100);
    }

    /**
     * Only "origin" and "destination" start a fetch, and each fetch rereads the current field
     * text; any other string does nothing.
     */
    private void getFromService(String pointName) {
        if (pointName.equals("origin"))
            new fetchLatLongFromService(sourceAutoCompleteTv.getText().toString().trim(), "origin").execute();
        else if (pointName.equals("destination"))
            new fetchLatLongFromService(destinationAutoCompleteTv.getText().toString().trim(), "destination").execute();
    }

    /*===============================
    checking playservice available
    =================================*/
    private boolean isGooglePlayServicesAvailable() {
        // On any status other than SUCCESS, the Play services error dialog for that status is
        // shown before false is returned.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (ConnectionResult.SUCCESS == status) {
            return true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }

    /**
     * Does nothing until a fix exists. It replaces any earlier current-location marker with one at
     * the fix, zooms the camera to level 17 there and shows the latitude in a toast.
     */
    private void updateUI() {

        if (currentLocation != null) {
            if (googleMap != null) {
                if (searchMarker != null) {
                    searchMarker.remove();
                }
                searchMarker = googleMap.addMarker(new MarkerOptions().position(new LatLng(currentLocation.getLatitude(),
                        currentLocation.getLongitude()))
                        .title("My Current Location"));

                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 17.0f));

            }
            Toast.makeText(getApplicationContext(), "" + currentLocation.getLatitude(), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("RestrictedApi")
    protected void createLocationRequest() {
        // Stored in the field, where startLocationUpdates uses it; priority and intervals match
        // those of the settings check.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    protected void startLocationUpdates() {
        // Updates start only when fine or coarse location permission is already granted; otherwise
        // the method returns with no effect.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (mGoogleapiclient != null) {
            // Registers this activity as the listener, so each fix arrives in onLocationChanged;
            // callers call this only from onConnected or after checking isConnected.
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleapiclient, locationRequest, this);
        }
    }

    /**
     * Runs from onPause; removal is attempted only on a connected client, and an
     * IllegalStateException from the API is caught and logged.
     */
    protected void stopLocationUpdates() {
        try {
            if (mGoogleapiclient != null) {
                if (mGoogleapiclient.isConnected()) {
                    LocationServices.FusedLocationApi.removeLocationUpdates(
                            mGoogleapiclient, this);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverse-geocodes one result and returns its first address line. An empty result list makes
     * get(0) throw IndexOutOfBoundsException, which the outer catch in onViewClicked absorbs.
     */
    private String getAddress(Double latitude, Double longitude) throws IOException {

        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());

        addresses = geocoder.getFromLocation(latitude, longitude, 1);

        String address = addresses.get(0).getAddressLine(0);
        String city = addresses.get(0).getLocality();
        String state = addresses.get(0).getAdminArea();
        String country = addresses.get(0).getCountryName();
        String postalCode = addresses.get(0).getPostalCode();
        String knownName = addresses.get(0).getFeatureName();

        return address;
    }

    /**
     * Requests the Distance Matrix for one origin and one destination. Both are URL-encoded, so
     * "Central Park" is sent as "Central%20Park". Only rows[0].elements[0] is read. A top-level
     * status other than "OK" leaves the labels unchanged. The mode string selects which pair of
     * TextViews is filled.
     */
    private void calculateDistance(final String source, final String destination, final String mode) {

        final String encodedSource = Uri.encode(source);
        final String encodedDestination = Uri.encode(destination);

        // mode is one of "driving", "walking" or "bicycling", passed unchanged as the service's
        // mode parameter; the base URL comes from a string resource.
        String param = "origins=" + encodedSource + "&destinations=" + encodedDestination + "&mode=" + mode + "&key=" + mapsApiKey;
        requestUrl = getString(R.string.maps_api_base) + "/maps/api/distancematrix/json?" + param;

        JsonObjectRequest requestNew = new JsonObjectRequest(Request.Method.GET, requestUrl,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status = response.getString("status");

                            if (status.equals("OK")) {

                                JSONArray rows = response.getJSONArray("rows");
                                // Only the first row and element are read. An element without
                                // "distance" or "duration" makes getJSONObject throw, and the
                                // catch below hides the progress bar and leaves the labels as they
                                // were.
                                JSONObject row = rows.getJSONObject(0);
                                JSONArray array_elements = row.getJSONArray("elements");
                                JSONObject element = array_elements.getJSONObject(0);
                                JSONObject distanceObj = element.getJSONObject("distance");
                                JSONObject durationObj = element.getJSONObject("duration");

                                String distanceText = distanceObj.getString("text");
                                String durationText = durationObj.getString("text");

                                // The mode string picks the label pair; a mode other than the
                                // three listed sets no text.
                                switch (mode) {

                                    case "walking":
                                        walkingTimeTv.setText(durationText);
                                        walkingDistanceTv.setText(distanceText);
                                        break;
                                    case "bicycling":
                                        bicyclingTimeTv.setText(durationText);
                                        bicyclingDistanceTv.setText(distanceText);

                                        break;
                                    case "driving":
                                        drivingTimeTv.setText(durationText);
                                        drivingDistanceTv.setText(distanceText);
                                        break;
                                }
                            }
                        } catch (JSONException e) {
                            progressbar.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                        // A network or HTTP failure shows a toast and hides the progress bar; the
                        // route drawn so far stays on the map.
                        MyToast.showToast("failed to get distance try again", getApplicationContext());
                        progressbar.setVisibility(View.GONE);
                    }
                });
        try {
            // The request joins the shared application queue under the tag "distreq"; any
            // exception while queuing is only logged.
            AppDelegate.getInstance().addToRequestQueue(requestNew, "distreq");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void routeFindSetup() {

        // Loads the key that calculateDistance and updateList append to their URLs; only this mode
        // sets it.
        mapsApiKey = getResources().getString(R.string.google_maps_key);
        suggestions = new ArrayList<>();
        // AutoCompleteTextView treats a threshold of 0 or less as 1, so suggestions show once one
        // character has been typed.
        destinationAutoCompleteTv.setThreshold(0);
        sourceAutoCompleteTv.setThreshold(0);
        // Driving is the starting mode, so its overlay is shown and travelMode is set to match.
        overlayDriving.setVisibility(View.VISIBLE);
        travelMode = DRIVING_MODE;

        // Same client as in setMyLocation, so currentLocation becomes available for the "use my
        // location" button.
        mGoogleapiclient = new GoogleApiClient.Builder(this).
                addApi(LocationServices.API).
                addConnectionCallbacks(this).
                addOnConnectionFailedListener(this).build();

        createLocationRequest();

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        sourceAutoCompleteTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each keystroke starts a new list. The previous adapter keeps its own list, and
                // each response fills a list of its own.
                suggestions = new ArrayList<>();
                updateList(charSequence.toString(), sourceAutoCompleteTv);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Next moves focus to the destination field; returning true consumes every editor action
        // on the source field.
        sourceAutoCompleteTv.setOnEditorActionListener((view, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT)
                destinationAutoCompleteTv.requestFocus();
            return true;
        });

        // Works like the source watcher: a fresh list, then an autocomplete request for the
        // destination text.
        destinationAutoCompleteTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                suggestions = new ArrayList<>();
                updateList(charSequence.toString(), destinationAutoCompleteTv);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        destinationAutoCompleteTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, Done or an Enter key press starts routing, but Shift+Enter returns
                // false, so the event goes on to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    if (event == null || !event.isShiftPressed()) {
                        // The keyboard is hidden before routing so it does not cover the map while
                        // the route is drawn.
                        InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        getRouteLatlng(travelMode);
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Asks the platform Geocoder for up to 5 matches and uses the first. An empty or null list
     * returns null, which makes drawRoute fall back to the web geocoding service. Any exception
     * shows a toast and returns null. Toasts are shown on the main thread, as getRouteLatlng calls
     * this from a background thread.
     */
    public LatLng getLatLongFromPlace(String selectedPlace) {

        try {
            Geocoder selected_place_geocoder = new Geocoder(getApplicationContext());
            List<Address> addresses;

            // Asks for at most 5 matches, and only the first is used.
            addresses = selected_place_geocoder.getFromLocationName(selectedPlace, 5);

            // A null list shows a toast and then falls through to the final return null; an empty
            // list returns null with no toast.
            if (addresses != null) {
                if (addresses.size() > 0) {
                    Address address = addresses.get(0);
                    return new LatLng(address.getLatitude(), address.getLongitude());
                } else {
                    return null;
                }
            } else {
                runOnUiThread(() -> MyToast.showToast("NO location found", getApplicationContext()));
            }
        }catch(Exception e)
        {
            e.printStackTrace();
            // The toast is posted to the UI thread because getRouteLatlng calls this from its
            // background task.
            runOnUiThread(() -> MyToast.showToast("oops! looking some problem,Try again ", getApplicationContext()));
            return null;
        }


        return null;
    }

    /**
     * Sends one autocomplete request per call, and the response replaces the adapter of
     * targetView. URLEncoder turns spaces into plus signs, so "Central Park" becomes
     * "input=Central+Park".
     */
    public void updateList(String query, final AutoCompleteTextView targetView) {
        String encodedQuery = "";
        try {
            encodedQuery = "input="+URLEncoder.encode(query, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String querytype="";

        // alternate between establishment and geocode suggestions on each request
        if(autocompleteRequestCount%2==0)
        {
            querytype="establishment";
            autocompleteRequestCount++;
        }
        else
        {
            querytype="geocode";
            autocompleteRequestCount++;
        }

        String param = encodedQuery + "&types="+querytype+"&sensor=true" + "&key=" + mapsApiKey;
        requestUrl = getString(R.string.maps_api_base) + "/maps/api/place/autocomplete/json?" + param;

        JsonObjectRequest requestNew = new JsonObjectRequest(Request.Method.GET, requestUrl,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                                // A response without "predictions" throws here, and the outer
                                // catch only logs it, leaving the previous adapter in place.
                                JSONArray predictions = response.getJSONArray(TAG_RESULT);
                            // Only this response's suggestions, not those of an earlier query.
                            suggestions = new ArrayList<>();

                            for (int i = 0; i < predictions.length(); i++) {
                                JSONObject prediction = predictions.getJSONObject(i);
                                String description = prediction.getString("description");
                                Log.d("description", description);
                                suggestions.add(description);
                            }
                            // The adapter wraps this response's list; getView makes each row text
                            // black and gives it a click listener that fills the field.
                            suggestionAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, suggestions) {
                                @Override
                                public View getView(final int position, View convertView, ViewGroup parent) {
                                    View view = super.getView(position, convertView, parent);
                                    TextView rowText = view.findViewById(android.R.id.text1);
                                    rowText.setTextColor(Color.BLACK);
                                    rowText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // suggestions is read at click time, so the size check
                                            // covers the empty list a newer keystroke may have put
                                            // in place. Setting the text also fires the field's
                                            // TextWatcher.
                                            if (suggestions.size() > 0)
                                                targetView.setText(suggestions.get(position));
                                            // hideSoftInput also starts routing when both fields
                                            // hold text, so picking a suggestion can draw the
                                            // route at once.
                                            hideSoftInput(targetView);
                                            targetView.clearFocus();
                                        }
                                    });
                                    return view;
                                }
                            };
                            targetView.setAdapter(suggestionAdapter);
                            suggestionAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                error -> MyToast.showToast(error.getMessage(), getApplicationContext()));
        try {
            // Queued under the tag "locreq"; any exception while queuing is only logged.
            AppDelegate.getInstance().addToRequestQueue(requestNew, "locreq");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After hiding the keyboard, routing starts only when both fields are non-blank, with the mode
     * currently selected.
     */
    private void hideSoftInput(AutoCompleteTextView targetView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(targetView.getWindowToken(), 0);
        if (!sourceAutoCompleteTv.getText().toString().trim().equals("") && !destinationAutoCompleteTv.getText().toString().trim().equals(""))
            getRouteLatlng(travelMode);
    }

    /**
     * Runs once the map is ready. It stores the map, listens for marker clicks and rereads the
     * extras to pick what to show.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap=googleMap;
        this.googleMap.setOnMarkerClickListener(this);
        extras=getIntent().getExtras();

        if(extras.getString("sender").equals("addressfinder")) {
            // A null getInfoWindow keeps the default window frame, and getInfoContents fills it
            // with the address text from the extras.
            this.googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    View view=getLayoutInflater().inflate(R.layout.custom_info_window_layout,null);
                    TextView note=view.findViewById(R.id.note);
                     note.setText(extras.getString("addr"));

                    return view;
                }
            });
            if(searchMarker!=null) {
                searchMarker.remove();
            }

            // Here getLatLongFromPlace runs on the main thread, unlike in getRouteLatlng; a null
            // result shows a toast instead of a marker.
            LatLng latLng=getLatLongFromPlace(extras.getString("addr"));
            if(latLng!=null) {
                searchMarker = this.googleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(extras.getString("country"))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_png))
                    .infoWindowAnchor(0.5f, 0.5f));

                    searchMarker.showInfoWindow();
                    // Zoom level 15 frames the area around a single address.
                    this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            }
            else
                MyToast.showToast("Location not found", getApplicationContext());
        }
        else if(extras.getString("sender").equals("locationfinder")) {

            if (searchMarker != null) {
                searchMarker.remove();
            }
            final String lat_string = extras.getString("lat");
            final String lon_string = extras.getString("lon");

            // Only null and empty strings are screened out; non-numeric text makes parseDouble
            // throw NumberFormatException.
            if(lat_string!=null&&!lat_string.equals("")&&lon_string!=null&&!lon_string.equals("")) {
                final Double lat = Double.parseDouble(lat_string);
                final Double lon = Double.parseDouble(lon_string);

                LatLng latLng = new LatLng(lat, lon);
                this.googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoWindow(Marker marker) {
                        return null;
                    }

                    @Override
                    public View getInfoContents(Marker marker) {
                        View view = getLayoutInflater().inflate(R.layout.custom_info_window_layout, null);
                        TextView note = view.findViewById(R.id.note);
                        // The note prints both values through String.valueOf, for example "Lat:
                        // 12.5" and "Long: 77.25" on two lines.
                        note.setText("Lat: " + String.valueOf(lat) + "\nLong: " + String.valueOf(lon));
                        return view;
                    }
                });

                searchMarker = this.googleMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .title(extras.getString("country"))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_png))
                        .infoWindowAnchor(0.5f, 0.5f));

                searchMarker.showInfoWindow();
                this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            }
            else
            {
                MyToast.showToast("Location not found try again", getApplicationContext());
            }
        }
        else if(extras.getString("sender").equals("location"))
        {
            // In "location" mode the "country" extra is geocoded as a place name, and zoom level 5
            // keeps a country-sized area in view.
            LatLng latLng=getLatLongFromPlace(extras.getString("country"));
            if(searchMarker!=null) {
                searchMarker.remove();
            }
            if(latLng!=null) {
                searchMarker = this.googleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(extras.getString("country")));

                this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 5));
            }
            else
            {
                MyToast.showToast("Location not found try again", getApplicationContext());
            }
        }
        else
        {
            // "mylocation" and "findroute" reach this branch; updateUI draws only if a fix has
            // already arrived, and otherwise onLocationChanged draws when one does.
            updateUI();
        }
    }

    @Override
    protected void onDestroy() {

        // Drops any drawRoute Runnable still waiting in the handler, so none runs against the
        // views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * requestCode is passed on, so onActivityResult can tell which field the speech result belongs
     * to. A device with no recognizer throws ActivityNotFoundException.
     */
    private void showVoiceInputDialog(int requestCode) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Free-form recognition with US English as the requested language.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");

        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            MyToast.showToast("Opps! Your device doesn\u2019t support Speech to Text", getApplicationContext());
        }
    }

    /**
     * ButterKnife sends clicks on all seven bound views here, and the view id picks the action.
     */
    @OnClick({R.id.label_iv_src, R.id.walking_mode_ll, R.id.driving_mode_ll, R.id.bicycle_mode_ll,
             R.id.source_voice_input_iv, R.id.direction_iv, R.id.destination_voice_input_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Fills the source field with the reverse-geocoded address of the last fix and routes
            // from there; the outer catch covers runtime errors such as an empty geocoder result.
            case R.id.label_iv_src:
                try {
                    try {
                        if (currentLocation != null) {
                            sourceAutoCompleteTv.setText(getAddress(currentLocation.getLatitude(), currentLocation.getLongitude()));
                            getRouteLatlng(travelMode);
                        } else
                            MyToast.showToast("Location not found", getApplicationContext());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

                break;
            // A route is recomputed only when the mode actually changes, but the overlays are
            // always reset. Tapping walking twice recomputes once, and the second tap only redraws
            // the highlight.
            case R.id.walking_mode_ll:
                if (travelMode != WALKING_MODE) {
                    travelMode = WALKING_MODE;
                    getRouteLatlng(travelMode);
                }
                overlayDriving.setVisibility(View.INVISIBLE);
                overlayWalking.setVisibility(View.VISIBLE);
                overlayBicycle.setVisibility(View.INVISIBLE);
                break;
            case R.id.driving_mode_ll:
                if (travelMode != DRIVING_MODE) {
                    travelMode = DRIVING_MODE;
                    getRouteLatlng(travelMode);
                }
                overlayDriving.setVisibility(View.VISIBLE);
                overlayWalking.setVisibility(View.INVISIBLE);
                overlayBicycle.setVisibility(View.INVISIBLE);
                break;
            case R.id.bicycle_mode_ll:
                if (travelMode != BICYCLE_MODE) {
                    travelMode = BICYCLE_MODE;
                    getRouteLatlng(travelMode);
                }
                overlayDriving.setVisibility(View.INVISIBLE);
                overlayWalking.setVisibility(View.INVISIBLE);
                overlayBicycle.setVisibility(View.VISIBLE);
                break;
            // The request code tells onActivityResult which field the spoken text belongs in.
            case R.id.source_voice_input_iv:
                showVoiceInputDialog(SPEECH_RESULT_SOURCE);
                break;
            case R.id.destination_voice_input_iv:
                showVoiceInputDialog(SPEECH_RESULT_DEST);
                break;
            case R.id.direction_iv:
                if (!destinationAutoCompleteTv.getText().toString().trim().equals(""))
                    startNavigationThroughGoogle(destinationAutoCompleteTv.getText().toString().trim());
                else
                    MyToast.showToast("Enter Some Destination address", getApplicationContext());
                break;
        }
    }

    public void startNavigationThroughGoogle(String address){
        // Each whitespace character becomes a plus sign, so "Central Park" becomes
        // "google.navigation:q=Central+Park".
        address = address.replaceAll("\\s", "+");
        Uri gmmIntentUri = Uri.parse("google.navigation:q="+address);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Limited to the Google Maps package; when no activity resolves the intent, a toast is
        // shown instead.
        mapIntent.setPackage("com.google.android.apps.maps");
        if (mapIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(mapIntent);
        }else
            MyToast.showToast("oops! Maps not availble", getApplicationContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SPEECH_RESULT_SOURCE) {

            // The first entry of the recognizer results is used, and routing starts only when the
            // other field already has text.
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                sourceAutoCompleteTv.setText(result.get(0));
                if (!destinationAutoCompleteTv.getText().toString().trim().equals(""))
                    getRouteLatlng(travelMode);
            }
        } else if (requestCode == SPEECH_RESULT_DEST) {

            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                destinationAutoCompleteTv.setText(result.get(0));
                if (!sourceAutoCompleteTv.getText().toString().trim().equals(""))
                    getRouteLatlng(travelMode);
            }
        } else if(requestCode == 55) {
            if(resultCode != RESULT_OK) {
                displayLocationSettingsRequest(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Updates restart here only if the client is already connected; on first launch,
        // onConnected starts them once the connection completes.
        if (mGoogleapiclient != null) {
            if (mGoogleapiclient.isConnected()) {
                startLocationUpdates();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates stop whenever the activity leaves the foreground, and onResume or onConnected
        // starts them again.
        stopLocationUpdates();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client exists only in "mylocation" and "findroute" modes; connecting leads to
        // onConnected.
        if (mGoogleapiclient != null) {
            mGoogleapiclient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnecting after onPause has removed the updates leaves no listener registered with
        // the fused provider.
        if (mGoogleapiclient != null) {
            if (mGoogleapiclient.isConnected()) {
                mGoogleapiclient.disconnect();
            }
        }
    }

    /**
     * In "mylocation" mode every fix moves the marker and camera. In the other modes only the first
     * fix does, which is what firstFixShown tracks. This method needs the "sender" extra to be
     * present.
     */
    @Override
    public void onLocationChanged(Location location) {
        // Stored first, since updateUI, getAddress and shareLocationLink all read currentLocation.
        currentLocation = location;
        if (!extras.getString("sender").equals("mylocation"))
        {
            if (!firstFixShown) {
                updateUI();
                firstFixShown = true;
            }
        } else
            updateUI();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Called once the client is connected, which is when fused updates can be requested.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void processFinish(LatLng output) {
        // The LatLng argument is not read: handleResponse has already stored it in its field, and
        // drawRoute rechecks both points and fetches the other one if it is still missing.
        switch (travelMode) {
            case DRIVING_MODE:
                drawRoute(drivingMode);
                break;
            case WALKING_MODE:
                drawRoute(walkingMode);
                break;
            case BICYCLE_MODE:
                drawRoute(bicyclingMode);
                break;
        }
    }

    @OnClick(R.id.share_location_fab)
    public void onViewClicked() {
        // Clicking the floating action button shares the current position.
        shareLocationLink();
    }

    public void shareLocationLink(){
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.mylocation));
            // The first template from the link_templates array is filled by MessageFormat with
            // latitude and longitude. With no fix yet, currentLocation is null and the catch below
            // swallows the exception, so nothing is shared.
            String shareLink= MessageFormat.format(getResources().getStringArray(R.array.link_templates)[0], currentLocation.getLatitude(), currentLocation.getLongitude());
            intent.putExtra(Intent.EXTRA_TEXT, shareLink);
            startActivity(Intent.createChooser(intent, "choose one"));
        }catch (Exception e)
        { e.printStackTrace();}
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only the two route markers get a toast; returning false keeps the map's default marker
        // behavior of centering and opening the info window.
        if (marker.equals(sourceMarker)) {
            MyToast.showToast("source clicked", getApplicationContext());
        } else if (marker.equals(destinationMarker)) {
            MyToast.showToast("desination clicked", getApplicationContext());
        }
        return false;
    }

    /**
     * Geocodes one field through the web service on a background thread. pointType "origin" fills
     * sourceLatLng, and any other value fills destinationLatLng.
     */
    public class fetchLatLongFromService extends AsyncTask<Void, Void, StringBuilder> {

        String address, pointType;

        public fetchLatLongFromService(String address, String pointType) {
            this.address = address;
            this.pointType = pointType;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            this.cancel(true);
        }

        @Override
        protected StringBuilder doInBackground(Void... params) {
            // findAddress returns null on I/O errors, and any other exception is caught here, so a
            // null result reaches onPostExecute in both cases.
            try {
                return findAddress(address);
            } catch (Exception e) {
                e.printStackTrace();
                Handler mainHandler = new Handler();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressbar.setVisibility(View.GONE);
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(StringBuilder response) {
            // Runs on the main thread, so handleResponse can update views, show dialogs and start
            // drawRoute again.
            handleResponse(response);
        }

        protected void handleResponse(StringBuilder response) {
            super.onPostExecute(response);
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response.toString());

                    // Reads results[0].geometry.location; an empty results array makes
                    // getJSONObject throw, and the catch hides the progress bar.
                    JSONArray array = jsonObject.getJSONArray("results");

                    JSONObject firstResult = array.getJSONObject(0);

                    JSONObject geometry = firstResult.getJSONObject("geometry");

                    JSONObject location = geometry.getJSONObject("location");
                    double lat = Double.valueOf(location.getString("lat"));
                    double lng = Double.valueOf(location.getString("lng"));

                    // The point is stored before processFinish runs, since drawRoute reads the
                    // fields, not the argument.
                    if (pointType.equals("origin")) {
                        sourceLatLng = new LatLng(lat, lng);
                        delegate.processFinish(sourceLatLng);
                    } else {
                        destinationLatLng = new LatLng(lat, lng);
                        delegate.processFinish(destinationLatLng);
                    }

                } else {
                    // With no response body, a toast and a dialog are shown; its OK button reruns
                    // the whole lookup with the current travel mode.
                    MyToast.showToast("Try again", getApplicationContext());
                    AlertDialog.Builder builder = new AlertDialog.Builder(general_map_activity.this);
                    builder.setMessage("Try Again");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getRouteLatlng(travelMode);
                        }
                    });
                    builder.show();
                    progressbar.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                progressbar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * URL-encodes the address and reads the whole response body in 1024-character chunks, then
     * closes the stream. Any IOException returns null, which handleResponse treats as a failed
     * lookup.
     */
    private StringBuilder findAddress(String str) {
        StringBuilder sb = new StringBuilder();
        InputStream inputStream = null;
        try {
            // Uri.encode escapes spaces as %20, so "Central Park" is sent as "Central%20Park".
            str = Uri.encode(str);
            String url = getString(R.string.maps_api_base) + "/maps/api/geocode/json?address=" + str + "&sensor=false&key=YOUR_API_KEY";
            URL url1 = new URL(url);

            HttpURLConnection url_connection = (HttpURLConnection) url1.openConnection();
            inputStream = url_connection.getInputStream();
            // The reader uses the platform default charset to decode the response bytes.
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            int charsRead;
            char[] buffer = new char[1024];
            // Reads until read returns -1. A 2500-character body arrives as chunks of 1024, 1024
            // and 452 characters.
            while ((charsRead = inputStreamReader.read(buffer)) != -1) {
                sb.append(buffer, 0, charsRead);

            }
            return sb;
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed whether the read succeeded or threw, and a failure while
            // closing is only logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
