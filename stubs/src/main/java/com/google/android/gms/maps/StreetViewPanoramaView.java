// Stand-in for Google Play services maps (StreetViewPanoramaView): a plain view (usable in layouts)
// printing its panorama's position; the lifecycle calls forwarded to it do nothing.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

import java.util.Locale;

public class StreetViewPanoramaView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView label;
    private final StreetViewPanorama panorama;

    public StreetViewPanoramaView(Context context) {
        this(context, null);
    }

    public StreetViewPanoramaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StreetViewPanoramaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        label = new TextView(context);
        label.setBackgroundColor(Color.rgb(120, 144, 156));
        label.setTextColor(Color.WHITE);
        label.setPadding(16, 16, 16, 16);
        addView(label, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        panorama = new StreetViewPanorama(this::print);
        print();
    }

    public void getStreetViewPanoramaAsync(final OnStreetViewPanoramaReadyCallback callback) {
        handler.post(() -> callback.onStreetViewPanoramaReady(panorama));
    }

    /**
     * Google Play services' view needs these lifecycle calls forwarded before it works, but this
     * stub shows its label and delivers its panorama without them.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    private void print() {
        StreetViewPanoramaLocation location = panorama.getLocation();
        label.setText(location == null ? "Street View" : String.format(Locale.US, "Street View\n%.5f, %.5f",
                location.position.latitude, location.position.longitude));
    }
}
