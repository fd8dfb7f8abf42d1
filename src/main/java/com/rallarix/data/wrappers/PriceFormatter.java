/*
 * Turns fee, time-of-use fee and tax data into display text using the app's string and plural
 * resources. formatFeeValue prefers a supplied localized string, otherwise formats the amount as
 * currency and picks a plural template from the fee's unit. A null fee or a null or zero tax
 * percent falls back to the shared free string.
 */
package com.rallarix.data.wrappers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dradaza.core.data.map.Fee;
import com.dradaza.core.data.map.Tax;
import com.dradaza.core.data.map.TouFee;
import com.dradaza.core.util.TimeUtil;
import com.dradaza.core.util.UnitsUtil;
import com.rallarix.R;

public class PriceFormatter
{
	public static int getFeeUnitPluralRes(Fee fee)
	{
		// Mapping a null unit to NONE keeps the switch from receiving null, which would throw
		// NullPointerException.
		Fee.FeeUnit unit = (fee.unit == null) ? Fee.FeeUnit.NONE : fee.unit;
		switch (unit)
		{
			case HOUR:
				return R.plurals.x_per_hrs;
			case KWH:
				return R.plurals.x_per_kwhs;
			case MINUTE:
				return R.plurals.x_per_mins;
			case NONE:           // Sometimes backend doesn't send a unit just an amount
				return R.plurals.x_per_none;
			case SECOND:
				return R.plurals.x_per_secs;
			case SESSION:
				return R.plurals.x_per_sessions;
			default:
				return R.plurals.x_per_none;
		}
	}

	/**
	 * @return for example "$0.08 / kWh", or "Free" if there is no fee.
	 */
	@NonNull
	public static String formatFeeValue(@NonNull Context context, @NonNull String currencyCode, Fee fee)
	{
		if (fee == null)
		{
			return getPriceItemFreeString(context);
		}
		else if(!TextUtils.isEmpty(fee.localizedDisplay))
		{
			// If a localized display is supplied then assume it is valid
			return fee.localizedDisplay;
		}
		else
		{
			String amountStr = "";
			String pricePerUnitStr = "";
			// A unit amount of zero or less leaves amountStr empty, so the template gets an empty
			// second argument.
			if (fee.getUnitAmount() > 0)
			{
				amountStr = String.valueOf(fee.getUnitAmount());
			}

			// A null amount is formatted as zero in the given currency.
			pricePerUnitStr = UnitsUtil.formatCurrency(currencyCode, fee.amount != null ? fee.amount : 0, false).toString();

			// Example "$0.08 / 2 kWh" or "$2.11 / hr"
			return context.getResources().getQuantityString(getFeeUnitPluralRes(fee), fee.getUnitAmount(), pricePerUnitStr, amountStr);
		}
	}

	public static String formatTouFeeStartEndTime(@NonNull Context context, TouFee touFee)
	{
		// This is for example "7:00 AM - 9:00 PM" (or "07:00 - 21:00")
		if (touFee == null || touFee.startTime == null || touFee.endTime == null)
		{
			// A missing fee or either missing time gives an empty string, not the free text.
			return "";
		}

		return context.getString(R.string.x_dash_y, TimeUtil.getLocaleTime(context, touFee.startTime), TimeUtil.getLocaleTime(context, touFee.endTime));
	}

	@NonNull
	public static String formatTaxName(@NonNull Context context, Tax tax)
	{
		// The tax must be non-null; the name is returned as stored.
		return tax.name;
	}

	/**
	 * @return for example "8.75 %"
	 */
	public static String formatTaxPercentage(@NonNull Context context, Tax tax)
	{
		// Zero is treated like a missing percent and shown as the free text, so 0 % never appears.
		if (tax != null && tax.percent != null && tax.percent != 0f)
		{
			return context.getString(R.string.str_percent, tax.percent.toString());
		}
		else
		{
			return getPriceItemFreeString(context);
		}
	}

	public static String getPriceItemFreeString(@NonNull Context context)
	{
		return context.getString(R.string.free);
	}

	public static String getStationPriceFreeString(@NonNull Context context)
	{
		return context.getString(R.string.free);
	}
}
