// Stand-in for the DrawRouteMaps library (DrawMarker): adds a titled marker with a drawable icon;
// getMarker() is the marker of the latest draw.
package com.ahmadrosid.lib.drawroutemap;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class DrawMarker {
    private static DrawMarker instance;
    private Marker marker;

    private DrawMarker() {
    }

    public static synchronized DrawMarker getInstance(Context context) {
        if (instance == null) instance = new DrawMarker();
        return instance;
    }

    public void draw(GoogleMap googleMap, LatLng location, int resDrawable, String title) {
        marker = googleMap.addMarker(new MarkerOptions()
                .position(location)
                .icon(BitmapDescriptorFactory.fromResource(resDrawable))
                .title(title));
    }

    public Marker getMarker() {
        return marker;
    }
}
