/*
 * Finds one location for its listener in up to two steps. getLastLocation first checks that
 * location permission is granted. It then compares the cached fixes of GPS and network and passes
 * on the newer one. Only when neither provider has a cached fix does it ask the first enabled
 * provider, GPS before network, for a single update delivered on the main thread.
 */
package com.dratara.route.maps.directions.guide.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

/**
 * Reports the newest last-known fix of the GPS and network providers, or waits for one fix from an
 * enabled provider.
 */
public class SimpleLocationGetter {

    public interface OnLocationGetListener {
        void onLocationReady(Location location);

        void onError(String message);
    }

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final OnLocationGetListener listener;

    public SimpleLocationGetter(Context context, OnLocationGetListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void getLastLocation() {
        // Either permission is enough, because the error is reported only when both fine and
        // coarse are denied.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onError("Location permission not granted");
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : PROVIDERS) {
            Location location = manager.getLastKnownLocation(provider);
            // Keeps the fix with the later timestamp. The comparison is strict, so on equal times
            // GPS, which comes first in PROVIDERS, wins.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null) {
            listener.onLocationReady(best);
            return;
        }
        // Only the first enabled provider is asked. The return right after the request ends the
        // loop, so network is tried only when GPS is disabled.
        for (String provider : PROVIDERS) {
            if (manager.isProviderEnabled(provider)) {
                // Passing the main Looper makes the fix arrive on the main thread, whichever
                // thread called getLastLocation.
                manager.requestSingleUpdate(provider, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        listener.onLocationReady(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                }, Looper.getMainLooper());
                return;
            }
        }
        listener.onError("No location provider is enabled");
    }
}
