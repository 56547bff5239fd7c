package com.dratara.route.maps.directions.guide;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Test shadow of android.location.Geocoder: on sdk 35 the blocking lookups wait for a geocoding
 * service this host lacks, so tests name the places it knows. Unknown names give an empty list.
 */
@Implements(Geocoder.class)
public class PlaceGeocoderShadow {

    /** Place name (any case) to {latitude, longitude}. */
    public static final Map<String, double[]> PLACES = new HashMap<>();
    /** What getFromLocation answers. */
    public static List<Address> fromLocation = new ArrayList<>();
    /** When set, every lookup throws it. */
    public static IOException failure;

    @Resetter
    public static void reset() {
        PLACES.clear();
        fromLocation = new ArrayList<>();
        failure = null;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) throws IOException {
        if (failure != null) throw failure;
        List<Address> found = new ArrayList<>();
        double[] point = name == null ? null : PLACES.get(name.trim().toLowerCase(Locale.ROOT));
        if (point != null) {
            Address address = new Address(Locale.ENGLISH);
            address.setLatitude(point[0]);
            address.setLongitude(point[1]);
            address.setFeatureName(name);
            address.setAddressLine(0, name);
            found.add(address);
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        if (failure != null) throw failure;
        return fromLocation;
    }

    /** Adds a place the lookups find. */
    public static void add(String name, double latitude, double longitude) {
        PLACES.put(name.toLowerCase(Locale.ROOT), new double[]{latitude, longitude});
    }
}
