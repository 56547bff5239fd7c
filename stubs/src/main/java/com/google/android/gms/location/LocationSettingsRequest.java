// Stand-in for Google Play services location (LocationSettingsRequest): the requests whose settings
// are to be checked; the stand-in SettingsApi asks only whether GPS is on, so nothing is kept.
package com.google.android.gms.location;

public final class LocationSettingsRequest {
    private LocationSettingsRequest() {
    }

    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
