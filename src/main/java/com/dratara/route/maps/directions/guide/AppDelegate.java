/*
 * Application object that publishes itself through a static getter and creates a single Volley
 * request queue for the whole app the first time one is needed. getInstance returns null until
 * onCreate has run, and addToRequestQueue tags each request before queuing it.
 */
package com.dratara.route.maps.directions.guide;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dratara.route.maps.directions.guide.ui.MainApplication;

/**
 * The application: keeps MainApplication's locale wrapping and holds the one Volley queue.
 */
public class AppDelegate extends MainApplication {

    private static AppDelegate instance;
    private RequestQueue requestQueue;

    public static AppDelegate getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        if (requestQueue == null) {
            // Built on first use from the application context.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}
