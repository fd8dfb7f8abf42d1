/*
 * Shows one month's public-versus-home split of charging cost, energy or distance as two values, a
 * pie chart and footnotes. Each constructor inflates the layout into this view and binds its
 * children to public fields. update then sets the title, runs the summary method for the mode, and
 * refreshes the pie chart, legend, mode radios and footnotes through TrendsUtil. Tapping the
 * no-vehicle prompt only posts an event on the EventBus. updatePieChartLayoutTo2Lines swaps the
 * chart block for another layout and rebinds the fields that point into it.
 */
package com.cp.ui.view.charging;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradaza.core.data.charging.MonthInfo;
import com.dradaza.core.data.charging.TrendInfo;
import com.dradaza.core.data.charging.TrendMode;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.util.UnitsUtil;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.framework.events.data.ChargingTrendsEvents;
import com.cp.ui.activity.charging.TrendsUtil;
import com.cp.util.TimeUtil;

public class MonthlySummaryView extends LinearLayout
{
	public TextView monthTitle;

	// View showed when no vehicles exist
	public View drivingPrompt;

	public FrameLayout pieChartParent;

	// Pie chart container
	public View pieChartLayout;

	// Values and legend
	public TrendsPieChart pieChart;
	public TextView publicValue;
	public TextView homeValue;
	public View publicInfo;
	public View homeInfo;

	// Mode radios
	public RadioButton costRadio;
	public RadioButton energyRadio;
	public RadioButton distanceRadio;

	// Footnotes
	public TextView costFootnote;
	public TextView distanceFootnote;


	public MonthlySummaryView(Context context) {
		super(context);
		initViews(context);
	}

	public MonthlySummaryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public MonthlySummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	public final void initViews(Context context) {
		// Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
		// so the findViewById calls below search this view's own tree.
		LayoutInflater.from(context).inflate(R.layout.monthly_summary_view, this, true);

		monthTitle = (TextView) findViewById(R.id.TextView_monthTitle);
		drivingPrompt = findViewById(R.id.TextView_whatAreYouDriving);
		pieChartLayout = findViewById(R.id.LinearLayout_pieChart);
		publicValue = (TextView) findViewById(R.id.TextView_publicValue);
		homeValue = (TextView) findViewById(R.id.TextView_homeValue);
		pieChart = (TrendsPieChart) findViewById(R.id.TrendsPieChart);
		costRadio = (RadioButton) findViewById(R.id.RadioButton_cost);
		energyRadio = (RadioButton) findViewById(R.id.RadioButton_energy);
		distanceRadio = (RadioButton) findViewById(R.id.RadioButton_distance);
		costFootnote = (TextView) findViewById(R.id.TextView_costFootnote);
		distanceFootnote = (TextView) findViewById(R.id.TextView_distanceFootnote);
		publicInfo = findViewById(R.id.RelativeLayout_publicInfo);
		homeInfo = findViewById(R.id.RelativeLayout_homeInfo);
		pieChartParent = (FrameLayout) findViewById(R.id.pieChartParent);
		setDrivingClickListener(drivingPrompt);
		TrendsUtil.initModesLayout(costRadio, energyRadio, distanceRadio, "Charging Activity");
	}

