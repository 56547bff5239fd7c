// Stand-in for Google Play services location (FusedLocationProviderApi): hands on to
// android.location.LocationManager (GPS and network providers), so a fix the device reports
// reaches the LocationListener on the main thread.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one forwarding platform listener per LocationListener, so a repeated request replaces the
 * old registration and removal can unregister it.
 */
@SuppressLint("MissingPermission")
public final class FusedLocationProviderApi {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Map<LocationListener, android.location.LocationListener> registrations = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /** The newest last-known fix of the GPS and network providers, or null. */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = manager(client);
        List<String> available = manager.getAllProviders();
        Location best = null;
        for (String provider : PROVIDERS) {
            if (!available.contains(provider)) continue;
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        }
        return best;
    }

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        removeLocationUpdates(client, listener);
        android.location.LocationListener forward = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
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
        };
        LocationManager manager = manager(client);
        List<String> available = manager.getAllProviders();
        for (String provider : PROVIDERS) {
            if (available.contains(provider)) {
                // Unlike Play services, the LocationRequest is ignored: each provider reports with
                // zero minimum time and distance, as often as it has fixes, and the returned
                // status is always SUCCESS.
                manager.requestLocationUpdates(provider, 0, 0, forward, Looper.getMainLooper());
            }
        }
        registrations.put(listener, forward);
        return new PendingResult<>(new Status(LocationSettingsStatusCodes.SUCCESS));
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = registrations.remove(listener);
        if (forward != null) manager(client).removeUpdates(forward);
        return new PendingResult<>(new Status(LocationSettingsStatusCodes.SUCCESS));
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
