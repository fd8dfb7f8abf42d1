/*
 * Shows a prompt row asking the user to describe their EV, worded in miles or kilometers to match
 * the unit setting. Tapping it posts an event on the main-thread event bus telling the listener
 * whether the session already has a vehicle.
 */
package com.cp.ui.activity.chargingDetails.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.util.UnitsUtil;
import com.coulombtech.R;
import com.cp.ui.activity.chargingDetails.ChargingDetailsUtil;

public class AboutYourEvViewHolder extends RecyclerView.ViewHolder
{

	public TextView aboutEvText;

	public AboutYourEvViewHolder(Context context, ViewGroup parent)
	{
		super(LayoutInflater.from(context).inflate(R.layout.charging_details_item_about_your_ev, parent, false));
		aboutEvText = itemView.findViewById(R.id.TextView_tellUsAboutYourEv);
	}

	public void bind(final ChargingSession chargingSession)
	{
		int tellUsAboutEvTextId;

		// The unit setting picks which prompt text is shown; the text is reset on each bind so a
		// recycled row follows the current setting.
		if(UnitsUtil.usesMiles())
		{
			tellUsAboutEvTextId = R.string.tell_us_about_your_ev_to_see_estimated_miles;
		}
		else
		{
			tellUsAboutEvTextId = R.string.tell_us_about_your_ev_to_see_estimated_kilometers;
		}

		aboutEvText.setText(tellUsAboutEvTextId);
		aboutEvText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view)
			{
				// hasVehicle is read at click time from the session captured in bind, so the event
				// carries that session's state.
				Schedulers.MAIN.eventbus().post(new ChargingDetailsUtil.LaunchMyEvActivityEvent(chargingSession.hasVehicle()));
			}
		});
		aboutEvText.setVisibility(View.VISIBLE);
	}

}
