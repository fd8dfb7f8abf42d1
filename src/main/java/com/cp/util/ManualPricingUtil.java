package com.cp.util;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.dradaza.core.util.UnitsUtil;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.cp.session.Session;
import com.cp.ui.dialog.CPManualUtilityPricingBottomSheetDialog;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Currency;
import java.util.Locale;

public class ManualPricingUtil
{
	public static final int DEFAULT_DECIMAL_PLACES = 4;
	/**
	 * maximumPriceKwh and integerDigits must stay in step, so change them only through
	 * setMaximumPriceKwh.
	 */
	public static double maximumPriceKwh = 100;    //default is set to 100/kwh
	public static int integerDigits = 3;   //number of integer digits of maximumPriceKwh

	public static int getDecimalPlaces()
	{
		return CPNetworkSharedPrefs.getCurrency().maxDecimalPlaces;
	}

	public static void setMaximumPriceKwh(double maxPrice)
	{
		maximumPriceKwh = maxPrice;
		// The fractional part is truncated before counting digits. For example, 250.75 gives
		// "250", which is 3 digits.
		integerDigits = String.valueOf((long) maxPrice).length();
	}

	// base number of digits the user can enter
	public static int getNumberOfDigits()
	{
		// With the default 3 integer digits and 4 decimal places, the user can enter 7 digits.
		return integerDigits + getDecimalPlaces();
	}

	// return formatted currency String
	public static String getDisplayPrice(long microcents)
	{
		// need to divide by the Math.pow(10, maxDecimalPlaces)
		String wholeStr = String.valueOf((int) (microcents / Math.pow(10, getDecimalPlaces())));
		// The input is fixed-point, scaled by 10^decimal places. With 4 places, 12345 splits into
		// "1" and "2345", giving 1.2345.
		String remainderStr = String.valueOf(((long) (microcents % Math.pow(10, getDecimalPlaces()))));
		// Pad the fractional part with leading zeros up to the number of decimal places
		while (remainderStr.length() < getDecimalPlaces())
		{
			// Without padding, 5 would read as 0.5. Padded to "0005", it reads as 0.0005.
			remainderStr = "0".concat(remainderStr);
		}
		double price;
		if (TextUtils.isEmpty(remainderStr))
		{
			price = Double.parseDouble(wholeStr);
		}
		else
		{
			price = Double.parseDouble(wholeStr.concat(".").concat(remainderStr));
		}

		// The price is clamped so the display never exceeds the configured maximum per kWh.
		if (price > maximumPriceKwh)
		{
			price = maximumPriceKwh;
		}

		return UnitsUtil.formatCurrency(price, true).toString();
	}

	/**
	 * Function to convert the micro cents to a formatted price without currency symbol
	 */
	public static String getDisplayPriceWithOutCurrencySymbol(long microcents)
	{
		// need to divide by the Math.pow(10, maxDecimalPlaces)
		String wholeStr = String.valueOf((int) (microcents / Math.pow(10, getDecimalPlaces())));
		String remainderStr = String.valueOf(((long) (microcents % Math.pow(10, getDecimalPlaces()))));
		// Pad the fractional part with leading zeros up to the number of decimal places
		while (remainderStr.length() < getDecimalPlaces())
		{
			remainderStr = "0".concat(remainderStr);
		}
		double price;
		if (TextUtils.isEmpty(remainderStr))
		{
			price = Double.parseDouble(wholeStr);
		}
		else
		{
			price = Double.parseDouble(wholeStr.concat(".").concat(remainderStr));
		}

		if (price > maximumPriceKwh)
		{
			price = maximumPriceKwh;
		}
		// The currency code comes from the stored currency ISO code.
		return UnitsUtil.formatNumberForCurrency(CPNetworkSharedPrefs.getCurrencyIsoCode(), price);
	}

