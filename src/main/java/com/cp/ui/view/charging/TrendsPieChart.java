/*
 * Shows one month of charging trends: a ring chart with a total value and unit label laid over it.
 * setData hands the month to the ring, replays the scale-out animation on both text views, then
 * rebuilds the text for the chosen mode. In cost mode the total becomes a spanned string with a
 * superscript currency symbol and an enlarged number, or an em dash for a zero home-only month.
 * The text view's content description always gets a full spoken sentence.
 */
package com.cp.ui.view.charging;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradaza.core.data.charging.MonthInfo;
import com.dradaza.core.data.charging.TrendInfo;
import com.dradaza.core.data.charging.TrendMode;
import com.dradaza.core.util.UiUtils;
import com.dradaza.core.util.UnitsUtil;
import com.coulombtech.R;
import com.cp.ui.activity.charging.TrendsUtil;
import com.cp.ui.view.charging.trendschart.Ring;

import java.text.DecimalFormat;
import java.util.Currency;

/**
 * This class represents the top half of the trends layout, there is a circular pie chart and
 * then the total value text lays on top of that
 */
public class TrendsPieChart extends FrameLayout {

	public Ring ring;

	public TextView totalValueText;
	public Animation totalValueAnimation;

	public TextView unitLabel;
	public Animation unitLabelAnimation;

	public final float valueScale = 1.6f; // relative size of the number next to the currency symbol

	/**
	 * Set only by the cost branch of updateText: true when the locale's formatted currency text
	 * ends with a digit, meaning the symbol goes before the number.
	 */
	public boolean symbolPrefixed;

	public TrendsPieChart(Context context) {
		super(context);
		initViews(context);
	}

	public TrendsPieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public TrendsPieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Clearing first makes each call replay the animation from its start, even if the previous run
	 * has not finished.
	 */
	public final void restartAnimations() {
		totalValueText.clearAnimation();
		totalValueText.startAnimation(totalValueAnimation);
		unitLabel.clearAnimation();
		unitLabel.startAnimation(unitLabelAnimation);
	}

