package com.dranotra.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import java.util.Locale;

/**
 * The app language ("en" or "th"), chosen by the user and applied over the device language. It is
 * kept in the default shared preferences, apart from the app preferences that logout clears.
 */
public class LocaleHelper {

    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";
    /**
     * Until the user chooses, the app is in Thai. Callers treat anything but "en" as Thai.
     */
    private static final String DEFAULT_LANGUAGE = "th";

    private LocaleHelper() {}

    /**
     * Applies the stored language to the application's resources at start-up.
     */
    public static void onCreate(Context context) {
        applyLanguage(context, getLanguage(context));
    }

    @NonNull
    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SELECTED_LANGUAGE, DEFAULT_LANGUAGE);
    }

    /**
     * Stores the language and applies it to the context and the application. Screens already shown
     * keep their text until they are recreated; BaseActivity does that when it resumes.
     */
    public static void setLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(SELECTED_LANGUAGE, language)
                .commit();
        applyLanguage(context, language);
    }

    @SuppressWarnings("deprecation")
    private static void applyLanguage(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        updateResources(context.getResources(), locale);
        Context application = context.getApplicationContext();
        if (application != null && application != context) {
            updateResources(application.getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
