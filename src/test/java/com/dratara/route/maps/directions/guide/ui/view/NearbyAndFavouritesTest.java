/*
 * Covers the nearby category list and the saved-places screen, each reached by tapping its button
 * on a home screen built from a plain intent. start builds a screen, records its controller in
 * resumed and runs the main looper, and tearDown pauses each recorded controller after the test.
 * holder scrolls the nearby list to a position so that it is bound, and searchOf unwraps the
 * chooser a category tap starts into its geo: search URI. The saved-places tests give GPS fixes to
 * a screen's own LocationManager, then poll the main looper until the address lookup's result
 * arrives.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratara.route.maps.directions.guide.MyStatic;
import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.data.model.ListItems;
import com.dratara.route.maps.directions.guide.event.MenuClickEvent;
import com.dratara.route.maps.directions.guide.ui.adapter.NearByAdapter;
import com.dratara.route.maps.directions.guide.ui.adapter.holder.MenuItemHolder;
import com.dratara.route.maps.directions.guide.ui.adapter.holder.NativeExpressViewHolder;
import com.dratara.route.maps.directions.guide.utils.BusProvider;
import com.dratara.route.maps.directions.guide.utils.DateUtils;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Nearby categories (home nearby button) and saved places (home savedroute button).
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyAndFavouritesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** Screens left resumed stay on the app-wide bus: paused after each test. */
    private final List<ActivityController<?>> resumed = new ArrayList<>();

    @Before
    public void setUp() {
        // Reset so that the home tap opening a screen counts as click 1 in every test.
        MyStatic.clickCount = 0;
        // Granted before any screen is built, so the location checks on these screens pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : resumed) controller.pause();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume; the controller is kept so tearDown can pause it, or
        // a test can stop and destroy it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        resumed.add(controller);
        idle();
        return controller.get();
    }

    /** Clicks a home-screen button and builds the screen it starts. */
    private <T extends Activity> T openFromHome(int buttonId, Class<T> expected) {
        // The tap must start exactly the expected class, and the started intent then builds that
        // screen.
        MainActivity home = start(MainActivity.class, new Intent(app, MainActivity.class));
        home.findViewById(buttonId).performClick();
        idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return start(expected, started);
    }

    private nearby openNearby() {
        return openFromHome(R.id.nearby, nearby.class);
    }

    private static RecyclerView.ViewHolder holder(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rv_nearby);
        // Only positions that are laid out have holders, so the list is scrolled and the looper
        // run first; the result is null if the position is still not laid out.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    private static MenuItemHolder row(Activity screen, int position) {
        // Throws ClassCastException for ad rows, which use other holder types.
        return (MenuItemHolder) holder(screen, position);
    }

    private static String searchOf(Intent started) {
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent search = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // The search is an ACTION_VIEW intent wrapped in a chooser; its data is the geo: query,
        // such as geo:0,0?q=Post Offices for the Post Offices row.
        return search.getData().toString();
    }

    @Test
    public void nearbyListsCategoriesWithAdRowsAndIconOpensMapsSearch() {
        nearby screen = openNearby();
        RecyclerView list = screen.findViewById(R.id.rv_nearby);
        // 35 items mixing category rows and ad rows: position 0 is a native ad and 28 an AdView
        // row, while 1 and 34 are categories.
        assertEquals(35, list.getAdapter().getItemCount());
        assertTrue(holder(screen, 0) instanceof NativeExpressViewHolder);
        assertEquals("Hospital", ((TextView) row(screen, 1).itemView.findViewById(R.id.tv_name)).getText().toString());
        ViewGroup ad = (ViewGroup) holder(screen, 28).itemView;
        assertTrue(ad.getChildAt(0) instanceof AdView);
        assertEquals("Bus Stop", ((TextView) row(screen, 34).itemView.findViewById(R.id.tv_name)).getText().toString());

        // The home tap was click 1 and this is click 2, so the search starts without an
        // interstitial.
        row(screen, 8).mIcon.performClick();
        assertEquals("geo:0,0?q=Post Offices", searchOf(shadowOf(screen).getNextStartedActivity()));
    }

    @Test
    public void everyThirdIconTapSearchesAfterInterstitialCloses() {
        nearby screen = openNearby();
        // The home click and this tap are clicks 1 and 2.
        row(screen, 2).mIcon.performClick();
        idle();
        assertEquals("geo:0,0?q=Hotels", searchOf(shadowOf(screen).getNextStartedActivity()));

        // Click 3: the search waits until the interstitial dialog is dismissed, then starts for
        // that row.
        row(screen, 33).mIcon.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals("geo:0,0?q=Stadium", searchOf(shadowOf(screen).getNextStartedActivity()));
    }

    @Test
    public void thirdTapBeforeTheInterstitialLoadsSearchesAtOnce() {
        nearby screen = openNearby();
        // A new list: its interstitial is still loading.
        NearByAdapter adapter = new NearByAdapter(screen);
        // Position 0 is null and position 1 holds a category with id 101; only position 1 is
        // created and bound, as a view type 1 row.
        adapter.setData(new ArrayList<>(Arrays.asList(null, new ListItems(101, 0, "Hospital"))));
        MenuItemHolder row = (MenuItemHolder) adapter.onCreateViewHolder((ViewGroup) screen.findViewById(R.id.rv_nearby), 1);
        adapter.onBindViewHolder(row, 1);
        // Two clicks are already counted, so this tap is the third; with no interstitial loaded
        // yet, it searches at once.
        MyStatic.clickCount = 2;
        row.mIcon.performClick();
        assertEquals("geo:0,0?q=Hospital", searchOf(shadowOf(screen).getNextStartedActivity()));
    }

    @Test
    public void searchWithNothingToHandleItShowsToast() {
        nearby screen = openNearby();
        // With activity checking on, Robolectric refuses an intent that no installed activity
        // handles, so the search fails and the screen shows its toast.
        shadowOf(app).checkActivities(true);
        row(screen, 1).mIcon.performClick();
        assertEquals("No Maps Application or Browser Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowTapPostsMenuEventTheHostSearchesOrReloads() {
        nearby screen = openNearby();
        // A tap on the row body, not the icon, goes out as a MenuClickEvent on the bus; the
        // resumed nearby screen receives it and searches for the row's category.
        row(screen, 3).itemView.findViewById(R.id.rl_menu_item).performClick();
        idle();
        assertEquals("geo:0,0?q=Mosques", searchOf(shadowOf(screen).getNextStartedActivity()));

        // Ids 2 to 100 are not categories: nothing opens.
        BusProvider.getInstance().post(new MenuClickEvent(new ListItems(7, 0, "More")));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Posting id 1 replaces the fragment in R.id.score with a new NearbyFragment, so the
        // reloaded fragment must not be the one seen before.
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.score);
        BusProvider.getInstance().post(new MenuClickEvent(new ListItems(1, 0, "Nearby")));
        idle();
        Fragment reloaded = screen.getSupportFragmentManager().findFragmentById(R.id.score);
        assertTrue(reloaded instanceof NearbyFragment);
        assertNotSame(shown, reloaded);
    }

    /** A GPS fix on the screen's own LocationManager, as SimpleLocationGetter sees it. */
    private static void fix(Activity screen, double latitude, double longitude) {
        LocationManager manager = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /** The address lookup runs on its own thread: waits for its answer on the main looper. */
    private static void awaitList(RecyclerView list, int count) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about 5 seconds, idling each time so the lookup's posted
        // result can reach the adapter; the final assert reports the count if it never arrives.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }

    @Test
    public void savedPlaceStaysAfterRestartAndOpensOnMap() throws InterruptedException {
        FavouritePlacesActivity first = openFromHome(R.id.savedroute, FavouritePlacesActivity.class);
        // No place is stored yet, so the empty text shows.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_empty).getVisibility());

        // A fix by Buckingham Palace.
        fix(first, 51.5012, -0.1419);
        // before and after bracket the save, so the row's date matches the formatted form of one
        // of them even if the clock passes a shown unit in between.
        long before = System.currentTimeMillis();
        first.findViewById(R.id.btn_save_place).performClick();
        awaitList((RecyclerView) first.findViewById(R.id.rv_places), 1);
        long after = System.currentTimeMillis();
        assertEquals(View.GONE, first.findViewById(R.id.tv_empty).getVisibility());
        // The app closes and starts again.
        for (ActivityController<?> controller : resumed) controller.pause().stop().destroy();
        resumed.clear();

        FavouritePlacesActivity again = start(FavouritePlacesActivity.class, new Intent(app, FavouritePlacesActivity.class));
        RecyclerView list = again.findViewById(R.id.rv_places);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Buckingham Palace", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        String time = ((TextView) row.findViewById(R.id.tv_time_date)).getText().toString();
        assertTrue(time, time.equals(DateUtils.getFormatedDate(new Date(before))) || time.equals(DateUtils.getFormatedDate(new Date(after))));

        // Tapping the saved row opens the map screen with sender addressfinder and the address
        // text under addr.
        row.performClick();
        idle();
        Intent map = shadowOf(again).getNextStartedActivity();
        assertEquals(general_map_activity.class.getName(), map.getComponent().getClassName());
        assertEquals("addressfinder", map.getStringExtra("sender"));
        assertEquals("Buckingham Palace", map.getStringExtra("addr"));

        general_map_activity shown = start(general_map_activity.class, map);
        // A one-element array lets the lambda store the map; idle lets getMapAsync deliver it.
        GoogleMap[] googleMap = new GoogleMap[1];
        ((SupportMapFragment) shown.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> googleMap[0] = m);
        idle();
        // The marker is at 51.502168, -0.142023, not at the saved fix 51.5012, -0.1419; the 1e-6
        // tolerance allows only rounding drift.
        Marker marker = googleMap[0].getMarkers().get(0);
        assertEquals(51.502168, marker.getPosition().latitude, 1e-6);
        assertEquals(-0.142023, marker.getPosition().longitude, 1e-6);
    }

    @Test
    public void noFixOrNoAddressGiveMessagesAndSaveNothing() throws InterruptedException {
        FavouritePlacesActivity screen = start(FavouritePlacesActivity.class, new Intent(app, FavouritePlacesActivity.class));
        RecyclerView list = screen.findViewById(R.id.rv_places);
        LocationManager manager = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, saving fails with a toast before any fix is involved.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        screen.findViewById(R.id.btn_save_place).performClick();
        idle();
        assertEquals("No location provider is enabled", ShadowToast.getTextOfLatestToast());

        // A fix whose address the geocoder does not know.
        fix(screen, 10, 10);
        screen.findViewById(R.id.btn_save_place).performClick();
        // Waits up to about 5 seconds for a second toast, the first being the provider message.
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() < 2; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(screen.getString(R.string.fav_address_not_found), ShadowToast.getTextOfLatestToast());
        // The failed lookup saves nothing, and the empty text stays visible.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_empty).getVisibility());
    }
}
