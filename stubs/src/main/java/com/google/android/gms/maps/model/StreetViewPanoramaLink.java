// Stand-in for Google Play services maps (StreetViewPanoramaLink): a link to a neighbouring
// panorama. The stand-in panorama has no neighbours, so none is ever made.
package com.google.android.gms.maps.model;

public final class StreetViewPanoramaLink {
    private StreetViewPanoramaLink() {
    }
}