	public final void setDrivingClickListener(View drivingPrompt) {
		drivingPrompt.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// The click is only broadcast; whatever subscribes to DistanceFootnoteClickedEvent
				// decides the response.
				EventBus.post(new ChargingTrendsEvents.DistanceFootnoteClickedEvent());
			}
		});
	}

	public final void showCostSummary(TrendInfo trendInfo, MonthInfo monthInfo) {
		// A null month returns before any visibility change, so the views keep whatever the
		// previous mode showed.
		if (monthInfo == null) {
			return;
		}

		drivingPrompt.setVisibility(INVISIBLE);
		pieChartLayout.setVisibility(VISIBLE);

		String currencyCode = monthInfo.getCurrencyCode();
		// A missing cost block shows a formatted zero for public, but an em dash for home, chosen
		// below.
		double publicCost = monthInfo.cost == null ? 0 : monthInfo.cost.publicUsage;
		SpannableString publicCostString = UnitsUtil.formatCurrency(currencyCode, publicCost, false);
		publicValue.setText(publicCostString);

		// The displayed string is passed as the format argument, so screen readers announce the
		// same amount that is shown.
		Object[] cost = {publicCostString};
		publicValue.setContentDescription(getContext().getString(R.string.total_cost_public_sessions, cost));

		if (monthInfo.cost == null) {
			homeValue.setText(R.string.em_dash);
		} else {
			double homeCost = monthInfo.cost != null ? monthInfo.cost.home : 0;
			SpannableString homeCostString = UnitsUtil.formatCurrency(currencyCode, homeCost, false);
			homeValue.setText(homeCostString);

			cost = new Object[] {homeCostString};
			homeValue.setContentDescription(getContext().getString(R.string.total_cost_home_sessions, cost));
		}
	}

	public final void showDistanceSummary(TrendInfo trendInfo, MonthInfo monthInfo) {
		// trendInfo must be non-null here. Without a primary vehicle the prompt replaces the
		// chart, and the value texts are left as they were.
		if (!trendInfo.hasPrimaryVehicle()) {
			drivingPrompt.setVisibility(VISIBLE);
			pieChartLayout.setVisibility(INVISIBLE);
		} else {
			drivingPrompt.setVisibility(INVISIBLE);
			pieChartLayout.setVisibility(VISIBLE);

			// Missing month or distance data shows en dashes, and no content description is set in
			// this branch.
			if (monthInfo == null || monthInfo.milesAdded == null) {
				publicValue.setText(R.string.en_dash);
				homeValue.setText(R.string.en_dash);
			} else {
				int publicDistance = monthInfo.milesAdded.publicMilesOrKm();
				publicValue.setText(String.valueOf(publicDistance));

				// The integer is shown as returned; usesMiles only chooses the miles or kilometres
				// wording for the spoken description.
				if (UnitsUtil.usesMiles()){
					// The distance is both the plural quantity and the format argument, so 1 picks
					// the singular wording and 12 the plural, each with the number inserted.
					publicValue.setContentDescription(getContext().getResources().getQuantityString(R.plurals.total_distance_public_sessions_miles, publicDistance, publicDistance));
				}else{
					publicValue.setContentDescription(getContext().getResources().getQuantityString(R.plurals.total_distance_public_sessions_kms, publicDistance, publicDistance));
				}

				int homeDistance = monthInfo.milesAdded.homeMilesOrKm();
				homeValue.setText(String.valueOf(homeDistance));

				if (UnitsUtil.usesMiles()){
					homeValue.setContentDescription(getContext().getResources().getQuantityString(R.plurals.total_distance_home_sessions_miles, homeDistance, homeDistance));
				}else{
					homeValue.setContentDescription(getContext().getResources().getQuantityString(R.plurals.total_distance_home_sessions_kms, homeDistance, homeDistance));
				}
			}
		}
	}

	public final void showEnergySummary(MonthInfo monthInfo) {
		// Energy does not depend on a vehicle, so the prompt is always hidden in this mode.
		drivingPrompt.setVisibility(INVISIBLE);
		pieChartLayout.setVisibility(VISIBLE);

		if (monthInfo == null || monthInfo.energyKwh == null) {
			publicValue.setText(R.string.en_dash);
			homeValue.setText(R.string.en_dash);
		} else {
			String publicEnergy = UnitsUtil.formatKwh(monthInfo.energyKwh.publicUsage);
			String homeEnergy = UnitsUtil.formatKwh(monthInfo.energyKwh.home);
			publicValue.setText(publicEnergy);
			homeValue.setText(homeEnergy);

			publicValue.setContentDescription(getContext().getString(R.string.total_energy_public_sessions, publicEnergy));
			homeValue.setContentDescription(getContext().getString(R.string.total_energy_home_sessions, homeEnergy));
		}
	}

	public final void showMonthTitle(MonthInfo monthInfo) {
		// monthInfo must be non-null; update checks that before calling.
		String monthText = TimeUtil.getAbbreviatedMonthYearString(monthInfo.month, monthInfo.year, false);
		monthTitle.setText(monthText);
	}

	public void update(@NonNull TrendInfo trendInfo, @NonNull MonthInfo monthInfo, @NonNull TrendMode trendMode) {
		// The null checks run despite the annotations, so a null argument skips the whole refresh
		// without error.
		if (trendInfo != null && monthInfo != null && trendMode != null) {

			showMonthTitle(monthInfo);

			// Any TrendMode other than COST or ENERGY falls through to the distance summary.
			if (trendMode == TrendMode.COST) {
				showCostSummary(trendInfo, monthInfo);
			} else if (trendMode == TrendMode.ENERGY) {
				showEnergySummary(monthInfo);
			} else {
				showDistanceSummary(trendInfo, monthInfo);
			}

			// update shared view code
			pieChart.setData(trendInfo, monthInfo, trendMode);
			TrendsUtil.updateLegendVisibility(monthInfo, publicInfo, homeInfo);
			TrendsUtil.updateSelectedTab(costRadio, energyRadio, distanceRadio, trendMode);
			TrendsUtil.initCostFootnote(trendInfo, costFootnote, "Charging Activity");
			TrendsUtil.initDistanceFootnote(trendInfo, distanceFootnote, "Charging Activity");
			TrendsUtil.updateFootnoteVisibility(trendMode, costFootnote, distanceFootnote);
		}
	}

	public void updatePieChartLayoutTo2Lines() {
		// Acts only when the parent already holds a second child, the chart block at index 1;
		// otherwise nothing changes. A second call replaces the two-line block with a fresh copy.
		if (pieChartParent != null && pieChartParent.getChildCount() > 1) {
			pieChartParent.removeViewAt(1);
			pieChartLayout = LayoutInflater.from(CpApplication.getInstance()).inflate(R.layout.monthly_summary_view_pie_chart_2_lines, this, false);
			// The old references pointed into the removed block, so each field inside the chart
			// block is rebound; the title, radios and footnotes are kept. The new views stay empty
			// until the next update call.
			publicValue = (TextView)pieChartLayout.findViewById(R.id.TextView_publicValue);
			homeValue = (TextView)pieChartLayout.findViewById(R.id.TextView_homeValue);
			pieChart = (TrendsPieChart)pieChartLayout.findViewById(R.id.TrendsPieChart);
			publicInfo = pieChartLayout.findViewById(R.id.RelativeLayout_publicInfo);
			homeInfo = pieChartLayout.findViewById(R.id.RelativeLayout_homeInfo);
			// Inserting at index 1 puts the new block in the removed one's place in the
			// FrameLayout's child order.
			pieChartParent.addView(pieChartLayout, 1);
		}
	}
}
