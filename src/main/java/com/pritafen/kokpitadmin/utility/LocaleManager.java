package com.pritafen.kokpitadmin.utility;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the chosen language ("en" or "tr") in the default preferences and applies it to an
 * activity's context.
 */
public class LocaleManager {
    private static final String LANGUAGE_KEY = "LANGUAGE";

    /**
     * "en" until another language is chosen.
     */
    public static String currentLang(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(LANGUAGE_KEY, "en");
    }

    public static void setLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LANGUAGE_KEY, language).commit();
    }

    /**
     * A context whose configuration carries the chosen language, for attachBaseContext.
     */
    public static Context onAttach(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(currentLang(context)));
        return context.createConfigurationContext(configuration);
    }
}
