/*
 * End-to-end Robolectric tests of general_map_activity, whose mode is picked by the "sender"
 * extra: findroute, mylocation, addressfinder, locationfinder or location. setUp starts a
 * MapsWebServicesStub HTTP server. tearDown cancels every request in the app's Volley queue before
 * stopping the server, and some tests stop or restart it so that a service is unreachable. Answers
 * arrive on network threads, so waitUntil alternates main-looper idling with real sleeps until its
 * condition holds. open builds the screen with GPS on, and choose, fill, search, speak and locate
 * drive it as a user would.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.dratara.route.maps.directions.guide.AppDelegate;
import com.dratara.route.maps.directions.guide.MyStatic;
import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.stubs.GeocoderStub;
import com.dratara.route.maps.directions.guide.stubs.MapsWebServicesStub;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The route finder and its map modes, against the Maps web services stand-in on 127.0.0.1:18085
 * and the device geocoder stand-in (GeocoderStub), which know the same places.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralMapActivityTest {

    private static final String EIFFEL = "Eiffel Tower", LONDON = "Tower of London";
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // A static field kept across tests in the same JVM, so it is reset before each one.
        MyStatic.clickCount = 0;
        // Every test starts with a fresh server on the default port.
        server = MapsWebServicesStub.start(MapsWebServicesStub.DEFAULT_PORT);
    }

    @After
    public void tearDown() throws Exception {
        // A request still in flight (the autocomplete that a chosen suggestion sends) is cancelled,
        // so its error is not delivered, as a toast, into the next test's start.
        Field queue = AppDelegate.class.getDeclaredField("requestQueue");
        // The queue field is private in AppDelegate, so it is read by reflection.
        queue.setAccessible(true);
        RequestQueue requests = (RequestQueue) queue.get(AppDelegate.getInstance());
        // The filter accepts every request; the queue may still be null if no request was ever
        // made.
        if (requests != null) requests.cancelAll(request -> true);
        // Tests that stop the server themselves null it, so it is not stopped twice.
        if (server != null) server.stop(0);
    }

    @Test
    public void findRouteFromHomeSuggestsPlacesAndDrawsDrivingRoute() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The d2route button starts the route screen; open(Intent) checks that the started intent
        // targets general_map_activity and builds it.
        home.findViewById(R.id.d2route).performClick();
        general_map_activity activity = open(shadowOf(home).getNextStartedActivity());

        // Choosing a source suggestion and then a destination suggestion starts routing by itself,
        // without the search key.
        choose(activity.sourceAutoCompleteTv, "Eiff", EIFFEL);
        choose(activity.destinationAutoCompleteTv, "Tower of", LONDON);
        // The driving distance field leaves "--" once the distance answer has been written.
        waitUntil(() -> filled(activity.drivingDistanceTv));

        assertEquals("339.7 km", activity.drivingDistanceTv.getText().toString());
        assertEquals("6 hours 48 mins", activity.drivingTimeTv.getText().toString());
        // The direction icon reappears once the route is drawn, so waiting on it puts the marker
        // and polyline checks after drawing.
        waitUntil(() -> activity.directionIv.getVisibility() == View.VISIBLE);
        GoogleMap map = activity.googleMap;
        List<Marker> markers = map.getMarkers();
        assertEquals(2, markers.size());
        assertMarker(markers.get(0), "Origin Location", 48.859582, 2.299321);
        assertMarker(markers.get(1), "Destination Location", 51.508887, -0.078705);
        assertEquals(1, map.getPolylines().size());
        // The camera centers between the two markers: (48.859582 + 51.508887) / 2 = 50.1842345.
        assertEquals((48.859582 + 51.508887) / 2, map.getCameraPosition().target.latitude, 1e-6);
        // The progress bar is hidden again once routing has finished.
        assertEquals(View.GONE, activity.progressbar.getVisibility());
    }

    @Test
    public void travelModesReRouteOnlyOnChangeAndFillTheirTimes() throws Exception {
        general_map_activity activity = routed();

        click(activity.walkingModeLl);
        // Switching mode hides the direction icon at once, until the walking route has been drawn.
        assertEquals(View.GONE, activity.directionIv.getVisibility());
        waitUntil(() -> filled(activity.walkingTimeTv));
        assertEquals("2 days 19 hours", activity.walkingTimeTv.getText().toString());
        assertEquals("339.7 km", activity.walkingDistanceTv.getText().toString());
        // Only the walking overlay shows, which marks the selected mode.
        assertOverlay(activity, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
        waitUntil(() -> activity.directionIv.getVisibility() == View.VISIBLE);

        // Clicking the mode that is already selected does not re-route, so the icon stays visible.
        click(activity.walkingModeLl);
        assertEquals(View.VISIBLE, activity.directionIv.getVisibility());

        click(activity.bicycleModeLl);
        assertEquals(View.GONE, activity.directionIv.getVisibility());
        waitUntil(() -> filled(activity.bicyclingTimeTv));
        assertEquals("22 hours 39 mins", activity.bicyclingTimeTv.getText().toString());
        // Bicycle is now the only visible overlay.
        assertOverlay(activity, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
    }

    @Test
    public void swapExchangesTheFields() {
        general_map_activity activity = open("findroute");
        activity.sourceAutoCompleteTv.setText(EIFFEL);
        activity.destinationAutoCompleteTv.setText(LONDON);
        // The change button swaps the texts of the two fields.
        click(activity.findViewById(R.id.change));
        assertEquals(LONDON, activity.sourceAutoCompleteTv.getText().toString());
        assertEquals(EIFFEL, activity.destinationAutoCompleteTv.getText().toString());
    }

    @Test
    public void voiceButtonsFillTheirFieldsAndRoute() throws Exception {
        general_map_activity activity = open("findroute");
        // The source voice button asks for speech with request code 114 and the destination button
        // with 115; speak returns the words for that exact request.
        speak(activity, activity.sourceVoiceInputIv, 114, EIFFEL);
        assertEquals(EIFFEL, activity.sourceAutoCompleteTv.getText().toString());
        speak(activity, activity.destinationVoiceInputIv, 115, LONDON);
        assertEquals(LONDON, activity.destinationAutoCompleteTv.getText().toString());
        // With both fields filled by voice, routing starts without any further action, giving
        // origin and destination markers.
        waitUntil(() -> activity.googleMap.getMarkers().size() == 2);
    }

    @Test
    public void navigationHandsDestinationToMapsOrToasts() {
        general_map_activity activity = open("findroute");
        click(activity.directionIv);
        // With an empty destination, the direction icon only toasts.
        assertEquals("Enter Some Destination address", ShadowToast.getTextOfLatestToast());

        activity.destinationAutoCompleteTv.setText(LONDON);
        click(activity.findViewById(R.id.findRoute));
        // With a destination but nothing that resolves the navigation intent, findRoute toasts
        // instead of starting an activity.
        assertEquals("oops! Maps not availble", ShadowToast.getTextOfLatestToast());

        // The navigation URI writes the destination with its spaces as plus signs.
        Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=Tower+of+London"))
                .setPackage("com.google.android.apps.maps");
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.name = "Navigation";
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.applicationInfo = new ApplicationInfo();
        maps.activityInfo.applicationInfo.packageName = "com.google.android.apps.maps";
        // Registers an activity for this exact intent, so the package manager can now resolve it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(navigation, maps);
        click(activity.directionIv);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(navigation.getData(), started.getData());
        // The started intent carries the same navigation URI and targets the Maps package.
        assertEquals("com.google.android.apps.maps", started.getPackage());
    }

    @Test
    public void trafficToggleAndMapTypeButtonsChangeTheMap() {
        general_map_activity activity = open("findroute");
        GoogleMap map = activity.googleMap;
        click(activity.findViewById(R.id.trafficOnOff));
        assertTrue(map.isTrafficEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.traffic).getVisibility());
        click(activity.findViewById(R.id.trafficOnOff));
        // The same button turns traffic off again.
        assertFalse(map.isTrafficEnabled());

        View picker = activity.findViewById(R.id.type);
        int before = picker.getVisibility();
        click(activity.findViewById(R.id.map6));
        // map6 toggles the picker's visibility; only the change is asserted, not its direction.
        assertTrue(before != picker.getVisibility());
        // Each pair is a button id and the map type it must set; normal comes last, so the map
        // ends in its default type.
        int[][] typeButtons = {{R.id.map3, GoogleMap.MAP_TYPE_HYBRID}, {R.id.map4, GoogleMap.MAP_TYPE_TERRAIN},
                {R.id.map5, GoogleMap.MAP_TYPE_SATELLITE}, {R.id.map2, GoogleMap.MAP_TYPE_NORMAL}};
        for (int[] button : typeButtons) {
            click(activity.findViewById(button[0]));
            assertEquals(button[1], map.getMapType());
        }
    }

    @Test
    public void emptySourceOrDestinationToasts() {
        general_map_activity activity = open("findroute");
        click(activity.walkingModeLl);
        // Mode clicks check the source field before the destination field, and each empty field
        // has its own toast.
        assertEquals("Enter source address", ShadowToast.getTextOfLatestToast());
        activity.sourceAutoCompleteTv.setText(EIFFEL);
        click(activity.bicycleModeLl);
        assertEquals("Enter destination address", ShadowToast.getTextOfLatestToast());
        // No lookup happens while a field is empty, so no markers appear.
        assertTrue(activity.googleMap.getMarkers().isEmpty());
    }

    @Test
    public void unknownPlaceWhenGeocodeServiceFailsOffersTryAgain() throws Exception {
        server.stop(0);
        // Nulled so that tearDown does not stop it again.
        server = null;
        // The device geocoder knows no name longer than a place's: the geocode service must answer.
        general_map_activity activity = fill(open("findroute"), EIFFEL, LONDON + ", UK");
        // The search key starts the lookup from the destination field.
        search(activity);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // An unreachable geocode service gives a retry dialog and a "Try again" toast, and no
        // markers.
        assertTrue(ShadowToast.showedToast("Try again"));
        assertTrue(activity.googleMap.getMarkers().isEmpty());

        // The service is back: OK retries the whole lookup.
        server = MapsWebServicesStub.start(MapsWebServicesStub.DEFAULT_PORT);
        // The positive button repeats the whole lookup against the restarted server.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil(() -> activity.googleMap.getMarkers().size() == 2);
    }

    /** A device geocoder with no backend: null for every name. It notes a lookup on the main thread. */
    @Implements(Geocoder.class)
    public static class NoBackendGeocoder extends GeocoderStub {
        /**
         * Static so the test can reset it before opening the screen and read it after the lookups.
         */
        static boolean askedOnMainThread;

        @Implementation
        @Override
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            // The |= keeps a main-thread call on record even if later calls come from other
            // threads.
            askedOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
            return null;
        }
    }

    @Test
    @Config(shadows = NoBackendGeocoder.class)
    public void withoutADeviceGeocoderTheRouteComesFromTheGeocodeServiceOffTheMainThread() throws Exception {
        NoBackendGeocoder.askedOnMainThread = false;
        general_map_activity activity = fill(open("findroute"), EIFFEL, LONDON);
        search(activity);
        waitUntil(() -> activity.googleMap.getMarkers().size() == 2);
        List<Marker> markers = activity.googleMap.getMarkers();
        assertMarker(markers.get(0), "Origin Location", 48.859582, 2.299321);
        assertMarker(markers.get(1), "Destination Location", 51.508887, -0.078705);
        // Both markers came from the geocode service, and no device geocoder call ran on the main
        // thread.
        assertFalse(NoBackendGeocoder.askedOnMainThread);
    }

    @Test
    public void serviceErrorAnswersDrawAndFillNothing() throws Exception {
        // Autocomplete: ZERO_RESULTS gives an empty suggestion list.
        general_map_activity activity = open("findroute");
        activity.sourceAutoCompleteTv.setText("Atlantis");
        waitUntil(() -> activity.sourceAutoCompleteTv.getAdapter() != null);
        // A ZERO_RESULTS autocomplete answer still installs an adapter, with no items.
        assertEquals(0, activity.sourceAutoCompleteTv.getAdapter().getCount());

        // Geocode: ZERO_RESULTS ends the lookup without a route or a retry dialog.
        fill(activity, EIFFEL, "Atlantis");
        search(activity);
        // Waiting for the progress bar to show and then to hide proves the lookup ran before
        // checking that nothing was drawn.
        waitUntil(() -> activity.progressbar.getVisibility() == View.VISIBLE);
        waitUntil(() -> activity.progressbar.getVisibility() == View.GONE);
        assertTrue(activity.googleMap.getMarkers().isEmpty());
        // ZERO_RESULTS ends quietly, unlike the unreachable-server case, which shows a dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // Distance matrix unreachable: its toast, the route stays.
        server.stop(0);
        server = null;
        fill(activity, EIFFEL, LONDON);
        search(activity);
        waitUntil(() -> ShadowToast.showedToast("failed to get distance try again"));
        assertEquals(2, activity.googleMap.getMarkers().size());
    }

    @Test
    public void myLocationFixesMoveTheMarkerAndShareSendsTheLink() {
        // Fine location is granted so the screen can take GPS fixes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        general_map_activity activity = open("mylocation");
        locate(activity, 48.858844, 2.294351);
        // A second fix moves the single marker instead of adding another one.
        locate(activity, 51.5, -0.12);
        List<Marker> markers = activity.googleMap.getMarkers();
        assertEquals(1, markers.size());
        assertMarker(markers.get(0), "My Current Location", 51.5, -0.12);
        // My-location mode zooms to 17.
        assertEquals(17f, activity.googleMap.getCameraPosition().zoom, 0);

        click(activity.shareLocationFab);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is a Google Maps link with "loc:" followed by the last fix's latitude
        // and longitude, joined by a comma.
        assertEquals("https://maps.google.com/maps?q=loc:51.5,-0.12", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void hereFillsTheSourceWithTheNearestKnownPlace() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        general_map_activity activity = open("findroute");
        // label_iv_src fills the source with the name the geocoder gives for the latest fix, then
        // toasts because the destination is still empty.
        locate(activity, 48.8584, 2.2945);
        click(activity.findViewById(R.id.label_iv_src));
        assertEquals(EIFFEL, activity.sourceAutoCompleteTv.getText().toString());
        assertEquals("Enter destination address", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressFinderMarksTheAddressWithItsInfoWindow() {
        // The addr extra is looked up and marked at zoom 15, and the info window's note shows the
        // address.
        general_map_activity activity = open("addressfinder", "addr", EIFFEL);
        GoogleMap map = activity.googleMap;
        assertEquals(1, map.getMarkers().size());
        assertEquals(48.859582, map.getMarkers().get(0).getPosition().latitude, 1e-6);
        assertEquals(EIFFEL, ((TextView) map.getInfoWindowView().findViewById(R.id.note)).getText().toString());
        assertEquals(15f, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void locationFinderMarksTheCoordinates() {
        // The lat and lon extras arrive as strings; the marker has no title and the note shows
        // "Lat:" and "Long:" lines built from them.
        general_map_activity activity = open("locationfinder", "lat", "30.5", "lon", "-98.25");
        GoogleMap map = activity.googleMap;
        assertMarker(map.getMarkers().get(0), null, 30.5, -98.25);
        assertEquals("Lat: 30.5\nLong: -98.25",
                ((TextView) map.getInfoWindowView().findViewById(R.id.note)).getText().toString());
        assertEquals(15f, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void locationModeMarksTheNamedPlaceAtZoomFive() {
        // In location mode the marker is titled with the country extra and the camera zooms to 5.
        general_map_activity activity = open("location", "country", "Rome");
        assertMarker(activity.googleMap.getMarkers().get(0), "Rome", 41.902783, 12.496366);
        assertEquals(5f, activity.googleMap.getCameraPosition().zoom, 0);
    }

    @Test
    public void finderModesToastWhenThePlaceIsMissing() {
        // An unknown address toasts "Location not found"; empty coordinates and an unknown country
        // both toast "Location not found try again".
        assertTrue(open("addressfinder", "addr", "Atlantis").googleMap.getMarkers().isEmpty());
        assertEquals("Location not found", ShadowToast.getTextOfLatestToast());
        open("locationfinder", "lat", "", "lon", "");
        assertEquals("Location not found try again", ShadowToast.getTextOfLatestToast());
        // The reset is needed because the previous toast has the same text; without it the last
        // assertion would pass even if no toast came.
        ShadowToast.reset();
        open("location", "country", "Atlantis");
        assertEquals("Location not found try again", ShadowToast.getTextOfLatestToast());
    }

    // --- helpers ---

    private general_map_activity open(String sender, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), general_map_activity.class).putExtra("sender", sender);
        // Extras are read as key and value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return open(intent);
    }

    /** Builds the screen with GPS on (else it asks for the location settings first) and lets the map load. */
    private general_map_activity open(Intent intent) {
        assertEquals(general_map_activity.class.getName(), intent.getComponent().getClassName());
        ActivityController<general_map_activity> controller = Robolectric.buildActivity(general_map_activity.class, intent);
        // GPS is enabled on the activity's LocationManager before setup, so onCreate finds it on
        // and skips the settings prompt.
        shadowOf((LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        general_map_activity activity = controller.setup().get();
        // Idling lets the map finish loading and runs any posted work.
        idle();
        return activity;
    }

    /** Both fields filled and the route drawn in the default driving mode. */
    private general_map_activity routed() throws Exception {
        general_map_activity activity = fill(open("findroute"), EIFFEL, LONDON);
        search(activity);
        // A filled driving time together with the visible direction icon means the route is
        // complete.
        waitUntil(() -> filled(activity.drivingTimeTv)
                && activity.directionIv.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static general_map_activity fill(general_map_activity activity, String source, String destination) {
        activity.sourceAutoCompleteTv.setText(source);
        activity.destinationAutoCompleteTv.setText(destination);
        return activity;
    }

    /** The keyboard's search key in the destination field. */
    private static void search(general_map_activity activity) {
        // IME_ACTION_SEARCH is the action the keyboard's search key sends.
        activity.destinationAutoCompleteTv.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Types, waits for the suggestions and taps the one named, then waits for that text's own suggestions. */
    private static void choose(TextView field, String typed, String suggestion) throws Exception {
        android.widget.AutoCompleteTextView view = (android.widget.AutoCompleteTextView) field;
        view.setText(typed);
        waitUntil(() -> view.getAdapter() != null && view.getAdapter().getCount() > 0);
        ListAdapter adapter = view.getAdapter();
        int position = -1;
        // If a suggestion appears twice the last match wins; position stays -1 if it is absent.
        for (int i = 0; i < adapter.getCount(); i++) if (suggestion.equals(adapter.getItem(i))) position = i;
        assertTrue(suggestion + " suggested", position >= 0);
        // Clicking a fresh row view from getView must put the suggestion into the field.
        adapter.getView(position, null, new FrameLayout(view.getContext())).performClick();
        assertEquals(suggestion, view.getText().toString());
        // The chosen text starts its own autocomplete request, whose answer replaces the adapter;
        // waiting for it keeps that answer from landing later in the test.
        waitUntil(() -> view.getAdapter() != adapter);
        idle();
    }

    private static void speak(general_map_activity activity, View button, int requestCode, String words) {
        click(button);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        // The latest started-for-result intent must be a speech request with the expected code.
        assertEquals(requestCode, request.requestCode);
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(words)));
        // Delivers RESULT_OK with a one-element EXTRA_RESULTS list to the screen's result handling
        // for that request.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();
    }

    /** Changed from the "--" the screen starts with. */
    private static boolean filled(TextView view) {
        // Compares with R.string.no_value, the text the field starts with.
        return !view.getContext().getString(R.string.no_value).equals(view.getText().toString());
    }

    private static void click(View view) {
        // performClick returns true only when an OnClickListener ran, so an unwired button fails
        // here.
        assertTrue(view.performClick());
        idle();
    }

    /** A GPS fix on the screen's LocationManager. */
    private static void locate(general_map_activity activity, double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // The fix goes through the shadow LocationManager, then idling lets the screen's handlers
        // run.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    private static void assertMarker(Marker marker, String title, double latitude, double longitude) {
        assertEquals(title, marker.getTitle());
        assertEquals(latitude, marker.getPosition().latitude, 1e-6);
        assertEquals(longitude, marker.getPosition().longitude, 1e-6);
    }

    private static void assertOverlay(general_map_activity activity, int driving, int walking, int bicycle) {
        assertEquals(driving, activity.overlayDriving.getVisibility());
        assertEquals(walking, activity.overlayWalking.getVisibility());
        assertEquals(bicycle, activity.overlayBicycle.getVisibility());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (time included) while the network threads answer, until done or 10 s. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // settle(20) makes a single pass, since t goes 0 then 20, so each round is 10 ms of looper
        // time plus 10 ms of sleep; 500 rounds give 5 s of each.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) settle(20);
        // Fails with "timed out" if the condition still does not hold after the last round.
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            // Advancing looper time fires delayed main-thread tasks, and the real sleep gives the
            // network threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
