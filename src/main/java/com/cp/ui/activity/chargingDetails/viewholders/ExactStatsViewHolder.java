/*
 * Binds the exact stats card: cost, duration and energy. Cost and energy show an em dash when the
 * charging info is not valid. Cost becomes a link to the charging receipt when the session has one
 * and driver receipts are allowed. The report-bug button starts hidden; loadConnections, started
 * once from the constructor and apart from bind, shows it if an eligible active connection exists.
 * reportBug uses the session stored by the last bind.
 */
package com.cp.ui.activity.chargingDetails.viewholders;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.account.Connection;
import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.util.ChargingActivityUtil;
import com.dradaza.network.account.connections.GetMyConnectionBasicListRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.util.ChargingUtil;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.ui.activity.chargingDetails.ChargingDetailsUtil;
import com.cp.ui.activity.chargingDetails.ChargingReceiptWebViewActivity;
import com.cp.ui.activity.webview.WebViewActivity;
import com.cp.util.AndroidUtil;
import com.cp.util.log.Log;

import java.util.List;

public class ExactStatsViewHolder extends RecyclerView.ViewHolder
{

	public static final String TAG = "ExactStatsViewHolder";
	/**
	 * Passed to the duration formatter as the relative size for the time-unit parts of the text.
	 */
	public static final float TIME_UNITS_RELATIVE_SIZE = 1.0F;

	public TextView costText;
	public TextView durationText;
	public TextView energyText;
	public TextView reportBugButton;
	public String emDash;

	/**
	 * chargingSession is kept so the report-bug click, which can come long after bind, knows which
	 * session to report.
	 */
	public boolean chargingInfoValid;
	public ChargingSession chargingSession;
	public boolean hasActiveConnection = false;
	public boolean reportBugAllowed = false;

	public ExactStatsViewHolder(Context context, ViewGroup parent)
	{
		super(LayoutInflater.from(context).inflate(R.layout.charging_details_item_exact_stats, parent, false));

		costText = itemView.findViewById(R.id.TextView_cost);
		durationText = itemView.findViewById(R.id.TextView_duration);
		energyText = itemView.findViewById(R.id.TextView_energy);
		reportBugButton = itemView.findViewById(R.id.TextView_reportBug);
		// Hidden until the connection request finds an eligible active connection.
		reportBugButton.setVisibility(View.GONE);
		reportBugButton.setOnClickListener(view -> reportBug(view));
		emDash = itemView.getResources().getString(R.string.em_dash);

		// Every new holder sends its own connection request; its result can arrive before or after
		// the first bind.
		loadConnections();
	}

	public void bind(final ChargingSession chargingSession)
	{
		chargingInfoValid = ChargingDetailsUtil.isChargingInfoValid(chargingSession);
		this.chargingSession = chargingSession;

		if(chargingInfoValid)
		{
			// Cost counts as estimable when the session has a utility or manual pricing.
			boolean utilityInfoAvailable = (chargingSession.utility != null || chargingSession.hasManualPricing());
			boolean huntEnabled = true;
			ChargingActivityUtil.initCostTextView(costText, chargingSession.isHomeCharger, chargingSession.paymentType, chargingSession.currencyIsoCode, chargingSession.totalAmount, true, utilityInfoAvailable, huntEnabled, false, "");
			// The accessibility text wraps whatever cost text was just set.
			costText.setContentDescription(costText.getContext().getString(R.string.charging_session_cost_accessibility, costText.getText()));
		}
		else
		{
			costText.setText(emDash);
		}

		// Open the charging receipt when one exists and driver receipts are allowed
		if(chargingSession.has_charging_receipt && Session.isDriverReceiptAllowed())
		{
			// Blue marks the cost as tappable. The receipt URL is built from the session id and
			// opened on tap.
			costText.setTextColor(costText.getContext().getResources().getColor(R.color.blue7));
			DateFormat.format("yyyy-MM-dd", chargingSession.startTime);
			final String url = ChargingUtil.Companion.getChargingReceiptUrl(chargingSession.sessionId);
			costText.setOnClickListener(view -> openReceipt(url, view));
		}
		else
		{
			// The cast requires the row to have been inflated with an Activity context. Gray is
			// used on a light theme and white on a dark one.
			if(!AndroidUtil.isDarkTheme((Activity) costText.getContext()))
			{
				costText.setTextColor(costText.getContext().getResources().getColor(R.color.gray7));
			}
			else
			{
				costText.setTextColor(costText.getContext().getResources().getColor(android.R.color.white));
			}
			// Clearing the listener stops a recycled row from opening the receipt of a session
			// bound earlier.
			costText.setOnClickListener(null);
		}

		// Duration is formatted whether or not the charging info is valid.
		ChargingActivityUtil.initDurationTextView(durationText, chargingSession.sessionTime, TIME_UNITS_RELATIVE_SIZE);
		durationText.setContentDescription(durationText.getContext().getString(R.string.charging_session_duration_accessibility, durationText.getText()));

		if(chargingInfoValid)
		{
			ChargingActivityUtil.setFormattedKwh(energyText, chargingSession.energyKwhDisplay);
		}
		else
		{
			energyText.setText(emDash);
		}
	}

	public final void loadConnections()
	{
		final GetMyConnectionBasicListRequest request = new GetMyConnectionBasicListRequest();

		request.makeAsync(new NetworkCallbackCP<List<Connection>>()
		{
			@Override
			public void success(List<Connection> result)
			{
				// Any one connection that is eligible and ACTIVE shows the button; an empty or
				// null list leaves it as it was.
				if(result != null && result.size() > 0)
				{
					for(Connection c : result)
					{
						if(ChargingDetailsUtil.isConnectionEnabledForReportBug(c) && c.status == Connection.ConnectionStatus.ACTIVE)
						{
							hasActiveConnection = true;
							getReportBugButton().setVisibility(View.VISIBLE);
						}
					}
				}
			}

			@Override
			public void failure(NetworkErrorCP networkError)
			{
				// A failed request keeps the button hidden and clears both flags.
				hasActiveConnection = false;
				reportBugAllowed = false;
				getReportBugButton().setVisibility(View.GONE);
			}
		});
	}

	private TextView getReportBugButton()
	{
		return this.reportBugButton;
	}


	public final void openReceipt(String url, View v)
	{
		// A null URL is ignored without opening anything.
		if(url != null)
		{
			WebViewActivity.startActivity(ChargingReceiptWebViewActivity.class, (Activity) costText.getContext(), url, "", 0);
		}
	}

	public final void reportBug(View v)
	{
		// Clicks before any bind only log, because no session is known yet.
		if(chargingSession == null)
		{
			Log.d(TAG, "Cannot report a bug as the charging session is null");
		}
		else
		{
			// Analytics event for ReportBug click when chargingSession info is available.
			AnalyticsWrapper.mMainInstance.trackChargingActivityReportBugEvent(this.chargingSession.sessionId);
			// An analytics event is sent first, then an event on the main-thread event bus asks
			// for the report screen for this session.
			Schedulers.MAIN.eventbus().post(new ChargingDetailsUtil.LaunchReportBugActivityEvent(this.chargingSession));
		}
	}
}
