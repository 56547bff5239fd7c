/*
 * Checks MapUtils' static map URLs, the Google Maps intents it starts, its GPS check and its Play
 * services check. PlayServices shadows GoogleApiAvailability so each test sets the check's answer.
 * instrumentedPackages makes Robolectric load that library package so the shadow can take effect.
 * installMaps registers a Maps activity for http VIEW intents in the shadow package manager, and
 * nextChosen unwraps the chooser each open method starts.
 */
package com.dratara.route.maps.directions.guide.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.location.LocationManager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapUtilsTest.PlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class MapUtilsTest {
    /**
     * Package used both to install Maps and to check that intents are pinned to it.
     */
    private static final String MAPS = "com.google.android.apps.maps";
    /**
     * Taken when the instance is built, before a test switches to GERMANY, and restored in
     * tearDown.
     */
    private final Locale savedLocale = Locale.getDefault();
    private Activity activity;
    private ShadowPackageManager packages;

    /** Lets a test choose what the Play services check answers. */
    @Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
    public static class PlayServices {
        /**
         * Static, so the shadow and the tests share one value; setUp resets it to 0 (success) so a
         * test's value does not carry over.
         */
        static int result;

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return result;
        }
    }

    @Before
    public void setUp() {
        PlayServices.result = 0;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        packages = shadowOf(activity.getPackageManager());
    }

    @After
    public void tearDown() {
        Locale.setDefault(savedLocale);
    }

    /**
     * Installs the package and also an activity with a VIEW/DEFAULT/http filter; without the
     * filter, intent resolution finds no handler even though the package is installed.
     */
    private void installMaps() {
        PackageInfo info = new PackageInfo();
        info.packageName = MAPS;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = MAPS;
        info.applicationInfo.enabled = true;
        packages.installPackage(info);
        ComponentName maps = new ComponentName(MAPS, MAPS + ".Maps");
        packages.addActivityIfNotPresent(maps);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        packages.addIntentFilterForActivity(maps, filter);
    }

    /**
     * Fails the assert if the started intent is not a chooser, and throws if nothing was started.
     */
    private Intent nextChosen() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void staticMapUrlsCentreAndMarkThePoint() {
        String base = "http://maps.google.com/maps/api/staticmap?center=24.86,67.0&zoom=13&size=";
        // The red-marker URL uses 400x270 and an encoded %7C separator; the custom-marker URL uses
        // 300x120 and a raw pipe.
        assertEquals(base + "400x270&markers=color:red%7C24.86,67.0&key=K", MapUtils.getStaticMapURL(24.86, 67.0, "K"));
        assertEquals(base + "300x120&markers=icon:http://assets.example/images/map_marker.png|24.86,67.0&key=K",
                MapUtils.getStaticMapCustomMarkerURL(24.86, 67.0, "K"));
    }

    @Test
    public void destinationUsesDotDecimalsAndIsPinnedToInstalledMaps() {
        // German formatting would write 24,860000, so dot decimals prove the coordinates are not
        // formatted by the default locale.
        Locale.setDefault(Locale.GERMANY);
        installMaps();
        MapUtils.openDestinationInMaps(activity, 24.86, 67.0);
        Intent view = nextChosen();
        assertEquals(MAPS, view.getPackage());
        assertEquals("24.860000,67.000000", view.getData().getQueryParameter("daddr").trim());
    }

    @Test
    public void navigationAndSearchArePinnedOnlyWhileMapsIsInstalled() {
        installMaps();
        MapUtils.openNavigationMaps(activity, new LatLng(24.86, 67.0));
        Intent navigation = nextChosen();
        assertEquals(MAPS, navigation.getPackage());
        // d selects driving, and the coordinates keep Java's default double text.
        assertEquals("google.navigation:q=24.86,67.0&mode=d", navigation.getDataString());
        MapUtils.openNearBy(activity, "atm");
        assertEquals(MAPS, nextChosen().getPackage());

        // With Maps gone, the search intent carries no package, so any geo handler may take it.
        packages.removePackage(MAPS);
        MapUtils.openNearBy(activity, "atm");
        Intent search = nextChosen();
        assertNull(search.getPackage());
        assertEquals("geo:0,0?q=atm", search.getDataString());
    }

    @Test
    public void noHandlerGivesAToastInsteadOfAStart() {
        // Maps is not installed here, so nothing resolves and no activity is started.
        MapUtils.openDestinationInMaps(activity, 24.86, 67.0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please Install Google Maps app!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gpsCountsOnlyTheGpsProvider() {
        ShadowLocationManager manager = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        // Network on and GPS off must still give false: only the GPS provider counts.
        manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(MapUtils.isGpsEnabled(activity));
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(MapUtils.isGpsEnabled(activity));
    }

    @Test
    public void playServicesCheckPassesOnlyWhenReady() {
        // The 7 is a request code passed through; a 0 result gives true with no dialog shown.
        assertTrue(MapUtils.checkPlayServices(activity, 7));
        assertNull(ShadowDialog.getLatestDialog());
        PlayServices.result = 2; // out of date: the user can fix it
        assertFalse(MapUtils.checkPlayServices(activity, 7));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A fixable result shows the error dialog but keeps the activity open.
        assertFalse(activity.isFinishing());
        PlayServices.result = 9; // invalid: nothing to fix
        assertFalse(MapUtils.checkPlayServices(activity, 7));
        // An unfixable result finishes the activity instead.
        assertTrue(activity.isFinishing());
    }
}
