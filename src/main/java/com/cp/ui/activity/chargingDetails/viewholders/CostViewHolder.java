/*
 * Shows a line saying what the session's cost estimate is based on. Tapping the line posts an
 * event on the main-thread event bus to open price selection for the session's device.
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

public class CostViewHolder extends RecyclerView.ViewHolder
{
	public TextView utilityPlanText;
	public Context context;

	public CostViewHolder(Context context, ViewGroup parent)
	{
		super(LayoutInflater.from(context).inflate(R.layout.charging_details_item_cost, parent, false));
		utilityPlanText = itemView.findViewById(R.id.TextView_basedOnUtilityPlan);
		this.context = itemView.getContext();
	}

	public void bind(final ChargingSession chargingSession)
	{
		final String utilityPlanStr;

		// Manual pricing wins over utility data. With no manual price and no utility, a prompt to
		// add a utility plan is shown. Otherwise the text names the utility.
		if(chargingSession.hasManualPricing()){
			utilityPlanStr = context.getString(R.string.based_on_manual_pricing, UnitsUtil.formatCurrency(chargingSession.getManualPricing(), false));
		}else if (chargingSession.utility == null) {
			utilityPlanStr = context.getString(R.string.tell_us_about_your_utility_plan_to_see_estimated_cost);
		} else {
			utilityPlanStr = context.getString(R.string.home_based_on_utility, chargingSession.utility.name);
		}

		utilityPlanText.setText(utilityPlanStr);
		utilityPlanText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view)
			{
				// The event carries the device id and whether utility info exists, read from the
				// session bound here.
				Schedulers.MAIN.eventbus().post(new ChargingDetailsUtil.LaunchChoosePriceActivityEvent(chargingSession.deviceId, chargingSession.hasUtilityInfo));
			}
		});
	}

}
