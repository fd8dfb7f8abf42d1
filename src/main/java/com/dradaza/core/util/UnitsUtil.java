/*
 * Converts and formats distances, energy, power and money for display according to the user's unit
 * preference and locale. Distance methods ask usesMiles, which checks the stored preference before
 * falling back to the device country. They then scale meters or feet, pick fraction digits by
 * magnitude and may add a shrunken unit suffix. Currency methods resolve a currency code and
 * fraction digits from the core utility's currency when present, otherwise from the device locale
 * or USD. They then build a currency format, clamp the amount to INTEGER_PLACES digits and
 * optionally shrink the text around the number with spans.
 */
package com.dradaza.core.util;

import android.content.Context;
import android.location.Location;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import androidx.annotation.NonNull;

import com.cp.util.CrashLog;
import com.dradaza.core.CPCore;
import com.dradaza.core.R;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StationInfo;
import com.dradaza.core.log.Log;
import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.core.util.location.ContinuousLocation;
import com.dradaza.core.util.location.LocationServicesUtil;
import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * {@link UnitsUtil} has a suite of methods to make it easier for the app to use the correct real world units based on the user's locale.
 *
 */
public class UnitsUtil {
	public static final String TAG = UnitsUtil.class.getName();

	/**
	 * Shared cap on integer digits for currency output; it is public and not final, so changing it
	 * alters every currency method that reads it, including the clamp to 10^INTEGER_PLACES - 1.
	 */
	public static int INTEGER_PLACES = 10;

	// Used to determine which measurement system to use
	public static final Set<String> milesCountryCodes = createMilesCountryCodes();

	/**
	 * Builds a fresh mutable set on each call, while the static field holds the one instance built
	 * at class load; lookups are exact and case-sensitive, so lowercase codes are not matched.
	 */
	public static Set<String> createMilesCountryCodes() {
		Set<String> countryCodes = new HashSet<>();
		countryCodes.add("GB");     // United Kingdom
		countryCodes.add("UK");     // United Kingdom
		countryCodes.add("US");     // United States
		countryCodes.add("UM");     // United States minor outlying islands
		countryCodes.add("AS");     // United States American Samoa
		countryCodes.add("BS");     // Bahamas (The)
		countryCodes.add("BZ");     // Belize
		countryCodes.add("VG");     // British Virgin Islands
		countryCodes.add("KY");     // Cayman Islands
		countryCodes.add("DM");     // Dominica
		countryCodes.add("FK");     // Falkland Islands (Islas Malvinas)
		countryCodes.add("GD");     // Grenada
		countryCodes.add("GU");     // Guam
		countryCodes.add("MM");     // Burma (aka Myanmar)
		countryCodes.add("BU");     // Burma
		countryCodes.add("MP");     // Northern Mariana Islands (The)
		countryCodes.add("WS");     // Samoa
		countryCodes.add("LC");     // Saint Lucia
		countryCodes.add("VC");     // Saint Vincent and the Grenadines
		countryCodes.add("SH");     // Saint Helena, Ascension and Tristan da Cunha
		countryCodes.add("KN");     // Saint Kitts and Nevis
		countryCodes.add("TC");     // Turks and Caicos Islands (The)
		countryCodes.add("VI");     // Virgin Islands (US)
		return countryCodes;
	}

	/**
	 * Tells whether the given country uses imperial distance units. To mark a country as such, add its country code to the above
	 * milesCountryCodes set.
	 *
	 * @param countryCode The two character iso country code. Example: United States is "US."
	 *
	 * @return boolean value indicating if miles should be used. false indicates km.
	 */
	public static boolean isMilesCountry(String countryCode) {
		// A null code counts as a miles country, so callers with no country get miles; any
		// non-null code not in the set yields kilometers.
		if (countryCode != null) {
			if (milesCountryCodes.contains(countryCode)) {
				return true;
			}
		} else {
			// No country code was provided so we'll just act as if the default locale might be correct
			return true;
		}

		return false;
	}

	public static boolean usesMiles() {
		boolean isMilesCountry;

		Locale currentLocale = Locale.getDefault();
		String currentLocaleCountryCode = (currentLocale != null) ? currentLocale.getCountry() : null;

		// An explicit MILES or KILOMETERS preference overrides the locale; any other preference
		// value defers to the default locale's country, so the result can change when the device
		// locale changes.
		switch (SharedPrefs.getDistanceUnitType()) {
			case MILES:
				isMilesCountry = true;
				break;
			case KILOMETERS:
				isMilesCountry = false;
				break;
			default:
				isMilesCountry = isMilesCountry(currentLocaleCountryCode);
				break;

		}

		return isMilesCountry;
	}

