/*
 * Binds the header row above a station's tips: a report-a-problem link and an add-tip button, each
 * shown only for a station whose deviceId is non-null and not "-1", outside an instant app.
 * Clicking the link builds a StationInfo and runs a ReportProblemChooser request. Clicking the
 * button asks the user to log in when there is no active session; otherwise it launches the
 * add-tip screen through the library's launch-intent utility.
 */
package com.dradaza.stationdetaillib.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.data.map.StationInfo;
import com.dradaza.core.ui.dialog.ConfirmDialogFragment;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.core.util.StationUtil;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.StationDetailLib;
import com.dradaza.stationdetaillib.dialog.ReportProblemChooser;
import com.dradaza.stationdetaillib.listeners.StationDetailsRegularHolder;

/**
 * The Tips header view in the station details page.
 */
public class TipsHeaderViewHolder extends RecyclerView.ViewHolder implements StationDetailsRegularHolder
{
	public final TextView reportProblemView;
	public final Button addTipButton;


	public TipsHeaderViewHolder(Context context, ViewGroup parent)
	{
		super(LayoutInflater.from(context).inflate(R.layout.station_tips_header_section, parent, false));

		reportProblemView = itemView.findViewById(R.id.TextView_reportProblem);
		addTipButton = itemView.findViewById(R.id.Button_addTip);

	}

	/**
	 * Static helper called from the click listener in bind(); it forwards to the holder's instance
	 * method.
	 */
	public static void onReportProblemClicked(TipsHeaderViewHolder holder, StationDetails details)
	{
		holder.showReportProblemDialog(details);
	}

	public final void showReportProblemDialog(StationDetails details)
	{
		// The item view's context must be an AppCompatActivity, otherwise this cast throws
		// ClassCastException.
		AppCompatActivity activity = (AppCompatActivity)itemView.getContext();
		// Uses the first entry of details.name as the station name, falling back to an empty
		// string when CollectionUtil.isEmpty reports the list empty.
		StationInfo stationInfo = new StationInfo(details.deviceId, details.latitude, details.longitude,  CollectionUtil.isEmpty(details.name) ? "" : details.name.get(0));
		ReportProblemChooser.ReportProblemRequest reportProblemChooser = ReportProblemChooser.requestDialog(activity, stationInfo);
		reportProblemChooser.execute();
	}

	@Override
	public void bind(StationDetails details)
	{
		//Report problem
		if(details.deviceId != null && !details.deviceId.equals("-1") && !StationDetailLib.getInstance().getUtility().isInstantApp())
		{
			reportProblemView.setVisibility(View.VISIBLE);
			reportProblemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					onReportProblemClicked(TipsHeaderViewHolder.this, details);
				}
			});
		}
		else
		{
			// INVISIBLE keeps the link's space in the layout, while the add-tip button below
			// collapses with GONE.
			reportProblemView.setVisibility(View.INVISIBLE);
		}

		//Add a tip
		if((details.deviceId != null) && !details.deviceId.equals("-1") && details.addTipOption != StationDetails.AddTipOption.NOT_ALLOWED && !StationDetailLib.getInstance().getUtility().isInstantApp())
		{
			addTipButton.setVisibility(View.VISIBLE);
		}
		else
		{
			addTipButton.setVisibility(View.GONE);
		}
		// The listener is set even when the button is hidden. The session is checked at click
		// time, and without one a confirmation dialog tagged with the login-or-signup fragment tag
		// is shown instead of the add-tip screen.
		addTipButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				FragmentActivity activity = (FragmentActivity)itemView.getContext();
				if(!StationDetailLib.getInstance().getUtility().hasActiveSession())
				{
					ConfirmDialogFragment.showDialog(activity, R.string.please_log_in_or_sign_up_to_continue,
							android.R.string.ok, android.R.string.cancel, null, StationDetailLib.getInstance().getUtility().getLoginOrSignupFragmentTag());
				}
				else
				{
					String stationAddress = StationUtil.getAddressShortDisplay(details);
					// deviceId is parsed as a long, so it must hold a decimal number; the
					// station's add-tip option is passed along with it.
					StationDetailLib.getInstance().getLaunchIntentUtility().launchAddTipActivity(activity, Long.parseLong(details.deviceId), stationAddress, details.addTipOption);
				}
			}
		});
	}
}
