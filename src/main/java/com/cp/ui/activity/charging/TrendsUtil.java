/*
 * Static helpers that fill and wire the trends views from TrendInfo and SessionCollection data:
 * unit labels, cost and distance footnotes, legend visibility and the three mode buttons. Most
 * taps post ChargingTrendsEvents on EventBus for a subscriber such as TrendsActivity, and log
 * analytics tagged with the caller's source string. The cost footnote may instead open the
 * manual-pricing sheet itself and posts its event only when that does not happen. Footnote
 * visibility is set separately by updateFootnoteVisibility from the current mode.
 */
package com.cp.ui.activity.charging;

import android.content.res.Resources;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.charging.SessionCollection;
import com.dradaza.core.data.charging.TrendInfo;
import com.dradaza.core.data.charging.TrendMode;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.util.ChargingActivityUtil;
import com.dradaza.core.util.UnitsUtil;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.coulombtech.R;
import com.cp.framework.events.data.ChargingTrendsEvents;
import com.cp.util.ManualPricingUtil;

import java.util.Currency;

public class TrendsUtil
{
	@NonNull
	public static String getCostUnitLabel(@NonNull String currencyCode)
	{
		// The symbol depends on the default locale, e.g. USD gives $ in a US locale; an unknown
		// code makes Currency.getInstance throw IllegalArgumentException.
		return Currency.getInstance(currencyCode).getSymbol();
	}

	@NonNull
	public static String getDistanceUnitLabel(@NonNull Resources resources)
	{
		// Label follows UnitsUtil.usesMiles: mi when true, km otherwise.
		return resources.getString(UnitsUtil.usesMiles() ? R.string.mi : R.string.km);
	}

	@NonNull
	public static String getEnergyUnitLabel(@NonNull Resources resources)
	{
		return resources.getString(R.string.kwh);
	}

