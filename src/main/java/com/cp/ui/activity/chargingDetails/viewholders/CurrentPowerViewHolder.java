/*
 * Shows the session's current power, using the display string the session already carries.
 */
package com.cp.ui.activity.chargingDetails.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.map.ChargingSession;
import com.coulombtech.R;

public class CurrentPowerViewHolder extends RecyclerView.ViewHolder
{
	public TextView powerValueText;

	public CurrentPowerViewHolder(Context context, ViewGroup parent)
	{
		super(LayoutInflater.from(context).inflate(R.layout.charging_details_item_current_power, parent, false));
		powerValueText = itemView.findViewById(R.id.TextView_currentPowerValue);
	}

	public void bind(final ChargingSession chargingSession)
	{
		powerValueText.setText(chargingSession.powerKwDisplay);
	}

}