	/**
	 * Every constructor calls this, so the child view fields are set before any other method runs.
	 * Inflating with attachToRoot true adds the layout as children of this frame, which is what
	 * lets findViewById locate them.
	 */
	public final void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.trends_pie_chart, this, true);

		this.ring = (Ring) this.findViewById(R.id.Ring);
		this.totalValueText = (TextView) this.findViewById(R.id.TextView_totalValue);
		this.unitLabel = (TextView) this.findViewById(R.id.TextView_unitLabel);

		// Each text view gets its own Animation instance from the same resource, so their timing
		// state is not shared.
		this.totalValueAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_out_from_center);
		this.unitLabelAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_out_from_center);

		UiUtils.removeTextScaling(totalValueText);
	}

	public final void updateText(TrendInfo trendPage, MonthInfo monthInfo, TrendMode currentTrendMode) {
		String totalValue = "";
		String totalInWords = "";
		String unitString = null;
		Resources resources = this.getResources();
		boolean dashText = false;
		SpannableString value = new SpannableString(totalValue);
		// With no month, totalValue stays empty and unitString stays null, so both text views end
		// up cleared.
		if (monthInfo == null) {
			// Nothing to update
		} else if (trendPage != null && currentTrendMode == TrendMode.COST) {
			// Zero total cost with only home data, no public data and no utility info shows an em
			// dash instead of a misleading zero.
			if (!trendPage.hasUtilityInfo() && monthInfo.cost != null && monthInfo.cost.total() == 0 && monthInfo.hasHomeData() && !monthInfo.hasPublicData()) {
				dashText = true;
				totalValue = resources.getString(R.string.em_dash);
			} else {
				String currencyCode = monthInfo.getCurrencyCode();
				if (monthInfo.cost != null) {
					totalValue = UnitsUtil.formatCurrency(currencyCode, monthInfo.cost.total(), false).toString();
				} else {
					totalValue = "0";
				}

				// currency will have a symbol that can be either before or after the number. we need to know that now
				String numberString = totalValue;
				String currencySymbolString;

				symbolPrefixed = false;
				// The check uses the last character only: text like "€12" ends in a digit, so the
				// symbol is prefixed; text ending in the symbol puts it after the number.
				if (Character.isDigit(numberString.charAt(numberString.length() - 1))) {
					symbolPrefixed = true;
				}
						
				Currency currency = Currency.getInstance(currencyCode);
				currencySymbolString = currency.getSymbol();
				if (currencySymbolString == null) {
					// This shouldn't ever really happen, but if it does, show something vaguely appropriate.
					currencySymbolString = "$";
				}

				if (monthInfo.cost != null) {
					// Rebuilds the number as whole units with grouping, so 1234.56 becomes
					// "1,235". When cost is null, numberString keeps "0".
					numberString = new DecimalFormat("##,###").format(monthInfo.cost.total());
				}

				if (symbolPrefixed) {
					totalValue = currencySymbolString + numberString;
					value = new SpannableString(totalValue);
					// Prefixed case, for "$1,235": the superscript covers index 0 up to where the
					// number starts, and the scale span covers the number through the end.
					value.setSpan(new SuperscriptSpan(), 0, totalValue.indexOf(numberString.toString()), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
					value.setSpan(new RelativeSizeSpan(valueScale), totalValue.indexOf(numberString.toString()), totalValue.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
				} else {
					totalValue = numberString + currencySymbolString;
					value = new SpannableString(totalValue);
					// Suffixed case, reversed: the scale span covers the number and the
					// superscript runs from the symbol to the end.
					value.setSpan(new RelativeSizeSpan(valueScale), 0, totalValue.indexOf(currencySymbolString), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
					value.setSpan(new SuperscriptSpan(), totalValue.indexOf(currencySymbolString), totalValue.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
				}

				double totalMonthCost = monthInfo.cost != null ? monthInfo.cost.total() : 0;
				// The spoken description uses the full currency formatting, not the rounded
				// display number.
				totalInWords = resources.getString(R.string.total_cost_month, UnitsUtil.formatCurrency(currencyCode, totalMonthCost, false));
			}
		} else if (currentTrendMode == TrendMode.ENERGY) {
			double totalMonthEnergy = monthInfo.energyKwh != null ? monthInfo.energyKwh.total() : 0;
			totalValue = UnitsUtil.formatKwh(totalMonthEnergy);
			unitString = TrendsUtil.getEnergyUnitLabel(resources);

			totalInWords = resources.getString(R.string.total_energy_month, totalValue);
		} else if (currentTrendMode == TrendMode.DISTANCE) {
			int totalMonthDistance = monthInfo.milesAdded != null ? monthInfo.milesAdded.totalMilesOrKm() : 0;
			totalValue = String.valueOf(totalMonthDistance);
			unitString = TrendsUtil.getDistanceUnitLabel(resources);

			if (UnitsUtil.usesMiles()) {
				// The plural form is chosen from the integer distance, for example "1 mile" versus
				// "2 miles".
				totalInWords = getContext().getResources().getQuantityString(R.plurals.total_distance_month_miles, totalMonthDistance, totalMonthDistance);
			} else {
				totalInWords = getContext().getResources().getQuantityString(R.plurals.total_distance_month_kms, totalMonthDistance, totalMonthDistance);
			}
		}

		this.unitLabel.setText(unitString);

		// In cost mode with a null trendPage, value is still the empty spannable, so the total
		// shows nothing.
		if (currentTrendMode == TrendMode.COST) {
			if (dashText) {
				this.totalValueText.setText(totalValue);
			} else {
				this.totalValueText.setText(value);
			}
		} else {
			this.totalValueText.setText(totalValue);
		}

		this.totalValueText.setContentDescription(totalInWords);
	}

	/**
	 * Set up the entire pie chart to show a new set of data. The ring displays the values of the
	 * given month, and the total value text is updated for the current trend mode.
	 *
	 * @param monthInfo The set of values to use in the pie chart
	 */
	public void setData(@NonNull TrendInfo trendPage, @NonNull MonthInfo monthInfo, @NonNull TrendMode currentTrendMode) {
		// The ring is updated first, then the animations restart, and only then is the new text
		// set.
		this.ring.setData(monthInfo, currentTrendMode);

		restartAnimations();

		updateText(trendPage, monthInfo, currentTrendMode);
	}
}
