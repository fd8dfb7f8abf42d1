package com.dradaza.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dradaza.core.CPCore;
import com.dradaza.core.R;
import com.dradaza.core.data.charging.ChargingStatus;
import com.dradaza.core.data.map.ChargingSession;

/**
 * Fills the views of a charging session (status, cost, duration, distance, energy, state of
 * charge) the same way on every screen that shows one.
 */
public class ChargingActivityUtil
{
	/**
	 * Units and other segments marked with "{!}" in the formatted strings are drawn at this
	 * relative size.
	 */
	public static final float UNIT_RELATIVE_SIZE = .6F;

	// #### Status

	/**
	 * A random delay text wins over the status. WAITING shows the progress bar instead of the
	 * text. The interrupted description, when given, is shown only for a fault.
	 */
	public static void initStatusTextView(@NonNull TextView statusText, @Nullable View progressBar, @Nullable TextView interruptedDescText,
										  @Nullable String randomDelayText, @Nullable ChargingStatus chargingStatus)
	{
		Context context = statusText.getContext();
		if (progressBar != null)
		{
			progressBar.setVisibility(View.GONE);
		}
		if (interruptedDescText != null)
		{
			interruptedDescText.setVisibility(View.GONE);
		}
		statusText.setVisibility(View.VISIBLE);

		if (chargingStatus == null)
		{
			statusText.setText(context.getString(R.string.status_none));
			statusText.setBackgroundResource(R.drawable.pill_dark_gray);
			return;
		}

		if (StationUtil.isRandomDelayed(chargingStatus, randomDelayText))
		{
			statusText.setText(randomDelayText);
			statusText.setBackgroundResource(R.drawable.station_status_waitlist_bg);
			return;
		}

		switch (chargingStatus)
		{
			case CHARGING:
				statusText.setText(context.getString(R.string.status_charging));
				statusText.setBackgroundResource(R.drawable.pill_blue);
				break;
			case WAITING:
				statusText.setVisibility(View.GONE);
				if (progressBar != null)
				{
					progressBar.setVisibility(View.VISIBLE);
				}
				break;
			case NOT_CHARGING:
				statusText.setText(context.getString(R.string.status_not_charging));
				statusText.setBackgroundResource(R.drawable.pill_dark_gray);
				break;
			case FAULT:
				statusText.setText(context.getString(R.string.status_fault));
				statusText.setBackgroundResource(R.drawable.pill_red);
				if (interruptedDescText != null)
				{
					interruptedDescText.setText(context.getString(R.string.charging_interrupted));
					interruptedDescText.setVisibility(View.VISIBLE);
				}
				break;
			case DONE:
				statusText.setText(context.getString(R.string.session_ended));
				statusText.setBackgroundResource(R.drawable.pill_dark_gray);
				break;
			case FULLY_CHARGED:
				statusText.setText(context.getString(R.string.status_charging_complete));
				statusText.setBackgroundResource(R.drawable.pill_blue);
				break;
		}
	}

	// #### Cost

	public static SpannableString initCostTextView(@Nullable TextView costView, boolean isHomeCharger, ChargingSession.PaymentType paymentType,
												   String currencyIsoCode, String totalAmount, boolean roundUp, boolean showPillOrSuffix,
												   boolean useColorIndicator, boolean showFreeSessionAsZero)
	{
		return initCostTextView(costView, isHomeCharger, paymentType, currencyIsoCode, totalAmount, roundUp, showPillOrSuffix,
								useColorIndicator, showFreeSessionAsZero, null);
	}