	/**
	 * Uses the default locale's separators; 12.3456 becomes 12.35 in a US locale, and trailing
	 * zeros are dropped, so 5.0 gives 5.
	 */
	public static String formatKwh(double kWh) {
		NumberFormat format = NumberFormat.getInstance();
		format.setMaximumFractionDigits(2);

		return format.format(kWh);
	}

	/*
	    formatKwhDisplay keeps at least minDecimal fraction digits.
	    formatKwh shows at most two fraction digits.
	 */
	public static String formatKwhDisplay(double kWh, int minDecimal) {
		// Only the minimum is set, so the maximum stays at the NumberFormat default of three
		// fraction digits; with minDecimal 2, 5 prints as 5.00.
		NumberFormat format = NumberFormat.getInstance();
		format.setMinimumFractionDigits(minDecimal);

		return format.format(kWh);
	}

	public static String formatKw(double kilowatts) {
		NumberFormat format = NumberFormat.getInstance();
		// Larger values get fewer decimals: 12.34 gives 12, 3.46 gives 3.5 and 0.456 gives 0.46;
		// every negative value falls into the last branch.
		if (kilowatts >= 10) {
			format.setMaximumFractionDigits(0);
		} else if (kilowatts >= 1) {
			format.setMaximumFractionDigits(1);
		} else {
			format.setMaximumFractionDigits(2);
		}
		return format.format(kilowatts);
	}

	public static String formatKw(double kilowatts, int maxDecimalPlaces) {
		NumberFormat format = NumberFormat.getInstance();
		format.setMaximumFractionDigits(maxDecimalPlaces);
		return format.format(kilowatts);
	}

	public static String formatCurrency(double amount, boolean onlyMaxDecimalDigits) {
		String currencyCode;
		// The utility's currency code wins when the core singleton, utility and currency are all
		// present; otherwise the default locale's currency is used, and Currency.getInstance
		// throws IllegalArgumentException if that locale has no supported country.
		if (CPCore.getInstance() != null && CPCore.getInstance().getUtility() != null && CPCore.getInstance().getUtility().getCurrency() != null) {
			currencyCode = CPCore.getInstance().getUtility().getCurrency().code;
		} else {
			currencyCode = Currency.getInstance(Locale.getDefault()).getCurrencyCode();
		}
		if (onlyMaxDecimalDigits) {
			return formatCurrencyWithOnlyMaxDecimalDigits(currencyCode, amount).toString();
		}
		return formatCurrency(currencyCode, amount, false).toString();
	}

	public static SpannableString formatCurrency(String mCurrency, String amount, boolean noSuperscript) {
		// Null or empty text counts as zero; any other non-numeric text makes Double.parseDouble
		// throw NumberFormatException.
		return formatCurrency(mCurrency, Double.parseDouble(TextUtils.isEmpty(amount) ? "0.00" : amount), noSuperscript);
	}

	public static SpannableString formatCurrency(String mCurrency, double amount, boolean noSuperscript) {
		if (mCurrency == null) {
			if (CPCore.getInstance() != null && CPCore.getInstance().getUtility() != null && CPCore.getInstance().getUtility().getCurrency() != null) {
				mCurrency = CPCore.getInstance().getUtility().getCurrency().code;
			} else {
				final Currency systemDefaultCurrency = Currency.getInstance(Locale.getDefault());
				mCurrency = systemDefaultCurrency.getCurrencyCode();
			}
		}

		int maxDecimalPlaces;

		try {
			// Fraction digits come from the JDK currency data, for example two for USD and zero
			// for JPY; a code the JDK rejects falls back to USD's two digits and is logged, while
			// the code itself is still passed on.
			maxDecimalPlaces = Currency.getInstance(mCurrency).getDefaultFractionDigits();
		} catch (IllegalArgumentException illegalArgumentException) {
			maxDecimalPlaces = Currency.getInstance("USD").getDefaultFractionDigits();
			CrashLog.log("Format Currency less than 3 Exception", "" + mCurrency);
		}

		return formatCurrency(mCurrency, amount, INTEGER_PLACES, maxDecimalPlaces, noSuperscript);
	}

