// Stand-in for Google Play services maps (CameraUpdate): a move of the camera, made by
// CameraUpdateFactory and applied by GoogleMap.moveCamera/animateCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int width, height, padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int width, int height, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    CameraPosition apply(CameraPosition current) {
        if (bounds != null) {
            return new CameraPosition(bounds.getCenter(), boundsZoom());
        }
        return new CameraPosition(target != null ? target : current.target,
                zoom != null ? zoom : current.zoom);
    }

    /** The largest zoom (256 px tiles, Mercator) at which the bounds fit in width x height less padding. */
    private float boundsZoom() {
        double w = Math.max(1, width - 2 * padding), h = Math.max(1, height - 2 * padding);
        double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
        double latFraction = (mercator(bounds.northeast.latitude) - mercator(bounds.southwest.latitude)) / (2 * Math.PI);
        // A box whose west edge lies east of its east edge, as when it crosses the antimeridian
        // (which the library handles), gives a lngFraction of zero or less and so falls to zoom 21
        // here, leaving latitude alone to set the zoom.
        double zoomLng = lngFraction > 0 ? log2(w / 256.0 / lngFraction) : 21;
        double zoomLat = latFraction > 0 ? log2(h / 256.0 / latFraction) : 21;
        return (float) Math.max(2, Math.min(21, Math.min(zoomLng, zoomLat)));
    }

    private static double mercator(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return Math.log((1 + sin) / (1 - sin)) / 2;
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }
}
