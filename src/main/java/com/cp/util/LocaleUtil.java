package com.cp.util;

import java.util.Locale;

public class LocaleUtil
{
	/**
	 * Returns the ISO languageCode that is used for localization in Google APIs
	 */
	public static String getLanguageCodeForGoogleApis()
	{
		// Language subtag only, for example "en" for en-US. getLanguageTag returns "en-US".
		return Locale.getDefault().getLanguage();
	}

	public static String getLanguageTag()
	{
		return Locale.getDefault().toLanguageTag();
	}
}
