// Stand-in for Google Play services maps (Marker): a marker kept in its GoogleMap's marker list.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private final List<Marker> owner;
    private final Runnable onChange;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker: owner is the map's marker list, onChange redraws the map. */
    public Marker(MarkerOptions options, List<Marker> owner, Runnable onChange) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        this.owner = owner;
        this.onChange = onChange;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** One info window at a time: showing this one hides the others. */
    public void showInfoWindow() {
        for (Marker m : owner) m.infoWindowShown = false;
        infoWindowShown = owner.contains(this);
        onChange.run();
    }

    public void remove() {
        infoWindowShown = false;
        if (owner.remove(this)) onChange.run();
    }
}
