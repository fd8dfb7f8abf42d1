/*
 * Fills a small row for one charging port, showing its status, its power with extra data, and its
 * distance range. The constructors call initialize, which inflates the layout and finds the three
 * text views. bind then sets their visibility, colors, text and spoken descriptions. getPowerText
 * and getDistanceText format whichever range bounds are present. setPortStatusContentDescription
 * builds on the status text, so it only means something after bind.
 */
package com.dradaza.stationdetaillib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dradaza.core.data.map.DistanceRange;
import com.dradaza.core.data.map.Port;
import com.dradaza.core.data.map.PowerRange;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StatusV2;
import com.dradaza.core.util.StationUtil;
import com.dradaza.core.util.UnitsUtil;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.StationDetailLib;
import com.dradaza.stationdetaillib.util.StationDetailsUtil;

/**
 * A View displaying a brief overview of a port: status, power, distance, and extra data.
 */
public class PortStatusView extends LinearLayout
{
	public static final int LAYOUT = R.layout.station_port_status;

	/**
	 * Kept for the string and color lookups in bind and the formatting methods.
	 */
	public Context context;
	public TextView statusView;
	public TextView powerAndExtraDataView;
	public TextView distanceRangeView;

	public PortStatusView(Context context)
	{
		super(context);
		initialize(context);
	}

	public PortStatusView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize(context);
	}

	public PortStatusView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize(context);
	}

	/**
	 * Expects port.powerRange to be non-null, which bind checks first. It chooses a format by
	 * which bounds exist, and when the status is hidden it leaves extraData out of the text.
	 */
	public final String getPowerText(Port port, String extraData, boolean isStationStatusHide) {
		String powerText;
		if(port.powerRange.max != null && port.powerRange.min != null) // both max and min value is available
		{
			if(isStationStatusHide){
				powerText = context.getString(R.string.power_range, port.powerRange.min, port.powerRange.max);
			}
			else{
				powerText = context.getString(R.string.power_range_and_extra_data, port.powerRange.min, port.powerRange.max, extraData);
			}
		}
		else if(port.powerRange.max != null) //only max value is available
		{
			if(isStationStatusHide){
				powerText    = context.getString(R.string.power_data, port.powerRange.max);
			}
			else{
				powerText    = context.getString(R.string.power_and_extra_data, port.powerRange.max, extraData);
			}
		}
		else // only min value is available
		{
			if(isStationStatusHide){
				powerText    = context.getString(R.string.power_data, port.powerRange.min);
			}
			else{
				powerText    = context.getString(R.string.power_and_extra_data, port.powerRange.min, extraData);
			}
		}

		return powerText;
	}

	/**
	 * Picks miles or kilometres per hour, and the accessibility wording when the text is for
	 * content descriptions. With both bounds present, the unit is attached only to the max value,
	 * joined to the min value by the dash format.
	 */
	public final String getDistanceText(DistanceRange distanceRange,boolean isAccessibility){
		String distanceText;
		int speedFormat;

		if(UnitsUtil.usesMiles())
		{
			speedFormat = R.string.x_mi_per_hr;
		}
		else
		{
			speedFormat = R.string.x_km_per_hr;
		}

		if (isAccessibility){
			if(UnitsUtil.usesMiles())
			{
				speedFormat = R.string.accessibility_x_mi_per_hr;
			}
			else
			{
				speedFormat = R.string.accessibility_x_km_per_hr;
			}
		}

		if(distanceRange.max != null && distanceRange.min != null) // both max and min value is available
		{
			String maxDist = context.getString(speedFormat, UnitsUtil.getRoundedLocaleDistance(distanceRange.max));
			distanceText = context.getString(R.string.value_dash_y, UnitsUtil.getRoundedLocaleDistance(distanceRange.min), maxDist);
		}
		else if(distanceRange.max != null) //only max value is available
		{
			distanceText = context.getString(speedFormat, UnitsUtil.getRoundedLocaleDistance(distanceRange.max));
		}
		else // only min value is available
		{
			distanceText = context.getString(speedFormat, UnitsUtil.getRoundedLocaleDistance(distanceRange.min));
		}
		return distanceText;
	}

	public void bind(Station station, Port port, boolean highlightPowerAndExtraData, boolean isUsePortConnector, boolean isStationStatusHide)
	{
		if (highlightPowerAndExtraData)
		{
			powerAndExtraDataView.setTextColor(ContextCompat.getColor(context, R.color.text_red));
		}
		else
		{
			powerAndExtraDataView.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
			distanceRangeView.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
		}

		if (isStationStatusHide)
		{
			statusView.setVisibility(GONE);
		}
		else
		{
			statusView.setVisibility(VISIBLE);
			// If station is available, let client decide how to display the status.
			//client can choose to hide the status if the port is available
			if ("available".equalsIgnoreCase(port.statusV2))
			{
				if (!StationDetailLib.getInstance().getUtility().bindStationStatus(station, statusView))
				{
					StationUtil.setupStatusTextView(statusView, new StatusV2(port.statusV2));
				}
			}
			else
			{
				StationUtil.setupStatusTextView(statusView, new StatusV2(port.statusV2));
			}
		}

		// Plug types take priority. Otherwise no extra data is shown when the status is hidden,
		// and the display level is shown when it is not.
		String extraData;
		if (isUsePortConnector)
		{
			extraData = StationDetailsUtil.getPlugTypes(port.connectorList);
		}
		else if (isStationStatusHide)
		{
			extraData = null;
		}
		else
		{
			extraData = port.displayLevel;
		}
		
		// The row is hidden only when there is neither a power range nor extra data to show.
		if (port.powerRange == null && extraData == null)
		{
			powerAndExtraDataView.setVisibility(GONE);
		}
		else
		{
			powerAndExtraDataView.setVisibility(VISIBLE);
			if (port.powerRange == null)
			{
				powerAndExtraDataView.setText(extraData);
			}
			else
			{
				powerAndExtraDataView.setText(getPowerText(port, extraData, isStationStatusHide));
			}

			if(powerAndExtraDataView.getVisibility()==VISIBLE){
				final String powerAndExtraDataViewText = powerAndExtraDataView.getText().toString();
				// Spoken text replaces "kW" with the accessibility wording for the unit, so screen
				// readers do not read the letters one by one.
				String replace = powerAndExtraDataViewText.replaceAll("kW", context.getString(R.string.accessibility_kilo_watt));
				powerAndExtraDataView.setContentDescription(replace);
			}
		}

		if (port.distanceRange == null)
		{
			distanceRangeView.setVisibility(GONE);
		}
		else
		{
			distanceRangeView.setVisibility(VISIBLE);
			// The visible text uses the short unit format, and the content description uses the
			// spoken one.
			distanceRangeView.setText(getDistanceText(port.distanceRange,false));
			distanceRangeView.setContentDescription(getDistanceText(port.distanceRange, true));
		}
	}

	public final void initialize(Context context)
	{
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(LAYOUT, this, true);
		statusView = (TextView) findViewById(R.id.TextView_portStatus);
		powerAndExtraDataView = (TextView) findViewById(R.id.TextView_powerAndOrExtraData);
		distanceRangeView = (TextView) findViewById(R.id.TextView_distanceRange);
	}

	/**
	 * Puts the given text before the current status text, so it should be called after bind has
	 * set the status.
	 */
	public void setPortStatusContentDescription(String contentDescription){
		statusView.setContentDescription(contentDescription+" "+statusView.getText());
	}
}
