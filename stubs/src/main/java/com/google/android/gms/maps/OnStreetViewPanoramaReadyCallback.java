// Stand-in for Google Play services maps (OnStreetViewPanoramaReadyCallback): told when a panorama is ready.
package com.google.android.gms.maps;

public interface OnStreetViewPanoramaReadyCallback {
    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