	/**
	 * formatCurrency for when only format with maxDecimalPlaces shall be done
	 */
	public static SpannableString formatCurrencyWithOnlyMaxDecimalDigits(String mCurrency, final double amount) {
		final int maxDecimalPlaces;
		if (CPCore.getInstance() != null && CPCore.getInstance().getUtility() != null && CPCore.getInstance().getUtility().getCurrency() != null) {
			// The digit count comes from the utility's currency even when mCurrency names a
			// different currency, and it is used as both minimum and maximum.
			maxDecimalPlaces = CPCore.getInstance().getUtility().getCurrency().maxDecimalPlaces;
		} else {
			maxDecimalPlaces = Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits();
		}
		return formatCurrency(mCurrency, amount, INTEGER_PLACES, maxDecimalPlaces, false);
	}

	/**
	 * formatCurrency for when both maxDecimalPlaces and minDecimalPlaces shall be done
	 */
	public static SpannableString formatCurrencyWithMaxAndMinDecimalDigits(String mCurrency, final double amount) {
		final int maxDecimalPlaces;
		if (CPCore.getInstance() != null && CPCore.getInstance().getUtility() != null && CPCore.getInstance().getUtility().getCurrency() != null) {
			maxDecimalPlaces = CPCore.getInstance().getUtility().getCurrency().maxDecimalPlaces;
		} else {
			maxDecimalPlaces = Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits();
		}
		// The minimum comes from the device locale while the maximum may come from the utility;
		// the six-argument overload sets the maximum after the minimum, so a minimum above the
		// maximum is lowered to it, and min 2 with max 0 prints no decimals.
		final int minDecimalPlaces = Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits();
		return formatCurrency(mCurrency, amount, INTEGER_PLACES, maxDecimalPlaces, minDecimalPlaces, false);
	}

	/**
	 * Returns only the number text with the currency symbol blanked, padded to exactly
	 * maxDecimalPlaces digits; with two places in a US locale, 1234.5 gives 1,234.50.
	 */
	public static String formatNumberForCurrency(String mCurrencyCode, double amount) {
		final int maxDecimalPlaces;
		if (CPCore.getInstance() != null && CPCore.getInstance().getUtility() != null && CPCore.getInstance().getUtility().getCurrency() != null) {
			maxDecimalPlaces = CPCore.getInstance().getUtility().getCurrency().maxDecimalPlaces;
		} else {
			maxDecimalPlaces = Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits();
		}

		NumberFormat currencyFormat = getCurrencyFormat(mCurrencyCode);
		if (currencyFormat == null) currencyFormat = NumberFormat.getCurrencyInstance();
		currencyFormat.setMinimumFractionDigits(maxDecimalPlaces);
		currencyFormat.setMaximumFractionDigits(maxDecimalPlaces);
		currencyFormat.setMaximumIntegerDigits(INTEGER_PLACES);
		currencyFormat.setMinimumIntegerDigits(1);

		// Same upper clamp as the five-argument formatCurrency overload, applied before
		// formatting.
		double maxValue = Math.pow(10, INTEGER_PLACES);
		if (amount >= maxValue) {
			amount = maxValue - 1;
		}

		return getNumberFormat(currencyFormat).format(amount);
	}

	public static SpannableString formatCurrency(String mCurrencyCode, double amount, int integerDigits, int decimalDigits, boolean noSuperscript) {
		// A null result from getCurrencyFormat means the code was unusable, so the default
		// locale's currency format is used; each call creates its own format, so the digit
		// settings below touch no shared state.
		NumberFormat currencyFormat = getCurrencyFormat(mCurrencyCode);
		if (currencyFormat == null) currencyFormat = NumberFormat.getCurrencyInstance();
		currencyFormat.setMinimumFractionDigits(decimalDigits);
		currencyFormat.setMaximumFractionDigits(decimalDigits);
		currencyFormat.setMaximumIntegerDigits(integerDigits);
		currencyFormat.setMinimumIntegerDigits(1);

		// The plain-number twin is cloned after the digit limits are set, so both formats render
		// identical digits and the span step can find one string inside the other.
		NumberFormat numberFormat = getNumberFormat(currencyFormat);

		// setMaximumIntegerDigits would drop leading digits, so amounts at or above
		// 10^integerDigits are pinned to one less; with 10 places any amount from 10,000,000,000
		// up prints as 9,999,999,999. Only the upper bound is clamped.
		double maxValue = Math.pow(10, integerDigits);
		if (amount >= maxValue) {
			amount = maxValue - 1;
		}

		SpannableString formattedCurrency = formatCurrency(amount, currencyFormat, numberFormat, noSuperscript);

		return formattedCurrency;
	}

