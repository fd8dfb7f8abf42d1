package com.dradaza.core.util;

import java.util.Locale;

/**
 * Utility class for obtaining specific locale properties.
 */
public class LocaleUtil {

    /**
     * Returns a user friendly language tag, that is compliant with the RFC 5646 specification,
     * by making a call to {@link Locale#toLanguageTag()} of the system default locale.
     * It's not just the language code, it's tag that is combination of language and country codes separated by dash.
     * Example: Canada in French (France) = fr-CA
     * @return language tag
     */
    public static String getLanguageTag() {
        // The default is read at call time, so this reflects any Locale.setDefault made by
        // LocaleManager.setLocale.
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * Returns a lowercase, two-letter ISO-639 code of the system default locale that is formatted in such a way
     * that is appropriate for the Google APIs that are expected to consume it.
     * @return language code
     */
    public static String getLanguageCodeForGoogleApis() {
        // Only the language part is returned, so fr-CA yields "fr".
        return Locale.getDefault().getLanguage();
    }

}
