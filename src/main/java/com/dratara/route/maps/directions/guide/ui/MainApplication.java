/*
 * Hands the application's base context to LocaleHelper.onAttach with "en" and attaches the context
 * that call returns instead.
 */
package com.dratara.route.maps.directions.guide.ui;

import android.app.Application;
import android.content.Context;

import com.dratara.route.maps.directions.guide.ui.helper.LocaleHelper;

public class MainApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base, "en"));
    }
}