	public static SpannableString formatCurrency(String mCurrencyCode, double amount, int integerDigits, int maxDecimalPlaces, int minDecimalPlaces, boolean noSuperscript) {
		NumberFormat currencyFormat = getCurrencyFormat(mCurrencyCode);
		if (currencyFormat == null) currencyFormat = NumberFormat.getCurrencyInstance();
		currencyFormat.setMinimumFractionDigits(minDecimalPlaces);
		currencyFormat.setMaximumFractionDigits(maxDecimalPlaces);
		currencyFormat.setMaximumIntegerDigits(integerDigits);
		currencyFormat.setMinimumIntegerDigits(1);

		NumberFormat numberFormat = getNumberFormat(currencyFormat);

		double maxValue = Math.pow(10, integerDigits);
		if (amount >= maxValue) {
			amount = maxValue - 1;
		}

		SpannableString formattedCurrency = formatCurrency(amount, currencyFormat, numberFormat, noSuperscript);

		return formattedCurrency;
	}

	@NonNull
	public static SpannableString formatCurrency(double amount, @NonNull NumberFormat currencyFormat, @NonNull NumberFormat numberFormat, boolean noSuperscript) {
		String numberStr = numberFormat.format(amount); //Something like 35.00
		String currencyStr = currencyFormat.format(amount); //Something like $35.00

		SpannableString ss1 = new SpannableString(currencyStr);  //such as above, "$35<sup>.00</sup>"

		if (!noSuperscript) {
			// Spans are placed by locating the plain number inside the currency text: for $35.00
			// and 35.00, start is 1 and end is 6, so only the leading symbol gets the 60% size and
			// AlmostSuperscriptSpan, and the trailing range is empty.
			int start = currencyStr.indexOf(numberStr);
			int end = start + numberStr.length();
			// If the plain number does not appear verbatim in the currency text, no spans are set
			// and the text is returned unstyled.
			if (start != -1) {
				ss1.setSpan(new RelativeSizeSpan(0.6f), 0, start, 0);
				ss1.setSpan(new AlmostSuperscriptSpan(), 0, start, 0);

				ss1.setSpan(new RelativeSizeSpan(0.6f), end, currencyStr.length(), 0);
				ss1.setSpan(new AlmostSuperscriptSpan(), end, currencyStr.length(), 0);
			}
		}

		return ss1;
	}

	@NonNull
	public static NumberFormat getNumberFormat(@NonNull NumberFormat currencyFormat) {
		// Clones so the caller's currency format stays unchanged, then blanks only the currency
		// symbol, keeping grouping, sign and digit settings; the cast assumes a DecimalFormat and
		// throws ClassCastException otherwise.
		NumberFormat numberFormat = (NumberFormat) currencyFormat.clone();

		DecimalFormat df = (DecimalFormat) numberFormat;
		DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
		dfs.setCurrencySymbol("");
		df.setDecimalFormatSymbols(dfs);
		return numberFormat;
	}

	public static NumberFormat getCurrencyFormat(String mCurrencyCode) {
		// Codes that are null or not exactly three characters are replaced by the utility's
		// currency code or, failing that, USD; a three-character code the JDK does not know makes
		// Currency.getInstance throw, and null is returned so callers fall back to the default
		// locale format.
		if (mCurrencyCode == null || mCurrencyCode.length() != 3) {
			if (CPCore.getInstance() != null && CPCore.getInstance().getUtility() != null && CPCore.getInstance().getUtility().getCurrency() != null) {
				mCurrencyCode = CPCore.getInstance().getUtility().getCurrency().code;
			} else {
				final Currency systemDefaultCurrency = Currency.getInstance(Locale.US);
				mCurrencyCode = systemDefaultCurrency.getCurrencyCode();
			}
		}

		NumberFormat nf = null;
		try {
			Currency currency = Currency.getInstance(mCurrencyCode);
			// The default locale supplies separators and symbol placement; only the currency
			// itself is swapped in.
			nf = NumberFormat.getCurrencyInstance();
			nf.setCurrency(currency);
		} catch (Exception e) {
			nf = null;
			Log.d(TAG, "currencyCode could not be resolved to a currency format: " + mCurrencyCode);
		}
		return nf;
	}

