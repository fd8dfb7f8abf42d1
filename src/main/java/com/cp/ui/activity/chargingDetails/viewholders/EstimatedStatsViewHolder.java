/*
 * Binds the estimated stats card in one of two modes, chosen by whether the session reports a
 * state of charge. Without it, the card shows estimated distance added, but only when a vehicle is
 * known. With it, the card shows battery percent, minutes left and range, each row hidden when its
 * value is null. The "based on EV" line and its tap event are bound in both modes.
 */
package com.cp.ui.activity.chargingDetails.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.charging.ChargingStatus;
import com.dradaza.core.data.charging.Vehicle;
import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.util.ChargingActivityUtil;
import com.dradaza.core.util.UnitsUtil;
import com.coulombtech.R;
import com.cp.ui.activity.chargingDetails.ChargingDetailsUtil;

public class EstimatedStatsViewHolder extends RecyclerView.ViewHolder
{

	public Context context;
	public TextView titleText;
	public TextView subTitleText;
	public TextView row1Text;
	public TextView row2Text;
	public TextView evText;

	public EstimatedStatsViewHolder(Context context, ViewGroup parent)
	{
		super(LayoutInflater.from(context).inflate(R.layout.charging_details_item_estimated_stats, parent, false));
		this.context = context;

		titleText = itemView.findViewById(R.id.TextView_statsTitle);
		subTitleText = itemView.findViewById(R.id.TextView_statsTitleSubText);
		row1Text = itemView.findViewById(R.id.TextView_statsRow1);
		row2Text = itemView.findViewById(R.id.TextView_statsRow2);
		evText = itemView.findViewById(R.id.TextView_basedOnEv);
	}

	public void bind(final ChargingSession chargingSession)
	{
		// Hide or show values based on charging status
		boolean chargingInfoValid = ChargingDetailsUtil.isChargingInfoValid(chargingSession);

		// When soc is null and no vehicle is known, none of the stats views are touched, so they
		// keep whatever an earlier bind of this holder set.
		if(chargingSession.soc == null)
		{
			// Only show the estimated distance added when a vehicle is known
			if(chargingSession.hasVehicle())
			{
				ChargingActivityUtil.initEstimatedDistanceTextView(titleText, chargingSession.milesAdded);
				ChargingActivityUtil.initDistanceTextView(subTitleText, R.string.estimated_miles_added, R.string.estimated_kilometers_added);

				// The per-hour rate row is shown only while the session is charging and its
				// charging info is valid; otherwise it is hidden.
				if( (chargingSession.currentCharging == ChargingStatus.CHARGING) && chargingInfoValid )
				{
					ChargingActivityUtil.initEstimatedDistanceBeingAddedLabel(row1Text, R.plurals.mile_per_hour_at_kw, R.plurals.km_per_hour_at_kw, chargingSession);
					row1Text.setVisibility(View.VISIBLE);
				}
				else
				{
					row1Text.setVisibility(View.GONE);
				}

				row2Text.setVisibility(View.GONE);
			}
		}
		else
		{
			// State of charge is known: show battery percentage
			titleText.setText(context.getString(R.string.x_percent, Math.round(chargingSession.soc)));
			subTitleText.setText(context.getString(R.string.of_battery_full));

			// Minutes to Charge
			if(chargingSession.minutesToCompleteCharging == null)
			{
				row1Text.setVisibility(View.GONE);
			}
			else
			{
				// Minutes are rounded before choosing the plural form, so 0.4 minutes shows as 0
				// with the plural for zero.
				int numberOfMinutes = Math.round(chargingSession.minutesToCompleteCharging);
				row1Text.setText(context.getResources().getQuantityString(R.plurals.x_minutes_left_until_charging_completes, numberOfMinutes, numberOfMinutes));
				row1Text.setVisibility(View.VISIBLE);
			}

			// Estimated Range
			if(chargingSession.estimatedMilesRange == null)
			{
				row2Text.setVisibility(View.GONE);
			}
			else
			{
				int idPlural;

				if(UnitsUtil.usesMiles())
				{
					idPlural = R.plurals.x_estimated_miles_of_range;
				}
				else
				{
					idPlural = R.plurals.x_estimated_kilometers_of_range;
				}

				// The range is rounded in miles first. That whole number is passed through
				// getRoundedLocaleDistance, and the result is used both to pick the plural form
				// and as the number shown.
				int roundedMileRanged = Math.round(chargingSession.estimatedMilesRange);
				int localizedMileRange = UnitsUtil.getRoundedLocaleDistance(roundedMileRanged);
				String range = context.getResources().getQuantityString(idPlural, localizedMileRange, localizedMileRange);
				row2Text.setText(range);
				row2Text.setVisibility(View.VISIBLE);
			}
		}

		// With no vehicle info, the based-on-EV string is filled with an empty name.
		String estimationText = "";
		final Vehicle vehicle = chargingSession.vehicleInfo;
		if(vehicle != null)
		{
			estimationText = vehicle.toString();
		}

		final String aboutEvStr = context.getString(R.string.based_on_ev, estimationText);
		evText.setText(aboutEvStr);
		evText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The event tells the EV screen whether this session already has a vehicle.
				Schedulers.MAIN.eventbus().post(new ChargingDetailsUtil.LaunchMyEvActivityEvent(chargingSession.hasVehicle()));
			}
		});
	}
}
