// Stand-in for Google Play services maps (StreetViewPanorama): no imagery; setPosition keeps the
// position and reports it (as a StreetViewPanoramaLocation, null for a null position) to the change
// listener, posted as the real one arrives later.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaLink;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

import java.util.Locale;

public final class StreetViewPanorama {
    public interface OnStreetViewPanoramaChangeListener {
        void onStreetViewPanoramaChange(StreetViewPanoramaLocation location);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable onChange;
    private OnStreetViewPanoramaChangeListener listener;
    private StreetViewPanoramaLocation location;

    StreetViewPanorama(Runnable onChange) {
        this.onChange = onChange;
    }

    public void setPosition(LatLng position) {
        setPosition(position, 50);
    }

    /** A panorama is found at the very position asked for, whatever the radius. */
    public void setPosition(LatLng position, int radius) {
        final StreetViewPanoramaLocation found = position == null ? null : new StreetViewPanoramaLocation(
                new StreetViewPanoramaLink[0], position,
                String.format(Locale.US, "%.6f,%.6f", position.latitude, position.longitude));
        location = found;
        onChange.run();
        handler.post(() -> {
            if (listener != null) listener.onStreetViewPanoramaChange(found);
        });
    }

    public void setOnStreetViewPanoramaChangeListener(OnStreetViewPanoramaChangeListener listener) {
        this.listener = listener;
    }

    public StreetViewPanoramaLocation getLocation() {
        return location;
    }
}