	/**
	 * Based on the current locale distance preference, this method will return either the distance in miles or km. Pass a value in MILES.
	 *
	 * @param miles distance in miles
	 *
	 * @return <code>int</code> holding the distance for the current locale units system
	 */
	public static int getRoundedLocaleDistance(double miles) {
		// Values arrive in miles and are converted only for kilometer users; 10 miles becomes
		// 16.0934 km and rounds to 16.
		if (!usesMiles()) {
			miles = miles * 1.60934;
		}
		return roundToInt(miles);
	}

	public static String getDistanceForMixpanel(Station station, Location currentLatLon) {
		String distanceMiles = "Unknown";

		if (currentLatLon != null) {
			// station must be non-null; the meter distance is converted to miles regardless of the
			// unit preference, so 3218.68 m gives 2, and a null location yields the text Unknown.
			double dist = calculateDistanceMeters(currentLatLon, station.getLatLng());
			dist = Math.abs(dist / 1609.34);
			NumberFormat formatCoord = NumberFormat.getInstance();
			formatCoord.setMaximumFractionDigits(2);

			String formattedDist = formatCoord.format(dist);


			distanceMiles = formattedDist;
		}

		return distanceMiles;
	}


	public static float getDistanceForMixpanelMeters(Location currentLatLon, LatLng latLng) {
		// -1 marks a missing location or target, apart from any real distance, which is not
		// negative.
		float distanceMeters = -1.0f;

		if (currentLatLon != null && latLng != null) {
			distanceMeters = calculateDistanceMeters(currentLatLon, latLng);
		}

		return distanceMeters;
	}

	public static float getDistanceForMixpanelMeters(@NonNull Context context, @NonNull StationInfo stationInfo) {
		float distanceMeters = -1.0f;

		// When services and permission are granted but no last location exists,
		// calculateDistanceMeters receives null and returns 0 rather than -1.
		if (LocationServicesUtil.isLocationServicesEnabled(context) && ContinuousLocation.getInstance().checkPermissions()) {
			Location currentLatLon = ContinuousLocation.getInstance().getLastKnownLocation();
			distanceMeters = calculateDistanceMeters(currentLatLon, stationInfo.getLatLng());
		}

		return distanceMeters;
	}

	public static String getSystemDefaultCurrencyCode() {
		Currency systemDefaultCurrency = null;
		// Currency.getInstance throws for locales without a supported country, so the US currency
		// is the fallback.
		try {
			systemDefaultCurrency = Currency.getInstance(Locale.getDefault());
		} catch (Exception ex) {
			systemDefaultCurrency = Currency.getInstance(Locale.US);
		}

		return systemDefaultCurrency.getCurrencyCode();
	}

	public static String getSystemDefaultCurrencySymbol() {
		Currency systemDefaultCurrency = null;
		try {
			systemDefaultCurrency = Currency.getInstance(Locale.getDefault());
		} catch (Exception ex) {
			systemDefaultCurrency = Currency.getInstance(Locale.US);
		}

		return systemDefaultCurrency.getSymbol();
	}

    /**
     * Formats <code>distance</code> for readability using {@link Locale#US} number formatting
     *
     * @param distance distance value
     *
     * @return <code>String</code> holding the distance in a nice format
     */
    public static String formatDistanceUsLocale(double distance) {
        String formatted = null;
        double absoluteDistance = Math.abs(distance);

        // Thresholds differ from formatDistanceValue: exactly 10.0 still gets one decimal here,
        // giving 10.0, and the period is the decimal separator whatever the device locale.
        if (absoluteDistance > 10.0) {
            formatted = String.format(Locale.US, "%.0f", distance);
        } else if (absoluteDistance >= 1.0) {
            formatted = String.format(Locale.US, "%.1f", distance);
        } else if (absoluteDistance > 0) {
            formatted = String.format(Locale.US, "%.2f", distance);
        } else {
            // Zero takes this branch and prints 0.
            formatted = String.format(Locale.US, "%.0f", distance);
        }


        return formatted;
    }

	public static Spannable formatDistanceFromMeters(double distance) {
		return formatDistanceFromMeters(distance, false);
	}

