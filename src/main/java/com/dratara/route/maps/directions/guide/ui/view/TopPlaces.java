package com.dratara.route.maps.directions.guide.ui.view;

import com.google.android.gms.maps.model.LatLng;

/**
 * A listed place: its name, coordinates and 1-based position in its list.
 */
public class TopPlaces {

    private final String name;
    private final LatLng latLng;
    private final int position;

    public TopPlaces(String name, LatLng latLng, int position) {
        this.name = name;
        this.latLng = latLng;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }
}
