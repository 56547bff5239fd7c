/*
 * Reverse-geocodes a LatLng into one Android Address, using a Geocoder kept in a static field. The
 * first call creates the Geocoder with the Context and default Locale of that moment, and later
 * calls reuse it. The result is null when nothing matches or the lookup throws, so callers must
 * check for null.
 */
package com.dratara.route.maps.directions.guide.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class GeoCoderHelper {

    private static Geocoder geocoder;

    public static Address getFromLocation(Context context, LatLng latLng, int maxResults) {
        if (geocoder == null)
            geocoder = new Geocoder(context, Locale.getDefault());

        try {
            List<Address> addresses = geocoder.getFromLocation(
                    latLng.latitude,
                    latLng.longitude,
                    maxResults);
            // maxResults only limits the lookup; at most the first address is ever returned.
            if (addresses.size() == 0) {
                Timber.e("No address found");
                return null;
            } else {
                return addresses.get(0);
            }
        } catch (Exception ex) {
            Timber.e(ex, "GeoCoder getFromLocation");
        }
        return null;
    }
}