	/**
	 * Builds the cost text and sets it on costView when one is given.
	 *
	 * @param roundUp               currency symbols drawn at full size, without superscript
	 * @param showPillOrSuffix      pricing is known (utility or manual price), so a home session shows its amount
	 * @param useColorIndicator     a free session is drawn in green
	 * @param showFreeSessionAsZero a free session shows its amount (0) instead of "free"
	 * @param costString            an already built cost text; when empty the text is built from the other values
	 */
	public static SpannableString initCostTextView(@Nullable TextView costView, boolean isHomeCharger, ChargingSession.PaymentType paymentType,
												   String currencyIsoCode, String totalAmount, boolean roundUp, boolean showPillOrSuffix,
												   boolean useColorIndicator, boolean showFreeSessionAsZero, @Nullable String costString)
	{
		SpannableString cost;
		if (!TextUtils.isEmpty(costString))
		{
			cost = new SpannableString(costString);
		}
		else if (!TextUtils.isEmpty(totalAmount) && Double.parseDouble(totalAmount) > 0)
		{
			// A positive amount keeps the currency spans of the formatter.
			cost = UnitsUtil.formatCurrency(currencyIsoCode, totalAmount, roundUp);
		}
		else
		{
			Context context = costView != null ? costView.getContext() : getCoreContext();
			cost = new SpannableString(getSessionCostString(context, isHomeCharger, paymentType, currencyIsoCode, totalAmount,
															showPillOrSuffix, roundUp, showFreeSessionAsZero));
		}

		if (useColorIndicator && paymentType == ChargingSession.PaymentType.FREE && !showFreeSessionAsZero)
		{
			Context context = costView != null ? costView.getContext() : getCoreContext();
			cost.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.green1)), 0, cost.length(),
						 Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		if (costView != null)
		{
			costView.setVisibility(View.VISIBLE);
			costView.setText(cost);
		}
		return cost;
	}

	/**
	 * The cost label of a session, or an em dash while its charging info is not valid. Null when
	 * there is no session.
	 */
	@Nullable
	public static String initCostlabel(@NonNull Context context, boolean chargingInfoValid, @Nullable ChargingSession session,
									   boolean showFreeSessionAsZero)
	{
		if (session == null)
		{
			return null;
		}
		if (!chargingInfoValid)
		{
			return context.getString(R.string.em_dash);
		}
		return getSessionCostString(context, session.isHomeCharger, session.paymentType, session.currencyIsoCode, session.totalAmount,
									session.utility != null || session.hasManualPricing(), true, showFreeSessionAsZero);
	}

	/**
	 * Checks run in order. A positive amount is always shown. Next, a home charger without
	 * editable pricing gets a dash. Next, a free session gets the "free" text unless showFee is
	 * set. Otherwise the amount, for example "0", is formatted.
	 */
	@NonNull
	public static String getSessionCostString(@NonNull Context context, boolean isHomeCharger, ChargingSession.PaymentType paymentType,
											  String currencyIsoCode, String totalAmount, boolean canEditPricing,
											  boolean abbreviateCurrency, boolean showFee)
	{
		if (!TextUtils.isEmpty(totalAmount) && Double.parseDouble(totalAmount) > 0)
		{
			return UnitsUtil.formatCurrency(currencyIsoCode, totalAmount, abbreviateCurrency).toString();
		}
		else if (isHomeCharger && !canEditPricing)
		{
			return context.getString(R.string.em_dash);
		}
		else if (paymentType == ChargingSession.PaymentType.FREE && !showFee)
		{
			return context.getString(R.string.free);
		}
		else
		{
			return UnitsUtil.formatCurrency(currencyIsoCode, totalAmount, abbreviateCurrency).toString();
		}
	}

	// #### Duration

	public static void initDurationTextView(@NonNull TextView durationView, long sessionTime)
	{
		durationView.setText(TimeUtil.getHourMinuteFormat(sessionTime));
	}

	/**
	 * @param unitsRelativeSize relative size of the hour and minute units
	 */
	public static void initDurationTextView(@NonNull TextView durationView, long sessionTime, float unitsRelativeSize)
	{
		durationView.setText(TimeUtil.getHourMinuteFormat(null, sessionTime, unitsRelativeSize));
	}

	// #### Distance

	/**
	 * Sets the miles or the kilometers text, following the distance unit in use.
	 */
	public static void initDistanceTextView(@NonNull TextView textView, int milesStringResId, int kilometersStringResId)
	{
		textView.setText(UnitsUtil.usesMiles() ? milesStringResId : kilometersStringResId);
	}

	/**
	 * Sets the distance added, in the unit in use, as a bare number. milesAdded is in miles.
	 */
	public static void initEstimatedDistanceTextView(@NonNull TextView textView, double milesAdded)
	{
		textView.setText(String.valueOf(UnitsUtil.getRoundedLocaleDistance(milesAdded)));
	}

	/**
	 * Sets the distance added with its unit, from the miles or kilometers plurals. milesAdded is
	 * in miles.
	 */
	public static void initEstimatedDistanceTextViewFormatted(@NonNull TextView textView, int milesPluralsResId, int kilometersPluralsResId,
															  double milesAdded)
	{
		int distance = UnitsUtil.getRoundedLocaleDistance(milesAdded);
		String text = textView.getResources().getQuantityString(UnitsUtil.usesMiles() ? milesPluralsResId : kilometersPluralsResId,
																distance, distance);
		textView.setText(getSegmentedSpannable(text));
	}

	/**
	 * Sets the free distance of a promotion with its unit, from the miles or kilometers string.
	 * The amount is in miles; a missing amount counts as 0.
	 */
	public static void initFreeDistanceTextViewFormatted(@NonNull TextView textView, int milesStringResId, int kilometersStringResId,
														 @Nullable Double amount)
	{
		int distance = UnitsUtil.getRoundedLocaleDistance(amount == null ? 0 : amount);
		String text = textView.getContext().getString(UnitsUtil.usesMiles() ? milesStringResId : kilometersStringResId, distance);
		textView.setText(getSegmentedSpannable(text));
	}

	/**
	 * Sets the distance being added per hour at the current power, for example "20 miles per hour
	 * at 6.6 kW".
	 */
	public static void initEstimatedDistanceBeingAddedLabel(@NonNull TextView textView, int milesPluralsResId, int kilometersPluralsResId,
															@NonNull ChargingSession chargingSession)
	{
		int distancePerHour = UnitsUtil.getRoundedLocaleDistance(chargingSession.milesAddedPerHour);
		String power = UnitsUtil.formatKw(chargingSession.powerKw);
		String text = textView.getResources().getQuantityString(UnitsUtil.usesMiles() ? milesPluralsResId : kilometersPluralsResId,
																distancePerHour, distancePerHour, power);
		textView.setText(getSegmentedSpannable(text));
	}

	/**
	 * The distance added with its unit, for example "12 mi". A missing distance counts as 0.
	 */
	@NonNull
	public static String getEstimatedDistanceAddedWithUnit(@NonNull Resources resources, @Nullable Double milesAdded)
	{
		int distance = UnitsUtil.getRoundedLocaleDistance(milesAdded == null ? 0 : milesAdded);
		String unit = UnitsUtil.usesMiles() ? resources.getString(R.string.mi) : resources.getString(R.string.km);
		return distance + " " + unit;
	}

	// #### State of charge

	/**
	 * Sets the state of charge rounded to a whole percent, so 72.5 displays as 73.
	 */
	public static void initSocXPercent(@NonNull TextView textView, @NonNull Float soc)
	{
		textView.setText(textView.getContext().getString(R.string.x_percent_full, Math.round(soc)));
		textView.setVisibility(View.VISIBLE);
	}

	// #### Energy

	/**
	 * The number of fraction digits in the energy text from the server: "12.345" gives 3, "12"
	 * and an empty text give 0.
	 */
	public static int getFractionDigitsCountForEnergyDisplay(@Nullable String energyKwhDisplay)
	{
		if (TextUtils.isEmpty(energyKwhDisplay))
		{
			return 0;
		}
		int separator = energyKwhDisplay.indexOf('.');
		return separator < 0 ? 0 : energyKwhDisplay.length() - separator - 1;
	}

	/**
	 * The energy in the local number format, keeping the fraction digits that the server sent. An
	 * empty text counts as 0 kWh.
	 */
	@NonNull
	public static String getFormattedKwh(@Nullable String energyKwhDisplay)
	{
		double kwh = !TextUtils.isEmpty(energyKwhDisplay) ? Double.parseDouble(energyKwhDisplay) : 0.0;
		return UnitsUtil.formatKwhDisplay(kwh, getFractionDigitsCountForEnergyDisplay(energyKwhDisplay));
	}

	public static void setFormattedKwh(@NonNull TextView textView, @Nullable String energyKwhDisplay)
	{
		textView.setText(getFormattedKwh(energyKwhDisplay));
	}

	/**
	 * The energy added with its unit, for example "12.3 kWh".
	 */
	@NonNull
	public static String getKwhAddedValue(@NonNull Context context, @Nullable String energyKwhDisplay)
	{
		return context.getString(R.string.x_kwh, getFormattedKwh(energyKwhDisplay));
	}

	/**
	 * The energy put into stringResId, with the "{!}" marked segments drawn smaller.
	 */
	@NonNull
	public static SpannableString spannableKwhValueAndUnit(@NonNull Context context, @Nullable String energyKwhDisplay, int stringResId)
	{
		String text = context.getString(stringResId, getFormattedKwh(energyKwhDisplay));
		return new SpannableString(getSegmentedSpannable(text));
	}

	public static void formatKwhValueAndUnit(@NonNull TextView textView, @Nullable String energyKwhDisplay, int stringResId)
	{
		textView.setText(spannableKwhValueAndUnit(textView.getContext(), energyKwhDisplay, stringResId));
	}

	/**
	 * The energy put into stringResId with the "{!}" markers taken out and no size spans, for
	 * hosts (the car screen) that accept only their own spans.
	 */
	@NonNull
	public static SpannableString getFormattedSpannableForEnergyDisplay(@NonNull Context context, @Nullable String energyKwhDisplay,
																		 int stringResId)
	{
		String text = context.getString(stringResId, getFormattedKwh(energyKwhDisplay));
		return new SpannableString(text.replaceAll(SegmentedSpannableGenerator.DEFAULT_SEPARATOR, ""));
	}

	// #### Helpers

	private static Spannable getSegmentedSpannable(@NonNull String text)
	{
		return new SegmentedRelativeSizeSpannableGenerator(UNIT_RELATIVE_SIZE)
			.generateSpannable(text, SegmentedSpannableGenerator.DEFAULT_SEPARATOR);
	}

	private static Context getCoreContext()
	{
		return CPCore.getInstance().getCONTEXT();
	}
}