	/**
	 * Takes <code>distance</code> and formats it for readability based on the current locale distance preference
	 *
	 * @param distance distance in meters
	 *
	 * @return <code>Spannable</code> holding the distance in a nice format given the current locale units
	 */
	public static Spannable formatDistanceFromMeters(double distance, boolean showUnit) {
		int unitNameResourceId;

		// Meters are divided by 1609.34 for miles or by 1000 for kilometers; 2500 m gives 1.553
		// mi, shown as 1.6, or 2.5 km.
		if (usesMiles()) {
			distance = distance / 1609.34;
			unitNameResourceId = R.string.mi;
		} else {
			distance = distance / 1000.0;
			unitNameResourceId = R.string.km;
		}

		String formattedDistanceValue = formatDistanceValue(distance);
		if (!showUnit) {
			return new SpannableString(formattedDistanceValue);
		}
		return appendUnitSuffix(formattedDistanceValue, unitNameResourceId);
	}

	public static Spannable formatDistanceFromMetersWithoutLocale(double distance) {
		// Same conversion as formatDistanceFromMeters, but formatted with US separators and with
		// no unit suffix.
		if (usesMiles()) {
			distance = distance / 1609.34;
		} else {
			distance = distance / 1000.0;
		}
		String formattedDistanceValue = formatDistanceUsLocale(distance);

		return new SpannableString(formattedDistanceValue);
	}

	public static Spannable formatDistanceFromFeet(int ft) {
		return formatDistanceFromFeet(ft, false);
	}

	/**
	 * Formats feet for Locale
	 *
	 * @param ft - distance in ft
	 *
	 * @return <code>Spannable</code> holding ft in locale
	 */

	public static Spannable formatDistanceFromFeet(int ft, boolean showUnit) {
		double distance;
		int nameRef;
		if (usesMiles()) {
			// Uses 5280 feet per mile and 3280.84 feet per kilometer; 2640 ft gives 0.5 mi, or
			// 0.8047 km shown as 0.8.
			distance = ft / 5280.0;
			nameRef = R.string.mi;
		} else {
			distance = ft / 3280.84;
			nameRef = R.string.km;
		}

		String formattedDistanceValue = formatDistanceValue(distance);
		if (!showUnit) {
			return new SpannableString(formattedDistanceValue);
		}
		//apply distance unit formatting
		return appendUnitSuffix(formattedDistanceValue, nameRef);
	}

	@NonNull
	public static String formatDistanceValue(double distance) {
		NumberFormat distanceFormat = NumberFormat.getInstance();
		double absDistance = Math.abs(distance);

		// Precision depends on magnitude only, so the sign does not matter: 12.3 gives 12, 4.26
		// gives 4.3, 0.123 gives 0.12, and zero gets no decimals.
		if (absDistance >= 10.0) {
			distanceFormat.setMaximumFractionDigits(0);
		} else if (absDistance >= 1.0) {
			distanceFormat.setMaximumFractionDigits(1);
		} else if (absDistance > 0) {
			distanceFormat.setMaximumFractionDigits(2);
		} else {
			distanceFormat.setMaximumFractionDigits(0);
		}

		String formattedDistanceValue = distanceFormat.format(distance);
		return formattedDistanceValue;
	}

	public static SpannableStringBuilder appendUnitSuffix(String value, int nameRef) {
		// Needs the core singleton and its context to read the unit text from string resources.
		// The smaller size covers the separating space and the unit: for value 1.6 and a
		// two-letter unit the builder is six characters long and the span runs from 3 to 6.
		String name = CPCore.getInstance().getCONTEXT().getResources().getString(nameRef);
		SpannableStringBuilder span = new SpannableStringBuilder();
		span.append(value).append(' ').append(name);
		span.setSpan(new RelativeSizeSpan(0.6f), (span.length() - name.length() - 1), span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return span;
	}

	public static int roundToInt(double value) {
		// Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2; the long result is
		// narrowed to int.
		return (int) (Math.round(value));
	}

	public static float calculateDistanceMeters(Location currentLatLon, LatLng stationLatLon) {
		float distance = 0;
		// Either input being null yields 0; otherwise Location.distanceBetween writes the meter
		// distance into results[0], and the three-slot array leaves room for the bearings it may
		// also fill.
		if (currentLatLon != null && stationLatLon != null) {
			float[] results = new float[3];
			Location.distanceBetween(currentLatLon.getLatitude(), currentLatLon.getLongitude(), stationLatLon.latitude, stationLatLon.longitude, results);
			distance = results[0];
		}
		return distance;
	}
}
