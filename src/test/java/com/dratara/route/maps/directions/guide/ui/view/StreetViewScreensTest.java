/*
 * Builds the street-view hosts, the place pickers, DetailActivity and the compass fragment under
 * Robolectric. The tall h2000dp screen lets every picker row lay out without scrolling. Hosts pick
 * the fragment for R.id.score from a "Sender" extra (nearby reads "Send"), and swap it on
 * MenuClickEvents posted to the app-wide BusProvider. For that reason every controller the tests
 * build goes into resumed, so tearDown can pause it. setUp grants location and enables GPS so
 * hosts load without the settings prompt; one test turns GPS off on purpose.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratara.route.maps.directions.guide.MainActivity_sevnwonders;
import com.dratara.route.maps.directions.guide.MainActivityr;
import com.dratara.route.maps.directions.guide.MyStatic;
import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.data.model.ListItems;
import com.dratara.route.maps.directions.guide.event.MenuClickEvent;
import com.dratara.route.maps.directions.guide.fragment.LivestreetViewstartsFragment;
import com.dratara.route.maps.directions.guide.fragment.LivestreetsevenwondersFragment;
import com.dratara.route.maps.directions.guide.fragment.LivestreetwondersFragment;
import com.dratara.route.maps.directions.guide.mData.SpaceCraft;
import com.dratara.route.maps.directions.guide.mData.SpaceCraftsCollection;
import com.dratara.route.maps.directions.guide.mDetail.DetailActivity;
import com.dratara.route.maps.directions.guide.utils.BusProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The street-view hosts (Sender routing, menu events), the place pickers, the detail screen and
 * the compass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StreetViewScreensTest {
    private Application app;
    /** Screens left resumed stay on the app-wide bus: paused after each test. */
    private final List<ActivityController<?>> resumed = new ArrayList<>();

    @Before
    public void setUp() {
        MyStatic.clickCount = 0;
        app = RuntimeEnvironment.getApplication();
        // Granted up front so that no host starts a permission request that would sit among the
        // started intents.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // With GPS on, hosts skip the location-settings dialog; the GPS-off test undoes this to
        // see that dialog.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : resumed) {
            // Checked first because some tests pause their own controllers; only the ones still
            // resumed are paused here.
            if (((FragmentActivity) controller.get()).getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                controller.pause();
            }
        }
    }

    @Test
    public void senderChoosesTheFragmentOfEachHost() {
        assertEquals(LivestreetViewstartsFragment.class, shown(Street_view.class, "Sender", "live_street").getClass());
        Fragment wonders = shown(Street_view.class, "Sender", "wonders");
        assertEquals(LivestreetwondersFragment.class, wonders.getClass());
        // The famous-places binding serves the subclass too: its microphone asks the recognizer.
        wonders.getView().findViewById(R.id.microphone_fab).performClick();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH,
                shadowOf(app).getNextStartedActivityForResult().intent.getAction());
        assertEquals(LivestreetsevenwondersFragment.class, shown(Street_view.class, "Sender", "sevnwonders").getClass());
        assertEquals(NearbyFragment.class, shown(Street_view.class, "Sender", "near").getClass());
        assertEquals(CompassActivity.class, shown(Street_view.class, "Sender", "compass").getClass());
        // A sender the host does not know leaves the container empty.
        assertNull(shown(Street_view.class, "Sender", "elsewhere"));
        // This pins that an intent without any Sender throws NullPointerException while the screen
        // is set up.
        assertThrows(NullPointerException.class, () -> open(Street_view.class, new Intent(app, Street_view.class)));

        // Each host knows only some senders: Street_view_famous has no compass,
        // Street_view_svnwonders has no live_streaming, and nearby reads the key "Send".
        assertEquals(LivestreetwondersFragment.class, shown(Street_view_famous.class, "Sender", "wonders").getClass());
        assertNull(shown(Street_view_famous.class, "Sender", "compass"));
        assertEquals(LivestreetsevenwondersFragment.class,
                shown(Street_view_svnwonders.class, "Sender", "sevnwonders").getClass());
        assertNull(shown(Street_view_svnwonders.class, "Sender", "live_streaming"));
        assertEquals(NearbyFragment.class, shown(nearby.class, "Send", "near").getClass());
        assertEquals(CompassActivity.class, shown(nearby.class, "Send", "compass").getClass());
    }

    @Test
    public void gpsOffPromptsForLocationSettingsAndStillLoads() {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        FragmentActivity screen = open(Street_view.class, new Intent(app, Street_view.class).putExtra("Sender", "compass"));
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.score) instanceof CompassActivity);
        // With GPS off, the host shows an AlertDialog but still adds its fragment.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The positive button opens the system location-source settings.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void menuEventsReachAResumedHostOnly() {
        ActivityController<Street_view> controller = Robolectric.buildActivity(Street_view.class,
                new Intent(app, Street_view.class).putExtra("Sender", "compass")).setup();
        resumed.add(controller);
        // Paused first: the Nearby event (id 1) must not reach it, so the compass fragment stays
        // in place.
        controller.pause();
        post(1, "Nearby");
        assertTrue(fragmentOf(controller.get()) instanceof CompassActivity);
        controller.resume();
        // Once resumed, id 50 "Other" changes nothing and starts nothing.
        post(50, "Other");
        assertTrue(fragmentOf(controller.get()) instanceof CompassActivity);
        assertNull(shadowOf(app).getNextStartedActivity());

        List<Class<? extends FragmentActivity>> hosts = new ArrayList<>();
        hosts.add(Street_view_famous.class);
        hosts.add(Street_view_svnwonders.class);
        // The sender "-" is unknown, so both hosts start with an empty container.
        for (Class<? extends FragmentActivity> host : hosts) open(host, new Intent(app, host).putExtra("Sender", "-"));
        post(1, "Nearby");
        // Id 1 swaps in NearbyFragment and id 105 starts a map search for the item's name.
        post(105, "Hospital");
        // resumed also holds the Street_view from above, which is resumed again, so three hosts
        // must each switch and each start one chooser.
        for (ActivityController<?> host : resumed) {
            assertTrue(fragmentOf((FragmentActivity) host.get()) instanceof NearbyFragment);
            Intent chooser = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent search = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            // The search is a geo URI with a 0,0 origin and the item name as the query.
            assertEquals("geo:0,0?q=Hospital", search.getData().toString());
        }
    }

    @Test
    public void pickersListTheirPlacesAndATapOnARowReturnsIt() {
        // Rows 9 and 4 are tapped; the tall screen keeps those rows laid out.
        checkPicker(MainActivityr.class, SpaceCraftsCollection.getFavouritePlaces(), 9);
        checkPicker(MainActivity_sevnwonders.class, SpaceCraftsCollection.getSevenWonders(), 4);
    }

    @Test
    public void theRestOfARowOpensTheDetailOfThatPlace() {
        Activity picker = Robolectric.buildActivity(MainActivity_sevnwonders.class).setup().visible().get();
        // Row index 2 of the seven wonders, whose name the toast and the detail screen must show.
        View row = rows(picker).getChildAt(2);
        // The row's "Details" text, the part outside main_rl.
        tap(row, ((ViewGroup) row).getChildAt(1));
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Taj Mahal", ShadowToast.getTextOfLatestToast());
        // Unlike a tap on main_rl, the detail part leaves the picker open.
        assertFalse(picker.isFinishing());

        Activity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertEquals("Taj Mahal", ((TextView) detail.findViewById(R.id.tv_detail_name)).getText().toString());
        ImageView image = detail.findViewById(R.id.iv_detail_image);
        // The detail image must come from the same resource as the list entry.
        assertEquals(SpaceCraftsCollection.getSevenWonders().get(2).getImage(),
                shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void compassFromHomeTurnsTheNeedleAndShowsTheDegrees() {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Sensors are added before any screen is built, so the compass fragment finds both when it
        // registers its listeners.
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The compass tile starts Street_view with the compass sender.
        home.findViewById(R.id.compass).performClick();
        ActivityController<Street_view> controller = Robolectric.buildActivity(Street_view.class,
                shadowOf(home).getNextStartedActivity()).setup();
        resumed.add(controller);
        Fragment compass = fragmentOf(controller.get());
        assertTrue(compass instanceof CompassActivity);
        TextView degrees = compass.getView().findViewById(R.id.tv_degree_angle);
        View needle = compass.getView().findViewById(R.id.main_image_hands);

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.81f}).build());
        // An accelerometer reading alone leaves the text at degrees_start; a heading needs a
        // magnetic reading too.
        assertEquals(app.getString(R.string.degrees_start), degrees.getText().toString());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, field(120.5)).build());
        // Heading 120.5 is shown truncated as 120°. The needle turns to 360 - 120.5 = 239.5, so it
        // keeps pointing north as the device turns.
        assertEquals("120°", degrees.getText().toString());
        assertEquals(360 - 120.5, needleAngle(needle, false), 0.01);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, field(200.25)).build());
        assertEquals("200°", degrees.getText().toString());
        // The second turn starts where the first ended, at 239.5, and ends at 360 - 200.25 =
        // 159.75.
        assertEquals(360 - 120.5, needleAngle(needle, true), 0.01);
        assertEquals(360 - 200.25, needleAngle(needle, false), 0.01);

        controller.pause();
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, field(10)).build());
        // Once paused the listener is gone, so the heading of 10 is ignored and the text stays at
        // 200°.
        assertEquals("200°", degrees.getText().toString());
    }

    private void checkPicker(Class<? extends Activity> pickerClass, List<SpaceCraft> places, int tapped) {
        Activity picker = Robolectric.buildActivity(pickerClass).setup().get();
        RecyclerView rows = rows(picker);
        assertEquals(places.size(), rows.getAdapter().getItemCount());
        // Every laid-out row must show the name at its index in the source list.
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals(places.get(i).getName(),
                    ((TextView) rows.getChildAt(i).findViewById(R.id.nameTxt)).getText().toString());
        }
        rows.getChildAt(tapped).findViewById(R.id.main_rl).performClick();
        // A tap on main_rl saves the index as a string, returns it as "position" with RESULT_OK,
        // and finishes the picker.
        assertEquals(String.valueOf(tapped), PreferenceManager.getDefaultSharedPreferences(app).getString("index", null));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(tapped, shadowOf(picker).getResultIntent().getIntExtra("position", -1));
        assertTrue(picker.isFinishing());
    }

    /** A finger down and up on the middle of target, delivered through row as the screen would. */
    private static void tap(View row, View target) {
        // getLeft and getTop are relative to the parent, so the point is in row coordinates only
        // because target is a direct child of row.
        float x = target.getLeft() + target.getWidth() / 2f;
        float y = target.getTop() + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP follows DOWN after 50 ms, well under the long-press timeout, so the row sees a click
        // rather than a long press.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The magnetic field of a device lying flat and heading the given degrees from north. */
    private static float[] field(double heading) {
        double r = Math.toRadians(heading);
        // The device lies flat with a horizontal strength of 30 and -40 on z. Heading 0 gives (0,
        // 30, -40), the field along the device's y axis; heading 90 gives about (-30, 0, -40).
        return new float[]{(float) (-30 * Math.sin(r)), (float) (30 * Math.cos(r)), -40f};
    }

    /** The needle's rotation (0..360) at the start or the end of its last animation. */
    private static double needleAngle(View needle, boolean atStart) {
        Animation turn = needle.getAnimation();
        // An animation that has not started yet has no start time, so the current time stands in
        // for it.
        long start = turn.hasStarted() ? turn.getStartTime() : SystemClock.uptimeMillis();
        Transformation t = new Transformation();
        turn.getTransformation(start, t);
        // A time just past start plus duration yields the animation's end value instead of its
        // start value.
        if (!atStart) turn.getTransformation(start + turn.getDuration() + 1, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        // atan2(sin, cos) taken from the matrix gives the rotation in -180..180; adding 360 and
        // taking the remainder maps it into 0..360, for example -120.5 to 239.5.
        return (Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])) + 360) % 360;
    }

    private static void post(int id, String name) {
        // The bus delivers to every registered host at once, and idle runs any work the handlers
        // posted.
        BusProvider.getInstance().post(new MenuClickEvent(new ListItems(id, 0, name)));
        idle();
    }

    private Fragment shown(Class<? extends FragmentActivity> host, String key, String sender) {
        return fragmentOf(open(host, new Intent(app, host).putExtra(key, sender)));
    }

    private <T extends FragmentActivity> T open(Class<T> host, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(host, intent).setup();
        // Kept in resumed so tearDown can pause the controller and keep it from answering later
        // tests' events.
        resumed.add(controller);
        idle();
        return controller.get();
    }

    private static Fragment fragmentOf(FragmentActivity host) {
        // Every host puts its chosen fragment in R.id.score; null means no fragment was added.
        return host.getSupportFragmentManager().findFragmentById(R.id.score);
    }

    private static RecyclerView rows(Activity picker) {
        // Both pickers use the same RecyclerView id.
        return picker.findViewById(R.id.rv_picker);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
