// Stand-in for Google Mobile Ads (AdRequest): a request; the stand-in fills every one with a placeholder.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
