/*
 * Drives the home screen through Robolectric, entering it the way the launcher does. launchHome
 * stores the preferences that make the launcher go straight to home and returns an unbuilt
 * controller. openHome builds that controller, runs the main looper and drops the starts that are
 * pending. click taps a view, runs queued work and returns the screen that tap started, or null
 * when it started none. MyStatic.clickCount is static and counts taps toward the interstitial, so
 * setUp and the button table reset it before taps that must start a screen directly.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dratara.route.maps.directions.guide.MainActivity1;
import com.dratara.route.maps.directions.guide.MyStatic;
import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.traffic.MapsActivity;
import com.dratara.route.maps.directions.guide.voice.VoiceActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The home screen as a returning user reaches it from the launcher: its buttons, share, bottom
 * navigation and back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The Robolectric application of the running test; permissions granted on it apply to screens
     * built afterwards.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // clickCount is static and outlives a test, so without this reset a test could begin
        // partway to a third click and meet an interstitial instead of the screen it expects.
        MyStatic.clickCount = 0;
    }

    /** Launcher (consent already given) -> the home screen's intent, built but not yet created. */
    static ActivityController<MainActivity> launchHome() {
        // commit writes at once, before the launcher reads these values; with first set to false
        // the launcher forwards to home, as the assertion below requires.
        RuntimeEnvironment.getApplication().getSharedPreferences("app", Context.MODE_PRIVATE).edit()
                .putBoolean("first", false).putString("language", "en").commit();
        Activity launcher = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        // Home is built from the intent the launcher started, so it receives whatever extras the
        // launcher put on it.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Left unbuilt so a caller can change system services first, as bannersShowOnlyWhenOnline
        // does with connectivity before setup.
        return Robolectric.buildActivity(MainActivity.class, intent);
    }

    public static MainActivity openHome() {
        // setup runs create, start and resume; idle then runs the work those steps posted to the
        // main looper.
        MainActivity home = launchHome().setup().get();
        idle();
        // Drops the permission request the screen starts as it opens.
        while (shadowOf(home).getNextStartedActivity() != null) ;
        return home;
    }

    public static void idle() {
        // Runs the due tasks queued on the main looper, so clicks and posts take effect before a
        // test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // getNextStartedActivity consumes the intent; it is null when the tap showed a dialog,
        // swapped a fragment or did nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Fragment shown(MainActivity home) {
        // The fragment now in the home container, which the voice button and the bottom navigation
        // replace.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void homeShowsStartScreenAndAsksForLocation() {
        MainActivity home = openHome();

        assertTrue(shown(home) instanceof StartActivity);
        // No permission is granted in this test, so opening home asks for both location
        // permissions under request code 28.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(28, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, request.requestedPermissions[1]);
    }

    @Test
    public void everyButtonOpensItsScreen() {
        // Each row holds a button id, then either the target screen class or the action of an
        // intent without a component, then optionally an extra key and the value it must hold; the
        // street row, for example, expects Street_view with Sender set to live_street.
        Object[][] table = {
                {R.id.street, Street_view.class, "Sender", "live_street"},
                {R.id.findroute, Intent.ACTION_CHOOSER},
                {R.id.d2route, general_map_activity.class, "sender", "findroute"},
                {R.id.traffic, MapsActivity.class},
                {R.id.speedometer, com.dratara.route.maps.directions.guide.speed.MainActivity.class},
                {R.id.compass, Street_view.class, "Sender", "compass"},
                {R.id.currentloc, Intent.ACTION_CHOOSER},
                {R.id.sevenwonders, SevenWondersActivity.class},
                {R.id.famouseplaces, TopPlaces_Activity.class},
                {R.id.nearby, nearby.class, "Send", "near"},
                {R.id.earthmap, MainActivity1.class},
                {R.id.savedroute, FavouritePlacesActivity.class},
                {R.id.mreapps, Intent.ACTION_VIEW},
        };
        MainActivity home = openHome();
        for (Object[] row : table) {
            // Reset per row so that no tap becomes the third click and gets held back by the
            // interstitial.
            MyStatic.clickCount = 0;
            Intent intent = click(home, (int) row[0]);
            String button = home.getResources().getResourceEntryName((int) row[0]);
            assertNotNull(button, intent);
            // Chooser and view rows carry no component, so only their action is compared.
            if (row[1] instanceof String) {
                assertEquals(button, row[1], intent.getAction());
                continue;
            }
            Class<? extends Activity> target = (Class<? extends Activity>) row[1];
            assertEquals(button, target.getName(), intent.getComponent().getClassName());
            if (row.length > 2) {
                assertEquals(button, row[3], intent.getStringExtra((String) row[2]));
            }
            // Building the target from the started intent checks that it opens with it; destroying
            // it ends that screen before the next row.
            Robolectric.buildActivity(target, intent).setup().destroy();
            idle();
        }

        MyStatic.clickCount = 0;
        // Voice starts no screen: it swaps the home fragment instead.
        assertNull(click(home, R.id.voice));
        assertTrue(shown(home) instanceof VoiceActivity);
    }

    @Test
    public void everyThirdClickShowsInterstitialFirst() {
        MainActivity home = openHome();
        // Clicks 1 and 2 start their screens at once.
        assertNotNull(click(home, R.id.street));
        assertNotNull(click(home, R.id.sevenwonders));

        // Click 3 starts nothing: the interstitial dialog shows, and MapsActivity starts only
        // after it is dismissed.
        assertNull(click(home, R.id.traffic));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        idle();
        assertEquals(MapsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Click 4 starts its screen directly again.
        assertNotNull(click(home, R.id.traffic));
    }

    public static Location fix(double lat, double lon) {
        // A GPS fix stamped with the current time; fix(48.8584, 2.2945) is the position the share
        // tests expect back as q=loc:48.8584,2.2945.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private MainActivity homeWithLocation(boolean gps) {
        // Granted before opening home; GPS is set per test and network is turned off, so only GPS
        // decides whether a fix can arrive.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity home = openHome();
        ShadowLocationManager location = shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        return home;
    }

    private static void assertSharesLocation(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the assertion message, so a failure shows what was sent.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith("q=loc:48.8584,2.2945"));
    }

    @Test
    public void shareSendsKnownLocation() {
        MainActivity home = homeWithLocation(true);
        // The fix arrives before the tap, so the tap can share it at once.
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix(48.8584, 2.2945));

        assertSharesLocation(click(home, R.id.share));
    }

    @Test
    public void shareWithoutFixWaitsForOne() {
        MainActivity home = homeWithLocation(true);

        // With GPS on but no fix yet, the tap starts nothing; the share starts once a fix arrives
        // and the looper runs.
        assertNull(click(home, R.id.share));
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix(48.8584, 2.2945));
        idle();
        assertSharesLocation(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void shareWithGpsOffOffersLocationSettings() {
        MainActivity home = homeWithLocation(false);

        // With GPS off the tap opens a dialog instead of waiting for a fix; its positive button
        // starts location settings for a result.
        assertNull(click(home, R.id.share));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(home).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void bannersShowOnlyWhenOnline() {
        // Robolectric reports a connected network by default, so the banner is visible.
        assertEquals(View.VISIBLE, openHome().findViewById(R.id.adView1).getVisibility());

        ActivityController<MainActivity> controller = launchHome();
        // The network is cleared before setup, while the screen is not yet created, so the screen
        // starts offline and both banners are gone.
        shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        MainActivity offline = controller.setup().get();
        assertEquals(View.GONE, offline.findViewById(R.id.adView1).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.adView3).getVisibility());
    }

    @Test
    public void bottomNavigationShowsEachScreen() {
        MainActivity home = openHome();

        // Street and voice swap fragments and start no screen; back then returns to StartActivity
        // instead of leaving home.
        assertNull(click(home, R.id.nav_street));
        assertTrue(shown(home) instanceof street_view_button);
        assertNull(click(home, R.id.nav_voice));
        assertTrue(shown(home) instanceof VoiceActivity);
        home.onBackPressed();
        idle();
        assertTrue(shown(home) instanceof StartActivity);

        // Settings and apps each start a separate screen, built here from the intent it got.
        Intent settings = click(home, R.id.nav_settings);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        Robolectric.buildActivity(SettingsActivity.class, settings).setup();
        // The platform creates the manifest's providers at process start; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent apps = click(home, R.id.nav_apps);
        assertEquals(PromotionActivity.class.getName(), apps.getComponent().getClassName());
        Robolectric.buildActivity(PromotionActivity.class, apps).setup();
    }

    @Test
    public void backOnHomeOpensRatingScreenAndClosesHome() {
        MainActivity home = openHome();

        // Back on the start fragment finishes home and starts the rating screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        Intent rating = shadowOf(home).getNextStartedActivity();
        assertEquals(backdialoge.class.getName(), rating.getComponent().getClassName());
        // Close on the rating screen then leaves no screen of the app open.
        backdialoge last = Robolectric.buildActivity(backdialoge.class, rating).setup().get();
        last.findViewById(R.id.rateplaystore_tv).performClick();
        assertTrue(last.isFinishing());
    }
}
