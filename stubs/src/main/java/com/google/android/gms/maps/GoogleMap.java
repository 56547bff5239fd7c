// Stand-in for Google Play services maps (GoogleMap): no renderer; keeps the map's state (markers,
// lines, camera, map type, traffic, listeners, info window) for its SupportMapFragment to print.
package com.google.android.gms.maps;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private OnMarkerClickListener onMarkerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private Marker infoWindowMarker;
    private View infoWindowView;
    /** Set by SupportMapFragment to reprint the map. */
    Runnable onChange;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, this::changed);
        markers.add(marker);
        changed();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        changed();
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        changed();
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition);
        changed();
    }

    public void animateCamera(CameraUpdate update) {
        // This jumps straight to the new position, unlike the library, which animates the move
        // over time.
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMapType(int type) {
        mapType = type;
        changed();
    }

    public int getMapType() {
        return mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        changed();
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /**
     * This is only stored: no location permission is checked and no location dot or fixes follow,
     * unlike the library, which throws SecurityException without the permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * This is kept but never called here, whereas the library calls it on each my-location fix.
     */
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
    }

    // State for tests (the stand-in has no screen to tap or look at).

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    /** The view the info window adapter gave for the marker whose info window is open, or null. */
    public View getInfoWindowView() {
        return infoWindowView;
    }

    /** What a tap on the marker does: the click listener, then (unless it returns true) the info window and camera. */
    public void clickMarker(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) return;
        marker.showInfoWindow();
        moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }

    private void changed() {
        Marker shown = null;
        for (Marker m : markers) if (m.isInfoWindowShown()) shown = m;
        // The adapter is asked again only when the shown marker changes, so calling showInfoWindow
        // again on the same marker keeps the old view, whereas the library re-renders the window;
        // if both adapter methods return null the view stays null, where the library would draw
        // its default window.
        if (shown != infoWindowMarker) {
            infoWindowMarker = shown;
            infoWindowView = null;
            if (shown != null && infoWindowAdapter != null) {
                infoWindowView = infoWindowAdapter.getInfoWindow(shown);
                if (infoWindowView == null) infoWindowView = infoWindowAdapter.getInfoContents(shown);
            }
        }
        if (onChange != null) onChange.run();
    }

    /** The map's state as text, shown by SupportMapFragment's view. */
    String describe() {
        String[] types = {"none", "normal", "satellite", "terrain", "hybrid"};
        StringBuilder sb = new StringBuilder("Map: ")
                .append(mapType >= 0 && mapType < types.length ? types[mapType] : String.valueOf(mapType))
                .append(trafficEnabled ? ", traffic on" : "")
                .append("\nCamera: ").append(format(cameraPosition.target))
                .append(" zoom ").append(cameraPosition.zoom);
        for (Marker m : markers) {
            sb.append("\nMarker: ").append(m.getTitle() != null ? m.getTitle() + " " : "").append(format(m.getPosition()));
        }
        for (Polyline p : polylines) {
            List<LatLng> points = p.getPoints();
            if (!points.isEmpty()) {
                sb.append("\nRoute: ").append(format(points.get(0))).append(" to ").append(format(points.get(points.size() - 1)));
            }
        }
        if (infoWindowMarker != null) sb.append("\nInfo window: ").append(infoWindowMarker.getTitle());
        return sb.toString();
    }

    private static String format(LatLng p) {
        return p == null ? "-" : String.format(Locale.US, "%.5f, %.5f", p.latitude, p.longitude);
    }
}
