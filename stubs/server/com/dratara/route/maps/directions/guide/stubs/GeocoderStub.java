/*
 * Stand-in for the device's geocoding service behind android.location.Geocoder, which this host
 * lacks (on sdk 35 the blocking lookups wait 15 s and throw). A Robolectric shadow, registered for
 * every run in src/test/resources/robolectric.properties, that does the lookups over
 * MapsWebServicesStub.PLACES, the place list of the Maps web services stand-in.
 */
package com.dratara.route.maps.directions.guide.stubs;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class GeocoderStub {

    /** How far a reverse lookup looks for the nearest known place, in meters. */
    static final double NEAR_METERS = 50_000;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    /** The known places whose name contains the text, ignoring case; the same name first. */
    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        String wanted = locationName.trim().toLowerCase(Locale.ROOT);
        List<Address> found = new ArrayList<>();
        for (String place : MapsWebServicesStub.PLACES) {
            String[] fields = place.split(";");
            String name = fields[0].toLowerCase(Locale.ROOT);
            if (wanted.isEmpty() || !name.contains(wanted)) continue;
            found.add(name.equals(wanted) ? 0 : found.size(), address(fields));
        }
        return found.size() > maxResults ? new ArrayList<>(found.subList(0, maxResults)) : found;
    }

    /** The nearest known place within NEAR_METERS, or an empty list. */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        String[] nearest = null;
        double nearestMeters = NEAR_METERS;
        for (String place : MapsWebServicesStub.PLACES) {
            String[] fields = place.split(";");
            double meters = MapsWebServicesStub.haversine(latitude, longitude,
                    Double.parseDouble(fields[1]), Double.parseDouble(fields[2]));
            if (meters <= nearestMeters) {
                nearest = fields;
                nearestMeters = meters;
            }
        }
        List<Address> found = new ArrayList<>();
        if (nearest != null && maxResults > 0) found.add(address(nearest));
        return found;
    }

    private static Address address(String[] place) {
        Address address = new Address(Locale.getDefault());
        address.setFeatureName(place[0]);
        address.setAddressLine(0, place[0]);
        address.setLatitude(Double.parseDouble(place[1]));
        address.setLongitude(Double.parseDouble(place[2]));
        return address;
    }
}
