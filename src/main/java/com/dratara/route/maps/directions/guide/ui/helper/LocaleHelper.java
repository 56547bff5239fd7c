package com.dratara.route.maps.directions.guide.ui.helper;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Applies the language saved under "language" in the "app" preferences (a language code such as
 * "it"), or the default when none is saved.
 */
public class LocaleHelper {

    public static Context onAttach(Context context, String defaultLanguage) {
        String language = context.getSharedPreferences("app", Context.MODE_PRIVATE)
                .getString("language", defaultLanguage);
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
