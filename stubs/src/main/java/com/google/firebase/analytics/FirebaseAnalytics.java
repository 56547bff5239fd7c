// Stand-in for Firebase Analytics (FirebaseAnalytics): no analytics service here; logEvent writes
// the event and its parameters to android.util.Log under the tag "FirebaseAnalytics".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";

        private Event() {
        }
    }

    public static final class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";

        private Param() {
        }
    }

    private FirebaseAnalytics() {
    }

    /**
     * The context argument is ignored in this stub, unlike Firebase, which uses it to find the
     * app's analytics instance.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder sb = new StringBuilder(name);
        if (params != null) {
            for (String key : params.keySet()) sb.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i(TAG, sb.toString());
    }
}
