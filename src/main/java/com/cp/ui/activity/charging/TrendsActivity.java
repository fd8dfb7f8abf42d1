/*
 * Full-screen charging-trends chart whose loading and display go through the overridden
 * SimpleNetworkActivity methods. newView inflates and wires the layout, downloadData runs
 * GetChargingTrendsRequest, and bindView fills the chart, tabs, legend and footnotes from
 * ChargingTrends through TrendsUtil. User actions arrive as EventBus subscriptions: mode buttons
 * switch the chart in place, and footnote taps open the utility-price or EV screens for a result.
 * A positive result sets dataUpdated and calls refreshFromLoadingView. On finish, dataUpdated and
 * the current mode go back to the caller, and both survive recreation through saved state.
 */
package com.cp.ui.activity.charging;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.core.data.charging.ChargingTrends;
import com.dradaza.core.data.charging.TrendMode;
import com.dradaza.core.util.BundleUtil;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.mapcache.trends.GetChargingTrendsRequest;
import com.dradaza.network.mapcache.trends.GetChargingTrendsResponse;
import com.coulombtech.R;
import com.cp.framework.events.data.ChargingTrendsEvents;
import com.cp.ui.activity.account.ev.MyEvActivity;
import com.cp.ui.activity.common.SimpleNetworkActivity;
import com.cp.ui.activity.homecharger.schedule.ChooseUtilityPriceActivity;
import com.cp.ui.view.charging.trendschart.TrendsChart;
import com.squareup.otto.Subscribe;

public class TrendsActivity extends SimpleNetworkActivity<ChargingTrends>
{
	/**
	 * Carries the TrendMode to open with; onCreate reads it only when there is no saved state.
	 */
	public static final String EXTRA_TRENDS_VIEW = "EXTRA_TRENDS_VIEW";
	/**
	 * Result extras written by setUpdatedResult on every finish.
	 */
	public static final String RESULT_MODE = "RESULT_MODE";
	public static final String RESULT_UPDATED = "RESULT_UPDATED";
	private static final String STATE_MODE = "STATE_MODE";
	private static final String STATE_UPDATED = "STATE_UPDATED";
	/**
	 * Request codes for the utility-price and EV screens; onActivityResult treats both alike.
	 */
	private static final int REQUEST_UTILITIES = 5474;
	private static final int REQUEST_PROFILE_EV = 2198;
	/**
	 * Dialog id compared in onDialogResult, not an activity request code.
	 */
	private static final int REQUEST_KPI = 1000;
	private View legendView;
	private TrendsChart chart;
	private RadioButton modeCostButton;
	private RadioButton modeEnergyButton;
	private RadioButton modeDistanceButton;
	private TextView costFootnote;
	private TextView distanceFootnote;
	/**
	 * onCreate always overwrites this initial COST, from saved state or from the intent extra.
	 */
	@Nullable
	private TrendMode mode = TrendMode.COST;
	/**
	 * True once a linked screen or dialog reported a change; returned as RESULT_UPDATED and kept
	 * in saved state.
	 */
	private boolean dataUpdated;
	/**
	 * Defers the reload from onActivityResult to onPostResume; it is not saved across recreation.
	 */
	private boolean refreshOnResume;

	@Override
	public void bindView(@NonNull View view, @NonNull ChargingTrends data)
	{
		// ChargingTrends is handed to TrendsUtil both as a SessionCollection for the legend and as
		// a TrendInfo for the footnotes. Tab and footnote visibility follow the stored mode, so a
		// rebind after a reload keeps the user's tab.
		TrendsUtil.initLegendVisibility(data, legendView);
		chart.setData(data.trends, mode);
		TrendsUtil.updateSelectedTab(modeCostButton, modeEnergyButton, modeDistanceButton, mode);
		TrendsUtil.initCostFootnote(data, costFootnote, "Trends");
		TrendsUtil.initDistanceFootnote(data, distanceFootnote, "Trends");
		TrendsUtil.updateFootnoteVisibility(mode, costFootnote, distanceFootnote);
	}

	@NonNull
	public static Intent createIntent(@NonNull Context context, @NonNull TrendMode view)
	{
		Intent intent = new Intent(context, TrendsActivity.class);
		intent.putExtra(EXTRA_TRENDS_VIEW, view);
		return intent;
	}

	public static void startActivity(@NonNull Context context, @Nullable TrendMode view)
	{
		// A null mode opens the cost view.
		if (view == null)
		{
			view = TrendMode.COST;
		}
		Intent intent = createIntent(context, view);
		context.startActivity(intent);
	}

	@Override
	public void downloadData()
	{
		// The counter rises before the request and falls in both callbacks, so it stays balanced
		// whichever way the call ends.
		getDownloadDataIdlingResource().increment();
		GetChargingTrendsRequest getChargingTrendsRequest = new GetChargingTrendsRequest();
		getChargingTrendsRequest.makeAsync(new NetworkCallbackCP<GetChargingTrendsResponse>()
		{
			@Override
			public void success(GetChargingTrendsResponse response)
			{
				onDownloadSuccess(response.chargingTrends);
				getDownloadDataIdlingResource().decrement();
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				getDownloadDataIdlingResource().decrement();
				onDownloadError(error);
			}
		});
	}

