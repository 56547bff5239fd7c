/*
 * Opens the famous-places and seven-wonders screens the way the app does, by Sender extra, and
 * checks after each action that the map marker, the map camera and the Street View panorama agree
 * on the expected place. setUp grants location permission and seeds a GPS last-known fix at FIX.
 * The field host holds the one open screen. open() and the @After method both pause it before
 * another is built. The h2000dp qualifier gives a tall screen, so lists lay out more rows. Timed
 * work is run with 3-second main-looper idles, and other work with idle().
 */
package com.dratara.route.maps.directions.guide.fragment;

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
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dratara.route.maps.directions.guide.MainActivity_sevnwonders;
import com.dratara.route.maps.directions.guide.MainActivityr;
import com.dratara.route.maps.directions.guide.MyStatic;
import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.ui.view.CompassActivity;
import com.dratara.route.maps.directions.guide.ui.view.MainActivity;
import com.dratara.route.maps.directions.guide.ui.view.StartActivity;
import com.dratara.route.maps.directions.guide.ui.view.Street_view;
import com.dratara.route.maps.directions.guide.ui.view.Street_view_svnwonders;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The famous-places and seven-wonders street views: starting place, search, random place, picker,
 * voice and the map toggles, each checked on what the map and the panorama show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StreetViewFragmentsTest {
    /**
     * Seeded as the GPS last-known fix in setUp. The famous-places screen starts here whenever
     * that fix exists.
     */
    private static final LatLng FIX = new LatLng(51.5, -0.12);
    private static final LatLng TAJ = new LatLng(27.174437, 78.042202);
    private static final LatLng COLOSSEUM = new LatLng(41.889962, 12.492078);
    private static final LatLng EIFFEL = new LatLng(48.859582, 2.299321);
    private static final LatLng TOWER_OF_LONDON = new LatLng(51.508887, -0.078705);
    private static final LatLng YOUSHAN = new LatLng(23.470032, 120.957332);
    private static final LatLng BUCKINGHAM = new LatLng(51.502168, -0.142023);
    /**
     * The 14 famous places, in list order. The random button must land on one of them. The saved
     * index picks by 0-based position, so 9 is BUCKINGHAM.
     */
    private static final List<LatLng> FAMOUS = Arrays.asList(new LatLng(37.038205, 27.424222), EIFFEL,
            new LatLng(-32.023671, 115.450607), new LatLng(30.549617, -98.359296), YOUSHAN,
            new LatLng(40.688863, -74.044693), new LatLng(27.174437, 78.042202), TOWER_OF_LONDON,
            new LatLng(41.889962, 12.492078), new LatLng(51.502168, -0.142023), new LatLng(51.505204, -0.075606),
            new LatLng(29.980379, 31.134161), new LatLng(-22.832188, -45.707003), new LatLng(37.948366, 27.363773));
    /**
     * The 7 wonders, in list order. Entry 0 is EIFFEL and entry 3 is TOWER_OF_LONDON.
     */
    private static final List<LatLng> WONDERS = Arrays.asList(EIFFEL, new LatLng(40.688863, -74.044693),
            new LatLng(27.174437, 78.042202), TOWER_OF_LONDON, new LatLng(29.980379, 31.134161),
            new LatLng(-22.832188, -45.707003), new LatLng(37.948366, 27.363773));

    /**
     * The two Sender values: live_street opens Street_view, and any other value opens
     * Street_view_svnwonders.
     */
    private static final String[] BOTH = {"live_street", "sevnwonders"};

    private Application app;
    private ShadowLocationManager locations;
    /**
     * The screen that is open now. open() sets it, and leaveBus pauses it before the next screen
     * is built.
     */
    private ActivityController<? extends FragmentActivity> host;

    @Before
    public void setUp() {
        // The static click counter is reset so each test starts from the same count.
        MyStatic.clickCount = 0;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(FIX.latitude);
        fix.setLongitude(FIX.longitude);
        // The fix is stamped with the current time and stored on the GPS provider that the screens
        // query.
        fix.setTime(System.currentTimeMillis());
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @After
    public void leaveBus() {
        // A resumed host stays registered on the app-wide bus.
        if (host != null) host.pause();
    }

    @Test
    public void famousFromHomeStartsAtTheFixAndWondersAtTheFirstWonder() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.street).performClick();
        // The street button starts Street_view. The started Intent is replayed to build that
        // screen, which must hold the famous fragment.
        Fragment famous = open(Street_view.class, shadowOf(home.get()).getNextStartedActivity());
        assertEquals(LivestreetViewstartsFragment.class, famous.getClass());
        assertShows(famous, FIX);

        // The wonders screen ignores the fix and starts at WONDERS entry 0.
        assertShows(wonders(), EIFFEL);
    }

    @Test
    public void withoutAFixThePanoramaWaitsAndWondersMapShowsTheSavedWonder() {
        // From here on there is no cached fix, so the famous screen has no starting place.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        Fragment famous = famous();
        assertEquals("Please Enable Location", ShadowToast.getTextOfLatestToast());
        assertNull(panorama(famous).getLocation());
        // No place is known yet: nothing is marked, also when the map is shown again.
        assertTrue(map(famous).getMarkers().isEmpty());
        hideAndShowMap(famous);
        assertTrue(map(famous).getMarkers().isEmpty());

        // commit() writes at once, so the screen built next reads index 3, which is
        // TOWER_OF_LONDON in WONDERS.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("index", "3").commit();
        Fragment wonders = wonders();
        assertEquals(TOWER_OF_LONDON, map(wonders).getMarkers().get(0).getPosition());
        assertNull(panorama(wonders).getLocation());
        hideAndShowMap(wonders);
        // A map shown again comes up empty, because the panorama has no place for it to mark.
        assertTrue(map(wonders).getMarkers().isEmpty());

        // The famous places' picker saved its place: the famous map shows it, the wonders map its first wonder.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("index", "9").commit();
        // Without a fix, index 9 gives BUCKINGHAM, entry 9 of FAMOUS. WONDERS has only 7 entries,
        // so the wonders map shows entry 0 instead.
        assertEquals(BUCKINGHAM, map(famous()).getMarkers().get(0).getPosition());
        assertEquals(EIFFEL, map(wonders()).getMarkers().get(0).getPosition());
    }

    @Test
    public void searchingAPlaceMovesMarkerAndPanorama() {
        // Each Sender gets its own screen. An unknown name toasts Error and leaves the last place
        // found, COLOSSEUM, on show.
        for (String sender : BOTH) {
            Fragment f = open(sender);
            search("taj mahal");
            assertShows(f, TAJ);
            search("Colosseum");
            assertShows(f, COLOSSEUM);

            search("Nowhere Land");
            assertEquals("Error", ShadowToast.getTextOfLatestToast());
            assertShows(f, COLOSSEUM);
        }
    }

    @Test
    public void randomButtonBeforeTheMapLoadsLeavesTheStartingPlace() {
        for (String sender : BOTH) {
            // This loop builds its host without open(), so the previous loop's host is paused here
            // first.
            leaveBus();
            Class<? extends FragmentActivity> screen = sender.equals("live_street") ? Street_view.class
                    : Street_view_svnwonders.class;
            // Resumed, but not yet shown: nothing posted has run, the map included.
            host = Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("Sender", sender))
                    .create().start().postCreate(null).resume();
            Fragment f = host.get().getSupportFragmentManager().findFragmentById(R.id.score);
            f.getView().findViewById(R.id.microphone_fab3).performClick();
            // Only now do posted tasks run. The 3 seconds cover the delayed marker, and the place
            // must still be the screen's starting one.
            host.visible();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertShows(f, sender.equals("live_street") ? FIX : EIFFEL);
        }
    }

    @Test
    public void randomButtonJumpsToOneOfTheListsPlaces() {
        for (String sender : BOTH) {
            Fragment f = open(sender);
            // Action buttons show an interstitial first, and the random jump runs only after
            // closeAd dismisses it.
            click(f, R.id.microphone_fab3);
            closeAd();
            LatLng shown = map(f).getMarkers().get(0).getPosition();
            // The shown position is used as the assertion message, so a failure names where the
            // marker landed.
            assertTrue(shown.toString(), (f instanceof LivestreetsevenwondersFragment ? WONDERS : FAMOUS).contains(shown));
            assertShows(f, shown);
        }
    }

    @Test
    public void pickButtonShowsThePlaceChosenInItsPicker() {
        // Row names must match exactly, including the trailing space.
        pick(famous(), MainActivityr.class, "Youshan North Peak ", YOUSHAN);
        pick(wonders(), MainActivity_sevnwonders.class, "Tower of London", TOWER_OF_LONDON);
    }

    @Test
    public void microphoneShowsTheSpokenPlace() {
        Fragment famous = famous();
        // With activity checking on, the recogniser Intent resolves to nothing, so the fragment
        // toasts instead. Checking is turned off again so speak() can start the recogniser.
        shadowOf(app).checkActivities(true);
        click(famous, R.id.microphone_fab);
        assertEquals(app.getString(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);

        speak(famous, R.id.microphone_fab, "Taj Mahal");
        assertShows(famous, TAJ);
        // The spoken text is also written into the search box.
        assertEquals("Taj Mahal", searchBox().getText().toString());
        Fragment wonders = wonders();
        // The wonders fragment's microphone has a different id from the famous one.
        speak(wonders, R.id.mic_btn, "Taj Mahal");
        assertShows(wonders, TAJ);
        assertEquals("Taj Mahal", searchBox().getText().toString());
    }

    @Test
    public void unknownSpokenPlaceToastsAndKeepsThePlaceShown() {
        Fragment famous = famous();
        // An unknown spoken place keeps the starting place: FIX for famous and EIFFEL for wonders.
        speak(famous, R.id.microphone_fab, "Nowhere Land");
        assertEquals("Location not found", ShadowToast.getTextOfLatestToast());
        assertShows(famous, FIX);

        Fragment wonders = wonders();
        speak(wonders, R.id.mic_btn, "Nowhere Land");
        assertEquals("Location not found", ShadowToast.getTextOfLatestToast());
        assertShows(wonders, EIFFEL);
    }

    @Test
    public void startMethodsOpenTheScreensHoldingTheirFragments() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each start() is checked by building Street_view from the Intent it started and reading
        // the fragment in R.id.score. For CompassActivity.start, that fragment's class must be
        // CompassActivity.
        LivestreetViewstartsFragment.start(home);
        assertEquals(LivestreetViewstartsFragment.class,
                open(Street_view.class, shadowOf(home).getNextStartedActivity()).getClass());
        LivestreetsevenwondersFragment.start(home);
        assertEquals(LivestreetsevenwondersFragment.class,
                open(Street_view.class, shadowOf(home).getNextStartedActivity()).getClass());
        CompassActivity.start(home);
        assertEquals(CompassActivity.class, open(Street_view.class, shadowOf(home).getNextStartedActivity()).getClass());
        // getStartIntent is checked only for the class it targets.
        assertEquals(MainActivity.class.getName(), StartActivity.getStartIntent(home).getComponent().getClassName());
    }

    @Test
    public void closedScreensKeepNoViewOfTheirs() throws Exception {
        for (String sender : BOTH) {
            Fragment f = open(sender);
            // host is cleared after destroy so the @After pause is skipped for this screen.
            host.pause().stop().destroy();
            host = null;
            // rootView is static, so it is read with get(null). After destroy it must be null,
            // leaving no view of the closed screen reachable through it.
            Field rootView = (f instanceof LivestreetsevenwondersFragment ? LivestreetsevenwondersFragment.class
                    : LivestreetViewstartsFragment.class).getDeclaredField("rootView");
            rootView.setAccessible(true);
            assertNull(rootView.get(null));
        }
    }

    @Test
    public void fullscreenTogglesHideAndShowTheMap() {
        for (String sender : BOTH) {
            Fragment f = open(sender);
            search("Taj Mahal");
            View mapBox = f.getView().findViewById(R.id.frag1);
            // fullscreen1 hides the map box and removes the map fragment tagged FRAG. A second
            // click brings back a new map showing the last place, TAJ, with traffic on.
            click(f, R.id.fullscreen1);
            assertEquals(View.GONE, mapBox.getVisibility());
            assertNull(f.getChildFragmentManager().findFragmentByTag("FRAG"));

            click(f, R.id.fullscreen1);
            assertEquals(View.VISIBLE, mapBox.getVisibility());
            GoogleMap shownAgain = map(f);
            assertEquals(TAJ, shownAgain.getMarkers().get(0).getPosition());
            assertTrue(shownAgain.isTrafficEnabled());

            // fullscreen only toggles the map box's visibility.
            click(f, R.id.fullscreen);
            assertEquals(View.GONE, mapBox.getVisibility());
            click(f, R.id.fullscreen);
            assertEquals(View.VISIBLE, mapBox.getVisibility());
        }
    }

    private Fragment famous() {
        return open("live_street");
    }

    private Fragment wonders() {
        return open("sevnwonders");
    }

    /** Opens the screen the app opens for this Sender. */
    private Fragment open(String sender) {
        Class<? extends FragmentActivity> screen = sender.equals("live_street") ? Street_view.class
                : Street_view_svnwonders.class;
        return open(screen, new Intent(app, screen).putExtra("Sender", sender));
    }

    private Fragment open(Class<? extends FragmentActivity> screen, Intent intent) {
        // Pauses any open screen, so that only one host at a time stays on the app-wide bus.
        leaveBus();
        host = Robolectric.buildActivity(screen, intent).setup();
        // The fragments draw their marker 2 s after the panorama.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Both screens hold their fragment in R.id.score.
        return host.get().getSupportFragmentManager().findFragmentById(R.id.score);
    }

    private void pick(Fragment f, Class<? extends Activity> pickerClass, String row, LatLng expected) {
        // microphone_fab2 opens the picker for a result, once the interstitial has been closed.
        click(f, R.id.microphone_fab2);
        closeAd();
        ShadowActivity.IntentForResult request = shadowOf(host.get()).getNextStartedActivityForResult();
        assertEquals(pickerClass.getName(), request.intent.getComponent().getClassName());
        // The picker is built from the requested Intent, so it receives the same extras.
        Activity picker = Robolectric.buildActivity(pickerClass, request.intent).setup().get();
        RecyclerView rows = picker.findViewById(R.id.rv_picker);
        // Only rows that are laid out are children of the RecyclerView. The tall screen lets the
        // wanted row be among them.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View rowView = rows.getChildAt(i);
            if (row.equals(((TextView) rowView.findViewById(R.id.nameTxt)).getText().toString())) {
                rowView.findViewById(R.id.main_rl).performClick();
            }
        }
        // A row click must finish the picker. Its result code and Intent are then handed to the
        // host as the reply.
        assertTrue(picker.isFinishing());
        shadowOf(host.get()).receiveResult(request.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        idle();
        assertShows(f, expected);
    }

    private void speak(Fragment f, int micId, String words) {
        click(f, micId);
        ShadowActivity.IntentForResult request = shadowOf(host.get()).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        // A fake recogniser reply with a single guess, delivered as RESULT_OK.
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(words)));
        shadowOf(host.get()).receiveResult(request.intent, Activity.RESULT_OK, heard);
        idle();
    }

    /** The fullscreen button hides the map, then shows a new one. */
    private static void hideAndShowMap(Fragment f) {
        click(f, R.id.fullscreen1);
        click(f, R.id.fullscreen1);
    }

    private void search(String text) {
        EditText box = searchBox();
        box.setText(text);
        // Fires the keyboard search action as pressing search would. The 3-second idle then covers
        // the delayed marker.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private EditText searchBox() {
        // The autocomplete fragment sits in the platform FragmentManager, not the support one, and
        // its view is the EditText itself.
        return (EditText) host.get().getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment2).getView();
    }

    private static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        idle();
    }

    /** Every action button shows a loaded interstitial first and acts once it is closed. */
    private static void closeAd() {
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        idle();
    }

    private static void assertShows(Fragment f, LatLng place) {
        GoogleMap map = map(f);
        // Requires exactly one marker, at the place. The camera target and the panorama position
        // must equal it by LatLng value, with no tolerance.
        assertEquals(1, map.getMarkers().size());
        assertEquals(place, map.getMarkers().get(0).getPosition());
        assertEquals(place, map.getCameraPosition().target);
        // getLocation stays null until a panorama position is set, so this fails with a message
        // rather than a NullPointerException.
        assertNotNull("no panorama", panorama(f).getLocation());
        assertEquals(place, panorama(f).getLocation().position);
    }

    private static GoogleMap map(Fragment f) {
        // The map lives in a child fragment tagged FRAG. The one-element array carries the
        // callback's map out of the lambda and is filled once idle() runs.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) f.getChildFragmentManager().findFragmentByTag("FRAG")).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    private static StreetViewPanorama panorama(Fragment f) {
        final StreetViewPanorama[] panorama = new StreetViewPanorama[1];
        // The two fragments use different ids for their panorama view.
        StreetViewPanoramaView view = f.getView().findViewById(f instanceof LivestreetsevenwondersFragment
                ? R.id.steet_view_panorama : R.id.steet_view_panoramas);
        view.getStreetViewPanoramaAsync(p -> panorama[0] = p);
        idle();
        return panorama[0];
    }

    private static void idle() {
        // Runs only the main-looper tasks that are already due, without moving the clock, unlike
        // idleMainLooper with 3 seconds.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