	public static void initCostFootnote(@NonNull final TrendInfo trendInfo, @NonNull final TextView costFootnote, @NonNull final String source)
	{
		// Without a home charger the text is cleared and no click listener is set; visibility is
		// left to updateFootnoteVisibility.
		if (trendInfo.hasHomeCharger())
		{
			costFootnote.setVisibility(View.VISIBLE);
			// Text priority is the property-set rate, then the manual rate with its formatted
			// price, then the utility name, else a prompt. Example: a charger with a manual plan
			// and utility info, but no MFHS, shows the manual price.
			if (trendInfo.hasMFHS())
			{
				costFootnote.setText(costFootnote.getResources().getString(R.string.based_on_rate_set_by_property));
			}
			else if (trendInfo.hasManualRatePlan())
			{
				costFootnote.setText(costFootnote.getContext().getString(R.string.based_on_manual_pricing, UnitsUtil.formatCurrencyWithOnlyMaxDecimalDigits(CPNetworkSharedPrefs.getCurrencyIsoCode(), trendInfo.getManualPricing())));
			}
			else if (trendInfo.hasUtilityInfo())
			{
				costFootnote.setText(costFootnote.getContext().getString(R.string.home_based_on_utility, trendInfo.getUtility().name));
			}
			else
			{
				costFootnote.setText(R.string.tell_us_about_your_utility_plan_to_see_estimated_cost);
			}
			costFootnote.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The cast needs a FragmentActivity host; when the bottom sheet is not
					// launched, CostFootnoteClickedEvent lets the subscriber handle the tap.
					if (!ManualPricingUtil.launchManualPricingBottomSheet(trendInfo.getHomeChargerId(), trendInfo.getManualPricing(), ((FragmentActivity)costFootnote.getContext()).getSupportFragmentManager()))
					{
						EventBus.post(new ChargingTrendsEvents.CostFootnoteClickedEvent(trendInfo.getHomeChargerId()));
					}
					// Logged on every tap, with whether a utility or manual rate was already
					// known.
					AnalyticsWrapper.mMainInstance.trackUtilityRateEvent(source, trendInfo.hasUtilityInfo() || trendInfo.hasManualRatePlan());
				}
			});
		}
		else
		{
			costFootnote.setText("");
		}
	}

	public static void initDistanceFootnote(@NonNull final TrendInfo trendInfo, @NonNull TextView distanceFootnote, @NonNull final String source)
	{
		// Shows the primary EV when present; otherwise ChargingActivityUtil chooses between the
		// miles and kilometres prompt strings.
		if (trendInfo.hasPrimaryVehicle())
		{
			distanceFootnote.setText(distanceFootnote.getContext().getString(R.string.based_on_ev, trendInfo.getPrimaryVehicle().toString()));
		}
		else
		{
			ChargingActivityUtil.initDistanceTextView(distanceFootnote, R.string.tell_us_about_your_ev_to_see_estimated_miles, R.string.tell_us_about_your_ev_to_see_estimated_kilometers);
		}
		// Set in both cases; each tap posts DistanceFootnoteClickedEvent and logs whether an EV
		// was set.
		distanceFootnote.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				EventBus.post(new ChargingTrendsEvents.DistanceFootnoteClickedEvent());
				AnalyticsWrapper.mMainInstance.trackMyEvEvent(source, trendInfo.hasPrimaryVehicle());
			}
		});
	}

	public static void initLegendVisibility(@NonNull SessionCollection sessionCollection, @NonNull View... legendView)
	{
		// Both public and home data are required; e.g. home data with no public data hides every
		// passed view.
		boolean hasAllLabels = sessionCollection.hasPublicData() && sessionCollection.hasHomeData();
		int visibility = hasAllLabels ? View.VISIBLE : View.GONE;
		for (View view : legendView)
		{
			view.setVisibility(visibility);
		}
	}

	public static void initModesLayout(@NonNull RadioButton costButton, @NonNull RadioButton energyButton, @NonNull RadioButton distanceButton, @NonNull final String source)
	{
		// Each button posts its own mode and tags the chart-view analytics event with the calling
		// screen's source.
		costButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				EventBus.post(new ChargingTrendsEvents.ModeSelectedEvent(TrendMode.COST));
				AnalyticsWrapper.mMainInstance.trackChartViewEvent(source, TrendMode.COST);
			}
		});
		energyButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				EventBus.post(new ChargingTrendsEvents.ModeSelectedEvent(TrendMode.ENERGY));
				AnalyticsWrapper.mMainInstance.trackChartViewEvent(source, TrendMode.ENERGY);
			}
		});
		distanceButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				EventBus.post(new ChargingTrendsEvents.ModeSelectedEvent(TrendMode.DISTANCE));
				AnalyticsWrapper.mMainInstance.trackChartViewEvent(source, TrendMode.DISTANCE);
			}
		});
	}

	public static void updateFootnoteVisibility(@NonNull TrendMode mode, @NonNull View costFootnote, @NonNull View distanceFootnote)
	{
		int costFootnoteVisibility;
		int distanceFootnoteVisibility;
		// COST shows the cost note. ENERGY makes the cost note INVISIBLE, keeping its layout
		// space, and hides the distance note. DISTANCE or any other mode shows only the distance
		// note.
		switch (mode)
		{
			case COST:
				costFootnoteVisibility = View.VISIBLE;
				distanceFootnoteVisibility = View.GONE;
				break;
			case ENERGY:
				costFootnoteVisibility = View.INVISIBLE;
				distanceFootnoteVisibility = View.GONE;
				break;
			default:
				costFootnoteVisibility = View.GONE;
				distanceFootnoteVisibility = View.VISIBLE;
				break;
		}
		costFootnote.setVisibility(costFootnoteVisibility);
		distanceFootnote.setVisibility(distanceFootnoteVisibility);
	}

	public static void updateLegendVisibility(@NonNull SessionCollection sessionCollection, @NonNull View... legendView)
	{
		// Same rule as initLegendVisibility: visible only when both public and home data exist.
		boolean hasAllLabels = sessionCollection.hasPublicData() && sessionCollection.hasHomeData();
		int visibility = hasAllLabels ? View.VISIBLE : View.GONE;
		for (View view : legendView)
		{
			view.setVisibility(visibility);
		}
	}

	public static void updateSelectedTab(@NonNull RadioButton costButton, @NonNull RadioButton energyButton, @NonNull RadioButton distanceButton, @NonNull TrendMode mode)
	{
		// Any mode other than COST or ENERGY checks the distance button; no button is unchecked
		// here.
		if (mode == TrendMode.COST)
		{
			costButton.setChecked(true);
		}
		else if (mode == TrendMode.ENERGY)
		{
			energyButton.setChecked(true);
		}
		else
		{
			distanceButton.setChecked(true);
		}
	}
}
