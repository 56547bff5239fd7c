/*
 * Drives the seven-wonders and top-places lists from the home screen under Robolectric. Each test
 * builds MainActivity, clicks a tile and rebuilds the captured intent as a new screen. It then
 * taps a RecyclerView row and checks both the "Place Name" number sent to testActivity and what
 * that screen draws. MyStatic.clickCount is a static counter that every test shares and that
 * decides when an interstitial holds back the next screen, so setUp zeroes it. Each step ends by
 * idling the main looper, because clicks, layouts and the map and panorama callbacks are queued
 * rather than run at once.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dratara.route.maps.directions.guide.MyStatic;
import com.dratara.route.maps.directions.guide.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Seven wonders and famous places: home button, list row, testActivity's map and panorama.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceListsTest {

    @Before
    public void setUp() {
        // Static, so without this reset the count left by an earlier test would shift which tap is
        // the third and holds its intent behind the ad.
        MyStatic.clickCount = 0;
        // A user who already allowed location: the home screen asks nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Runs the tasks queued on the main looper so that posted clicks, layout passes and async
     * callbacks take effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the screen a home-screen button opens. */
    private static Activity openFromHome(int buttonId, Class<? extends Activity> expected) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // This click is counted too: with the first row it makes clicks 1 and 2 in the
        // interstitial test.
        home.findViewById(buttonId).performClick();
        idle();
        // Robolectric records started intents instead of launching them; this takes the next one
        // off that queue, so a second call returns null.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        // Built from the captured intent so that its extras reach onCreate as they would on a
        // device.
        Activity screen = Robolectric.buildActivity(expected, started).setup().get();
        idle();
        return screen;
    }

    /** Taps the list row at the adapter position. */
    private static void tapRow(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // RecyclerView binds holders only for laid-out positions, and
        // findViewHolderForAdapterPosition returns null for the rest, so a far row such as 13 of
        // 14 is scrolled into view first.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        row.itemView.performClick();
        idle();
    }

    private static testActivity showPlace(Intent intent) {
        testActivity place = Robolectric.buildActivity(testActivity.class, intent).setup().get();
        idle();
        return place;
    }

    private static GoogleMap map(testActivity place) {
        SupportMapFragment fragment = (SupportMapFragment) place.getSupportFragmentManager().findFragmentById(R.id.fav_place_map);
        GoogleMap[] map = new GoogleMap[1];
        // getMapAsync answers through a callback, so the one-element array lets the lambda hand
        // the map out. idle() runs the callback before the read; if it never ran, null is
        // returned.
        fragment.getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    private static StreetViewPanorama panorama(testActivity place) {
        SupportStreetViewPanoramaFragment fragment = (SupportStreetViewPanoramaFragment)
                place.getSupportFragmentManager().findFragmentById(R.id.streetViewpanoramafav);
        StreetViewPanorama[] panorama = new StreetViewPanorama[1];
        // Same pattern as map(): the panorama arrives through a callback that only runs once the
        // looper is idled.
        fragment.getStreetViewPanoramaAsync(p -> panorama[0] = p);
        idle();
        return panorama[0];
    }

    private static void assertNear(LatLng expected, LatLng actual) {
        // A tolerance of 0.01 degrees, about 1.1 km of latitude, absorbs rounding between the
        // stored coordinate and what the map or panorama reports.
        assertEquals(expected.latitude, actual.latitude, 0.01);
        assertEquals(expected.longitude, actual.longitude, 0.01);
    }

    @Test
    public void sevenWondersRowShowsThatPlaceOnMapAndStreetView() {
        Activity screen = openFromHome(R.id.sevenwonders, SevenWondersActivity.class);
        RecyclerView list = screen.findViewById(R.id.SevenWonderrecyclerView);
        assertEquals(7, list.getAdapter().getItemCount());

        // Zero-based row 5 must send 6 (and row 6 sends 7 in the next test), so this list numbers
        // its places as position + 1.
        tapRow(screen, R.id.SevenWonderrecyclerView, 5);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(testActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(6, intent.getIntExtra("Place Name", 0));

        assertShowsPlace(showPlace(intent), new LatLng(27.1750, 78.0400));

        // The second row, the Statue of Liberty.
        MyStatic.clickCount = 0;
        // After the home click and row 5 the count is 2, so without the reset this tap would be
        // the third and its intent would wait for the ad.
        tapRow(screen, R.id.SevenWonderrecyclerView, 1);
        assertShowsPlace(showPlace(shadowOf(screen).getNextStartedActivity()), new LatLng(40.6893812, -74.04409));
    }

    /** One marker, the camera and the panorama at the place. */
    private static void assertShowsPlace(testActivity place, LatLng expected) {
        GoogleMap map = map(place);
        // Exactly one marker, and it, the camera target and the panorama location must all lie
        // within tolerance of expected.
        assertEquals(1, map.getMarkers().size());
        assertNear(expected, map.getMarkers().get(0).getPosition());
        assertNear(expected, map.getCameraPosition().target);
        assertNear(expected, panorama(place).getLocation().position);
    }

    @Test
    public void sevenWondersThirdTapShowsInterstitialThenOpensPlace() {
        Activity screen = openFromHome(R.id.sevenwonders, SevenWondersActivity.class);
        tapRow(screen, R.id.SevenWonderrecyclerView, 0);
        // The first row opens at once, so the count now stands at 2.
        assertNotNull(shadowOf(screen).getNextStartedActivity());

        // Home click and first row were clicks 1 and 2: the third waits for the ad.
        tapRow(screen, R.id.SevenWonderrecyclerView, 6);
        // Null because the third click holds the intent until the ad closes.
        assertNull(shadowOf(screen).getNextStartedActivity());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Dismissing the dialog runs its close handling; after idle the held intent for row 6,
        // number 7, is started.
        ad.dismiss();
        idle();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(7, intent.getIntExtra("Place Name", 0));
    }

    @Test
    public void topPlacesRowOpensPlaceAfterInterstitialCloses() {
        Activity screen = openFromHome(R.id.famouseplaces, TopPlaces_Activity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(14, list.getAdapter().getItemCount());

        // Not the third click, yet the loaded interstitial comes first on this screen.
        tapRow(screen, R.id.recyclerView, 13);
        // Only the home click was counted before this tap, so it is click 2, and the intent is
        // still held behind the ad on this screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(testActivity.class.getName(), intent.getComponent().getClassName());
        // The last row, position 13, sends 20, so this list's numbers do not follow position + 1.
        assertEquals(20, intent.getIntExtra("Place Name", 0));
        assertShowsPlace(showPlace(intent), new LatLng(37.948366, 27.363773));
    }

    @Test
    public void placeWithoutNumberShowsNotDataExtracted() {
        // What a list sends for a position it has no case for: no "Place Name" extra.
        testActivity place = showPlace(new Intent(RuntimeEnvironment.getApplication(), testActivity.class));
        // The toast is the only visible sign of the missing number; the map still loads but gets
        // no marker.
        assertEquals("Not Data extracted", ShadowToast.getTextOfLatestToast());
        assertTrue(map(place).getMarkers().isEmpty());
    }
}