	/**
	 * Function to convert the price KWH String to the correct double value based on the
	 * currency; returns 0 if it cannot be parsed
	 */
	public static double getDoubleValueBasedOnLocale(String priceKwh)
	{
		double manualUtilityPriceKwh = 0.0d;
		if (TextUtils.isEmpty(priceKwh))
		{
			return manualUtilityPriceKwh;
		}

		String numberString = priceKwh;
		NumberFormat currencyFormat = UnitsUtil.getCurrencyFormat(CPNetworkSharedPrefs.getCurrencyIsoCode());
		if (currencyFormat != null && currencyFormat.getCurrency() != null)
		{
			// The stored currency's symbol is swapped for the system default symbol, so the
			// default-locale currency parser below can read the text.
			numberString = priceKwh.replace(currencyFormat.getCurrency().getSymbol(),
					CPNetworkSharedPrefs.getSystemDefaultCurrencySymbol());
		}

		try
		{
			// Parsing follows the device's default locale. Text it rejects yields 0.
			Number number = NumberFormat.getCurrencyInstance().parse(numberString);
			manualUtilityPriceKwh = number.doubleValue();
		}
		catch (ParseException ex)
		{
			return manualUtilityPriceKwh;
		}

		return manualUtilityPriceKwh;
	}


	/**
	 * Function to convert the price KWh String to the correct double value based on the
	 * currency
	 */
	public static double getDoubleValueBasedOnLocaleWithException(String priceKwh) throws ParseException
	{
		double manualUtilityPriceKwh = 0.0d;
		if (TextUtils.isEmpty(priceKwh))
		{
			return manualUtilityPriceKwh;
		}

		String numberString = priceKwh;
		NumberFormat currencyFormat = UnitsUtil.getCurrencyFormat(CPNetworkSharedPrefs.getCurrencyIsoCode());
		if (currencyFormat != null && currencyFormat.getCurrency() != null)
		{
			numberString = priceKwh.replace(currencyFormat.getCurrency().getSymbol(), CPNetworkSharedPrefs.getSystemDefaultCurrencySymbol());
		}

		// Same as getDoubleValueBasedOnLocale, except that unparseable text throws ParseException.
		// Empty input still returns 0.
		Number number = NumberFormat.getCurrencyInstance().parse(numberString);
		manualUtilityPriceKwh = number.doubleValue();
		return manualUtilityPriceKwh;
	}

	/**
	 * This method shows bottom sheet dialog for manual utility pricing.
	 *
	 * @param manualUtilityPriceKwh           manual utility price
	 * @param manualUtilityFixedMonthlyCharge monthly fixed utility price
	 */
	public static boolean launchManualPricingBottomSheet(String manualUtilityPriceKwh,
	                                                     double manualUtilityFixedMonthlyCharge,
	                                                     FragmentManager supportFragmentManager)
	{
		// Checking if user eligible for reimbursement or not
		if (shouldLaunchManualPricingBottomSheet())
		{
			String currencyIsoCode = CPNetworkSharedPrefs.getCurrencyIsoCode();

			// String.valueOf on a null price passes the text "null".
			CPManualUtilityPricingBottomSheetDialog.Companion.showManualUtilityPricingDialogForResult(manualUtilityFixedMonthlyCharge,
					currencyIsoCode, String.valueOf(manualUtilityPriceKwh), CPManualUtilityPricingBottomSheetDialog.REQUEST_CODE_MANUAL_PRICING_UPDATION,
					supportFragmentManager);

			return true;
		}
		return false;
	}

	/**
	 * Function to determine whether the user is eligible for the
	 * home charging reimbursement flow
	 *
	 * @return whether the manual pricing bottom sheet should be shown
	 */
	public static boolean shouldLaunchManualPricingBottomSheet()
	{
		// The eligibility rule shared with HomeChargerUtil.shouldPromptUserToSetupReimbursement.
		return (Session.isLeasecoMode() && Session.isACHAlllowed() && Session.isHomeChargingReimbursed());
	}
}