	@Override
	public void finish()
	{
		// Every exit through finish reports RESULT_OK with both extras.
		setUpdatedResult();
		super.finish();
	}

	@NonNull
	@Override
	public View newView(@NonNull ViewGroup container)
	{
		View view = LayoutInflater.from(this).inflate(R.layout.trends_activity, container, false);
		legendView = view.findViewById(R.id.LinearLayout_legend);
		chart = (TrendsChart)view.findViewById(R.id.TrendsChart);
		modeCostButton = (RadioButton)view.findViewById(R.id.RadioButton_cost);
		modeEnergyButton = (RadioButton)view.findViewById(R.id.RadioButton_energy);
		modeDistanceButton = (RadioButton)view.findViewById(R.id.RadioButton_distance);
		costFootnote = (TextView)view.findViewById(R.id.TextView_costFootnote);
		distanceFootnote = (TextView)view.findViewById(R.id.TextView_distanceFootnote);
		// The buttons post ModeSelectedEvent, handled by onModeSelected; "Trends" is the analytics
		// source.
		TrendsUtil.initModesLayout(modeCostButton, modeEnergyButton, modeDistanceButton, "Trends");
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case REQUEST_UTILITIES:
			case REQUEST_PROFILE_EV:
				// Only an OK result marks the data changed; the reload waits for onPostResume
				// instead of running here.
				if (resultCode == RESULT_OK)
				{
					dataUpdated = true;
					refreshOnResume = true;
				}
				break;
			default:
				// Other request codes go to the base class.
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@SuppressWarnings("unused")
	@Subscribe
	public void onCostFootnoteClicked(@NonNull ChargingTrendsEvents.CostFootnoteClickedEvent event)
	{
		// Reached when the cost footnote tap did not open the manual-pricing sheet; the home
		// charger id comes from the event.
		Intent intent = ChooseUtilityPriceActivity.createIntent(this, event.homeChargerId);
		startActivityForResult(intent, REQUEST_UTILITIES);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Pull-to-refresh is turned off; reloads follow results from linked screens or the KPI
		// dialog.
		setSwipeRefreshEnabled(false);
		// A restore takes the mode and dataUpdated from the bundle; a fresh start reads the mode
		// from the launching intent.
		if (savedInstanceState != null)
		{
			mode = (TrendMode)BundleUtil.getSerializable(savedInstanceState, STATE_MODE);
			dataUpdated = BundleUtil.getBoolean(savedInstanceState, STATE_UPDATED);
		}
		else
		{
			mode = (TrendMode)getIntent().getSerializableExtra(EXTRA_TRENDS_VIEW);
		}
	}

	@Override
	public void onDialogResult(int dialogId, int which, Intent data)
	{
		super.onDialogResult(dialogId, which, data);
		// A positive KPI dialog result marks the data changed and reloads at once, without the
		// onPostResume deferral.
		if ((dialogId == REQUEST_KPI) && (which == RESULT_OK))
		{
			dataUpdated = true;
			refreshFromLoadingView();
		}
	}

	@SuppressWarnings("unused")
	@Subscribe
	public void onDistanceFootnoteClicked(@NonNull ChargingTrendsEvents.DistanceFootnoteClickedEvent event)
	{
		Intent i = new Intent(this, MyEvActivity.class);
		startActivityForResult(i, REQUEST_PROFILE_EV);
	}

	@SuppressWarnings("unused")
	@Subscribe
	public void onModeSelected(@NonNull ChargingTrendsEvents.ModeSelectedEvent event)
	{
		// Switches the chart without a reload; the stored mode is what bindView, saved state and
		// the result use later.
		mode = event.mode;
		chart.setMode(mode);
		TrendsUtil.updateFootnoteVisibility(event.mode, costFootnote, distanceFootnote);
	}

	@Override
	public void onPostResume()
	{
		super.onPostResume();
		if (refreshOnResume)
		{
			// Cleared before refreshing so each result triggers exactly one reload.
			refreshOnResume = false;
			refreshFromLoadingView();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		BundleUtil.putSerializable(outState, STATE_MODE, mode);
		outState.putBoolean(STATE_UPDATED, dataUpdated);
		super.onSaveInstanceState(outState);
	}

	@SuppressWarnings("unused")
	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent notificationEvent)
	{
		// Push messages received while this screen is subscribed are shown as a dialog.
		this.showPushNotificationAsDialog(this, notificationEvent.message);
	}

	private void setUpdatedResult()
	{
		Intent data = new Intent();
		data.putExtra(RESULT_UPDATED, dataUpdated);
		data.putExtra(RESULT_MODE, mode);
		// RESULT_OK is sent whether or not anything changed; callers check RESULT_UPDATED.
		setResult(RESULT_OK, data);
	}
}
