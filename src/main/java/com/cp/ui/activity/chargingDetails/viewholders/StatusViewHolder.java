/*
 * Fills the status row of a charging-details list: a status text with a progress bar and an
 * interruption note, plus an end-time line. The constructor inflates the row and keeps its views.
 * bind passes those views to ChargingActivityUtil together with a delay string from StationUtil,
 * then shows or hides the end time.
 */
package com.cp.ui.activity.chargingDetails.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.util.ChargingActivityUtil;
import com.dradaza.core.util.StationUtil;
import com.coulombtech.R;
import com.cp.util.TimeUtil;

public class StatusViewHolder extends RecyclerView.ViewHolder
{
	public Context context;
	public TextView statusText, interruptedDescText, endTimeText;
	public FrameLayout progressBarContainer;

	public StatusViewHolder(Context context, ViewGroup parent)
	{
		super(LayoutInflater.from(context).inflate(R.layout.charging_details_item_status, parent, false));
		this.context = context;
		this.statusText = itemView.findViewById(R.id.TextView_status);
		this.progressBarContainer = itemView.findViewById(R.id.FrameLayout_progressBar);
		this.interruptedDescText = itemView.findViewById(R.id.TextView_chargingInterruptedDesc);
		this.endTimeText = itemView.findViewById(R.id.TextView_endTime);
	}

	public void bind(ChargingSession session)
	{
		// The delay text comes from the randomized delay, the session time and the delay end date.
		// It is null when session is null, but the lines below read session fields directly.
		String randomDelayText = session != null ?
			StationUtil.getDelayString(session.randomizedDelay, session.sessionTime, session.getRandomDelayEndDate()) : null;
		ChargingActivityUtil.initStatusTextView(statusText, progressBarContainer, interruptedDescText, randomDelayText, session.currentCharging);
		// The end time shows only for a finished session whose endTime is set, positive and later
		// than startTime; an endTime equal to startTime hides it. Every other case sets GONE, so a
		// recycled row never keeps an older session's time.
		if(!session.isActive() && session.endTime != null && session.endTime > 0 && session.endTime > session.startTime)
		{
			String chargingSessionEndTime = TimeUtil.getSimpleMonthDateYearTimeFormat(session.endTime);
			endTimeText.setText(chargingSessionEndTime);
			endTimeText.setVisibility(View.VISIBLE);
		}
		else
		{
			endTimeText.setVisibility(View.GONE);
		}
	}
}
