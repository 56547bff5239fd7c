/*
 * Drives each home-screen button through the shared helpers of MainActivityTest and checks, under
 * Robolectric, the screen that button opens. Location tests grant both location permissions to the
 * application, enable the shadow GPS provider and feed fixes in through simulateLocation. Map
 * state is read back through getMapAsync after idling the main looper. Every test starts with
 * MyStatic.clickCount set to zero.
 */
package com.dratara.route.maps.directions.guide;

import static com.dratara.route.maps.directions.guide.ui.view.MainActivityTest.click;
import static com.dratara.route.maps.directions.guide.ui.view.MainActivityTest.fix;
import static com.dratara.route.maps.directions.guide.ui.view.MainActivityTest.idle;
import static com.dratara.route.maps.directions.guide.ui.view.MainActivityTest.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.dratara.route.maps.directions.guide.speed.MainActivity;
import com.dratara.route.maps.directions.guide.traffic.MapsActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The screens the home buttons open: voice search, earth map, traffic map, speedometer.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTargetsTest {

    @Before
    public void setUp() {
        // clickCount is static and outlives each test in the same process. Resetting it keeps one
        // test's clicks from changing what the next test sees.
        MyStatic.clickCount = 0;
    }

    private static void grantLocation() {
        // The grants are made on the application, so every activity built afterwards sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Turns on the GPS provider in the activity's shadow LocationManager, so fixes can be
     * simulated on it.
     */
    private static ShadowLocationManager gps(Activity activity) {
        ShadowLocationManager location = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return location;
    }

    private static GoogleMap map(FragmentActivity activity) {
        // The one-element array lets the callback lambda store the map. idle() runs pending
        // main-looper work so that the callback has run before map[0] is read.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(ready -> map[0] = ready);
        idle();
        return map[0];
    }

    @Test
    public void spokenPlaceOpensMapsSearch() {
        Activity home = openHome();
        click(home, R.id.voice);

        // Clicking the mic yields the recogniser Intent that the voice fragment started.
        Intent listen = click(home, R.id.mic);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.getAction());
        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Collections.singletonList("Eiffel Tower")));
        // receiveResult feeds the fake recognition back as the recogniser's reply, and that reply
        // reaches the fragment's onActivityResult.
        shadowOf(home).receiveResult(listen, Activity.RESULT_OK, spoken);

        // The spoken text must end up in a chooser whose wrapped Intent carries the geo query URI.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent search = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("geo:0,0?q=Eiffel Tower", search.getData().toString());
    }

    @Test
    public void voiceWithoutRecognizerShowsToast() {
        Activity home = openHome();
        click(home, R.id.voice);
        // With checkActivities(true), an Intent that nothing resolves throws
        // ActivityNotFoundException, as on a device without a recogniser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // Because of the throw nothing is started, so click yields null and the fragment shows its
        // toast.
        assertNull(click(home, R.id.mic));
        assertEquals(home.getString(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void earthMapIsHybrid() {
        Intent intent = click(openHome(), R.id.earthmap);
        MainActivity1 earth = Robolectric.buildActivity(MainActivity1.class, intent).setup().get();

        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map(earth).getMapType());
    }

    @Test
    public void trafficMapCentresOnFix() {
        grantLocation();
        Intent intent = click(openHome(), R.id.traffic);
        ActivityController<MapsActivity> controller = Robolectric.buildActivity(MapsActivity.class, intent);
        // The fix is simulated before setup(), so it is already known when the activity creates
        // its map.
        gps(controller.get()).simulateLocation(fix(48.8584, 2.2945));

        GoogleMap map = map(controller.setup().get());
        // Expects traffic to be on, exactly one marker, and the camera on the fix to within 1e-9
        // degrees.
        assertTrue(map.isTrafficEnabled());
        assertEquals(1, map.getMarkers().size());
        assertEquals(48.8584, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(2.2945, map.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void speedometerShowsKmh() {
        grantLocation();
        Intent intent = click(openHome(), R.id.speedometer);
        MainActivity speed = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        Location moving = fix(48.8584, 2.2945);
        // 10 m/s times 3.6 is 36 km/h, which is the text the speed view must show once idle() has
        // run the update.
        moving.setSpeed(10f);
        gps(speed).simulateLocation(moving);
        idle();
        assertEquals("36 km/h", ((TextView) speed.findViewById(R.id.speed_value)).getText().toString());
    }

    @Test
    public void speedometerWithoutPermissionSaysSo() {
        // grantLocation() is not called here, so the speed screen must show its permission message
        // instead of a speed.
        Intent intent = click(openHome(), R.id.speedometer);
        MainActivity speed = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        assertEquals(speed.getString(R.string.speed_permission_needed),
                ((TextView) speed.findViewById(R.id.speed_value)).getText().toString());
    }
}
