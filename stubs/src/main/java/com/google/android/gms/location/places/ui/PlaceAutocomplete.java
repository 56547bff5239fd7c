// Stand-in for Google Play services places (PlaceAutocomplete): IntentBuilder makes a plain Intent
// for the autocomplete screen (none is installed here), carrying the mode and any filter.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.AutocompleteFilter;

public final class PlaceAutocomplete {
    public static final int MODE_FULLSCREEN = 1;
    public static final int MODE_OVERLAY = 2;

    private PlaceAutocomplete() {
    }

    public static final class IntentBuilder {
        private final int mode;
        private AutocompleteFilter filter;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public IntentBuilder setFilter(AutocompleteFilter filter) {
            this.filter = filter;
            return this;
        }

        /**
         * This never throws the declared exceptions, unlike the library, which throws them when
         * Google Play services is missing or out of date.
         */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            Intent intent = new Intent("com.google.android.gms.location.places.ui.AUTOCOMPLETE").putExtra("mode", mode);
            if (filter != null) {
                intent.putExtra("type_filter", filter.getTypeFilter()).putExtra("country", filter.getCountry());
            }
            return intent;
        }
    }
}
