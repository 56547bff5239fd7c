// Stand-in for the DrawRouteMaps library (DrawRouteMaps): no directions service here, so the route
// is drawn as a straight line from origin to destination on the map (kept in GoogleMap.getPolylines()).
package com.ahmadrosid.lib.drawroutemap;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

public final class DrawRouteMaps {
    private static DrawRouteMaps instance;

    private DrawRouteMaps() {
    }

    public static synchronized DrawRouteMaps getInstance(Context context) {
        if (instance == null) instance = new DrawRouteMaps();
        return instance;
    }

    /** mode (driving, walking, bicycling) would choose the roads; a straight line needs none. */
    public void draw(LatLng origin, LatLng destination, GoogleMap googleMap, String mode) {
        googleMap.addPolyline(new PolylineOptions().add(origin, destination));
    }
}
