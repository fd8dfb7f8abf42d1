/*
 * Switches both the process default locale and the given context's resource configuration to a
 * language plus an optional country.
 */
package com.dradaza.core.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LocaleManager {

    public static void setLocale(String language, String country, Context context) {
        //if we haven't specified a language code, don't bother
        if (TextUtils.isEmpty(language) || context == null) {
            return;
        }

        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        // An empty country falls back to the language alone; for example, ("fr", "CA") gives fr_CA
        // and ("fr", "") gives fr.
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country)) {
            Locale.setDefault(new Locale(language, country));
            configuration.setLocale(new Locale(language, country));
        } else if (!TextUtils.isEmpty(language)) {
            Locale.setDefault(new Locale(language));
            configuration.setLocale(new Locale(language));
        }
        // updateConfiguration affects only this context's Resources, while Locale.setDefault
        // affects the whole process.
        resources.updateConfiguration(configuration, displayMetrics);
    }

}
