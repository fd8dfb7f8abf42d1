/*
 * Formats station data for display: address lines with a localized floor label, the end time of a
 * charging random delay, and density-specific logo URLs. It also builds the SVG URL of a map pin
 * from a base URL in SharedPrefs, a state name from StationPinFetcher, and suffixes for level,
 * status, selection, accessibility and restriction. getPinIconUrl reads a Station and feeds it
 * into getIconUrlForStation. Strings and display metrics come from CPCore.instance's context,
 * which must be set before any of these run.
 */
package com.dradaza.core.util;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradaza.core.CPCore;
import com.dradaza.core.R;
import com.dradaza.core.data.charging.ChargingStatus;
import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.data.map.StatusV2;
import com.dradaza.core.prefs.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class StationUtil
{
	public static String getAddressShortDisplay(String floor, String address1, String city)
	{
		String floorText = "";
		if (!TextUtils.isEmpty(floor))
		{
			floorText = CPCore.instance.getCONTEXT().getString(R.string.floor_x, floor);
		}
		// Returns an empty string only when floor text, address1 and city are all empty; otherwise
		// joins them with ", " in the order address1, floor, city.
		if (!TextUtils.isEmpty(floorText) || !TextUtils.isEmpty(address1) || !TextUtils.isEmpty(city))
		{
			return ObjectsUtil.concat(", ", address1, floorText, city);
		}
		return "";
	}

	public static String getAddressShortDisplay(StationDetails stationDetails)
	{
		if (stationDetails == null || stationDetails.address == null)
		{
			return "";
		}
		return getAddressShortDisplay(stationDetails.address.floorLevel, stationDetails.address.address1, stationDetails.address.city);
	}

	public static String getAddressMiniDisplay(String floor, String address1)
	{
		String floorText = null;
		// Only null skips the floor label here, so an empty floor still produces one.
		if (floor != null)
		{
			floorText = CPCore.instance.getCONTEXT().getString(R.string.floor_x, floor);
		}
		return ObjectsUtil.concat(", ", address1, floorText);
	}

	public static String getDelayString(int randomizedDelay, long sessionTime, Date randomDelayEndDate)
	{
		String delayText = null;
		// Only while the session is still within the random delay, show when the delay ends
		if (randomDelayEndDate != null && randomizedDelay != 0 && sessionTime < TimeUnit.SECONDS.toMillis(randomizedDelay))
		{
			SimpleDateFormat formatter = (DateFormat.is24HourFormat(CPCore.instance.getCONTEXT()))
			 ? new SimpleDateFormat("HH:mm") : new SimpleDateFormat("hh:mm a");
			delayText = CPCore.instance.getCONTEXT().getString(R.string.random_delay_end_time, formatter.format(randomDelayEndDate));
		}
		return delayText;
	}

	public static String getDensityNetworkLogoUrl(String logoUrl)
	{
		if (logoUrl == null)
		{
			return null;
		}
		// Densities without a case, such as 560 or 640 dpi, keep the xxxhdpi suffix. Example:
		// "logo.png" on a 240 dpi screen becomes "logo_hdpi.png". Every ".png" in the URL is
		// replaced, and a URL without one is returned unchanged.
		String densitySpecificString = "_xxxhdpi.png";
		int density = CPCore.instance.getCONTEXT().getResources().getDisplayMetrics().densityDpi;
		switch (density)
		{
			case DisplayMetrics.DENSITY_LOW:
			case DisplayMetrics.DENSITY_MEDIUM:
				densitySpecificString = "_mdpi.png";
				break;
			case DisplayMetrics.DENSITY_HIGH:
			case DisplayMetrics.DENSITY_TV:
				densitySpecificString = "_hdpi.png";
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				densitySpecificString = "_xhdpi.png";
				break;
			case DisplayMetrics.DENSITY_400:
			case DisplayMetrics.DENSITY_XXHIGH:
				densitySpecificString = "_xxhdpi.png";
				break;
		}
		return logoUrl.replace(".png", densitySpecificString);
	}

	public static String getIconUrlForStation(boolean isOnActiveSession, boolean outOfService,
											  boolean isSelected, StatusV2 stationStatus,
											  boolean isHomeStation, boolean hasDC,
											  Station.ParkingAccessibility parkingAccessibility,
											  String stateIconZone, boolean stationRestriction)
	{
		StringBuilder urlSb = new StringBuilder(SharedPrefs.getStationStatesIconsBaseUrl());
		String stateName = StationPinFetcher.INSTANCE.getStateIconName();

		String level = hasDC ? "_DC_" : "_L2_";
		if (isHomeStation)
		{
			// stationStatus must be non-null, since name() and iconBaseName() are called on it. A
			// home station shows busy when its status name is in_use or in_use_by_driver, ignoring
			// case.
			level = (stationStatus.name().equalsIgnoreCase("in_use")
					 || stationStatus.name().equalsIgnoreCase("in_use_by_driver")) ? "_evatar_busy_" : "_home_";
		}
		// An active session outranks out of service and the home and DC choices.
		if (isOnActiveSession)
		{
			level = "_evatar_busy_";
		}
		else if (outOfService)
		{
			level = "_evatar_out_";
		}
		String status = stationStatus.iconBaseName();
		// Busy and out-of-service pins drop the trailing underscore and the status part. Example:
		// an active session that is not selected gives /svgs/<state>_evatar_busy_active.svg plus
		// any _ada or _restricted suffix.
		if (isOnActiveSession || outOfService || level.contains("_evatar_busy_"))
		{
			level = level.substring(0, level.length() - 1);
			status = "";
		}
		String selected = isSelected ? "_selected" : "_active";
		String ada = (parkingAccessibility == Station.ParkingAccessibility.DISABLED_PARKING
					  || parkingAccessibility == Station.ParkingAccessibility.VAN_ACCESSIBLE) ?
					 "_ada" : "";
		// Home stations never get the restricted suffix.
		String restriction =
		 stationRestriction && !isHomeStation ? "_restricted" : "";
		urlSb.append("/svgs/").append(stateName).append(level).append(status).append(selected).append(ada).append(restriction).append(".svg");
		return urlSb.toString();
	}

	public static String getPinIconUrl(Station station, boolean isSelected, String zoneId)
	{
		boolean delayedPin = false;
		ChargingSession chargingInfo = station.chargingInfo;
		if (chargingInfo != null)
		{
			String delayString = StationUtil.getDelayString(chargingInfo.randomizedDelay, chargingInfo.sessionTime, chargingInfo.getRandomDelayEndDate());
			if (station.chargingStatus != null)
			{
				delayedPin = isRandomDelayed(station.chargingStatus, delayString);
			}
		}

		// Pins are always built as not on a session and not out of service.
		return StationUtil.getIconUrlForStation(false, false, isSelected, new StatusV2(station.stationStatusV2),
		 station.isHome, station.hasDc, station.parkingAccessibility, zoneId, station.shouldShowStationAccessRestriction());
	}

	public static boolean isRandomDelayed(ChargingStatus chargingStatus, String delayString)
	{
		return (chargingStatus == ChargingStatus.CHARGING || chargingStatus == ChargingStatus.NOT_CHARGING) && !TextUtils.isEmpty(delayString);
	}

	public static void setupStatusTextView(@NonNull TextView statusTextView, @NonNull StatusV2 status)
	{
		// A null status falls back to an "unknown" StatusV2 despite the annotation.
		if (status == null)
		{
			status = new StatusV2("unknown");
		}
		statusTextView.setText(status.displayText());
		statusTextView.setTextColor(status.textColor());
		statusTextView.setBackgroundColor(status.pillBgColor());
	}
}
