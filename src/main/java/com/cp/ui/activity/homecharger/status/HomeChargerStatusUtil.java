/*
 * Maps a home charger's reported status to what the user sees. For views, bindHomeChargerStatus
 * splits on connection state. bindOnlineHomeChargerStatus then walks the charging status and the
 * schedule, plug and authentication flags to pick one bind method. The bind methods all end in the
 * four-argument bindHomeChargerStatus, which sets the text, the pill background and the text
 * colour. getHomeChargerStationStatusForBottomSheet repeats nearly the same decision tree but
 * returns plain strings from application resources. getHomeChargerStatus fetches the status for
 * callers to feed into these methods.
 */
package com.cp.ui.activity.homecharger.status;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dradaza.core.data.homecharger.ChargingStatus;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.data.homecharger.HomeChargerStatus;
import com.dradaza.network.hcpo.charger.GetHomeChargerStatusRequestHCPO;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.util.TimeUtil;

public class HomeChargerStatusUtil
{
	public static void bindHomeChargerStatus(@NonNull TextView statusView, LinearLayout startChargingTimeLayout, @NonNull HomeChargerStatus homeChargerStatus)
	{
		// A disconnected charger always shows the not-connected pill, whatever its charging
		// status; startChargingTimeLayout is used only on the online path.
		if (homeChargerStatus.isConnected)
		{
			bindOnlineHomeChargerStatus(statusView, startChargingTimeLayout, homeChargerStatus);
		}
		else
		{
			bindOfflineHomeChargerStatus(statusView, homeChargerStatus);
		}
	}

	public static void bindHomeChargerStatus(@NonNull TextView statusView, @NonNull String status, @DrawableRes int backgroundRes, @ColorRes int textColorRes)
	{
		// Each pill is styled here. The colour argument is a resource id resolved against the
		// view's context, so callers pass R.color ids, not colour values.
		statusView.setText(status);
		statusView.setBackgroundResource(backgroundRes);
		statusView.setTextColor(ContextCompat.getColor(statusView.getContext(), textColorRes));
	}

	public static void bindAuthenticationRequiredStatus(final TextView statusView, final HomeChargerStatus homeChargerStatus)
	{
		// The homeChargerStatus argument is not read; the result is always the blue-bordered
		// authentication-required pill.
		String status = statusView.getResources().getString(R.string.authentication_required);
		bindHomeChargerStatus(statusView, status, R.drawable.pill_blue_border, R.color.blue3);
	}

	public static void bindChargingCompleteStatus(TextView statusView)
	{
		bindStatusPill(statusView, R.string.charging_complete, R.drawable.pill_blue, android.R.color.white);
	}

	public static void bindOfflineHomeChargerStatus(@NonNull final TextView statusView, @NonNull final HomeChargerStatus homeChargerStatus)
	{
		bindStatusPill(statusView, R.string.not_connected, R.drawable.pill_dark_gray, android.R.color.white);
	}

	public static void bindOnlineHomeChargerStatus(@NonNull final TextView statusView, LinearLayout startChargingTimeLayout, @NonNull HomeChargerStatus homeChargerStatus)
	{
		// A missing charging status is treated as AVAILABLE here, whereas the bottom-sheet text
		// returns no_status for it.
		ChargingStatus chargingStatus = homeChargerStatus.chargingStatus == null ? ChargingStatus.AVAILABLE : homeChargerStatus.chargingStatus;

		switch (chargingStatus)
		{
			case AVAILABLE:
				// Example: AVAILABLE with a schedule, not plugged in and outside the scheduled
				// time shows "scheduled for" with the formatted time. The same charger inside the
				// scheduled time shows ready to charge. When plugged in, it shows authentication
				// required only when needsAuthentication is true, and otherwise "starts charging
				// at".
				if (homeChargerStatus.hasSchedule())
				{
					if (!homeChargerStatus.isPluggedIn)
					{
						if (homeChargerStatus.isDuringScheduledTime)
						{
							bindReadyToChargeStatus(statusView);
						}
						else
						{
							bindScheduledForStatus(statusView, homeChargerStatus);
						}
					}
					else if (homeChargerStatus.needsAuthentication != null && homeChargerStatus.needsAuthentication)
					{
						bindAuthenticationRequiredStatus(statusView, homeChargerStatus);
					}
					else
					{
						bindStartsChargingAtStatus(statusView, homeChargerStatus);
					}
				}
				else
				{
					bindReadyToChargeStatus(statusView);
				}
				break;
			case FAULT:
				bindFaultStatus(statusView, homeChargerStatus.getFault());
				break;
			case OVERRIDE_SCHEDULE_IN_PROGRESS:
				// Instead of a pill, the start-charging-time layout is shown and the status pill
				// hidden; when no layout is passed, neither view changes.
				if (startChargingTimeLayout != null)
				{
					startChargingTimeLayout.setVisibility(View.VISIBLE);
					statusView.setVisibility(View.GONE);
				}
				break;
			case CHARGING_STOPPED:
				// needsAuthentication has to be non-null and false here. Null or true falls
				// through to the not-charging pill even when there is a schedule.
				if (homeChargerStatus.hasSchedule() && homeChargerStatus.needsAuthentication != null
						&& !homeChargerStatus.needsAuthentication)
				{
					if (!homeChargerStatus.isPluggedIn)
					{
						bindScheduledForStatus(statusView, homeChargerStatus);
					}
					else
					{
						bindStartsChargingAtStatus(statusView, homeChargerStatus);
					}
				}
				else
				{
					bindNotChargingStatus(statusView);
				}
				break;
			case NOT_CHARGING:
				// In the pill, NOT_CHARGING is shown as charging complete, whereas the
				// bottom-sheet text maps it to not_charging.
				bindChargingCompleteStatus(statusView);
				break;
			case CHARGING:
				bindChargingStatus(statusView);
				break;
		}
	}

	public static void bindChargingStatus(TextView statusView)
	{
		bindStatusPill(statusView, R.string.charging, R.drawable.pill_blue, android.R.color.white);
	}

	public static void bindFaultStatus(TextView statusView, final HomeChargerStatus.Fault fault)
	{
		bindStatusPill(statusView, fault.statusTextRes, fault.statusPillColor.backgroundDrawableRes, fault.statusPillColor.textColorRes);
	}

	public static void bindStatusPill(final TextView statusView, final int statusStringRes, final int backgroundDrawableRes, final int textColorRes)
	{
		// A zero string resource yields empty text instead of a resource lookup, so a fault
		// without status text still gets its pill colours.
		final String statusText = statusStringRes == 0 ? "" : statusView.getResources().getString(statusStringRes);
		bindHomeChargerStatus(statusView, statusText, backgroundDrawableRes, textColorRes);
	}

	public static void bindNotChargingStatus(TextView statusView)
	{
		bindStatusPill(statusView, R.string.status_not_charging, R.drawable.pill_blue, android.R.color.white);
	}

	public static void bindReadyToChargeStatus(TextView statusView)
	{
		bindStatusPill(statusView, R.string.ready_to_charge, R.drawable.pill_green, android.R.color.white);
	}

	public static void bindScheduledForStatus(TextView statusView, HomeChargerStatus homeChargerStatus)
	{
		String formattedScheduleTime = TimeUtil.iso8601ToSimpleTimeFormat(homeChargerStatus.scheduledFor);
		String status = statusView.getResources().getString(R.string.scheduled_for_x, formattedScheduleTime);
		int textColorRes;
		int backgroundRes;
		// A schedule with no authentication needed and charging stopped gets the blue-bordered
		// look also used by "starts charging at"; any other combination gets the green border.
		if (homeChargerStatus.hasSchedule() && !homeChargerStatus.needsAuthentication() && homeChargerStatus.isChargingStopped())
		{
			backgroundRes = R.drawable.pill_blue_border;
			textColorRes = R.color.blue3;
		}
		else
		{
			backgroundRes = R.drawable.pill_green_border;
			textColorRes = R.color.green1;
		}
		bindHomeChargerStatus(statusView, status, backgroundRes, textColorRes);
	}

	public static void bindStartsChargingAtStatus(final TextView statusView, final HomeChargerStatus homeChargerStatus)
	{
		String formattedScheduleTime = TimeUtil.iso8601ToSimpleTimeFormat(homeChargerStatus.scheduledFor);
		String status = statusView.getResources().getString(R.string.starts_charging_at_x, formattedScheduleTime);
		bindHomeChargerStatus(statusView, status, R.drawable.pill_blue_border, R.color.blue3);
	}

	//-------------------------------
	// Home Charger Status Bottom Sheet
	//-------------------------------

	public static String getHomeChargerStationStatusForBottomSheet(HomeChargerStatus homeChargerStatus)
	{
		// Strings come from the application instance's resources, so no view is needed; a null
		// status returns the no_status text.
		if (homeChargerStatus.chargingStatus == null)
		{
			return CpApplication.getInstance().getResources().getString(R.string.no_status);
		}

		switch (homeChargerStatus.chargingStatus)
		{
			case AVAILABLE:
				// Same branches as the AVAILABLE case of bindOnlineHomeChargerStatus, returning
				// text without any pill styling.
				if (homeChargerStatus.hasSchedule())
				{
					if (!homeChargerStatus.isPluggedIn)
					{
						if (!homeChargerStatus.isDuringScheduledTime)
						{
							return getScheduledForText(homeChargerStatus);
						}
						else
						{
							return getReadyToChargeText();
						}
					}
					else if (homeChargerStatus.needsAuthentication != null && homeChargerStatus.needsAuthentication)
					{
						return getAuthenticationRequiredText();
					}
					else
					{
						return getStartsChargingAtText(homeChargerStatus);
					}
				}
				else
				{
					return getReadyToChargeText();
				}
			case FAULT:
				return getFaultText(homeChargerStatus.getFault());
			case CHARGING_STOPPED:
				if (homeChargerStatus.hasSchedule() && homeChargerStatus.needsAuthentication != null
						&& !homeChargerStatus.needsAuthentication)
				{
					if (!homeChargerStatus.isPluggedIn)
					{
						return getScheduledForText(homeChargerStatus);
					}
					else
					{
						return getStartsChargingAtText(homeChargerStatus);
					}
				}
				else
				{
					return getNotChargingText();
				}
			case NOT_CHARGING:
				return getNotChargingText();
			case CHARGING:
				return getChargingText();
			case OVERRIDE_SCHEDULE_IN_PROGRESS:
				// Returns the enum constant's name rather than a resource string; the view path
				// shows the start-time layout for this case instead.
				return ChargingStatus.OVERRIDE_SCHEDULE_IN_PROGRESS.name();
			// Reached only for enum constants not listed above, and yields an empty string.
			default:
				return "";
		}
	}

	public static void getHomeChargerStatus(String sn, NetworkCallbackCP<HomeChargerStatus> cb)
	{
		// The request is made asynchronously; the status or error reaches the caller through cb.
		new GetHomeChargerStatusRequestHCPO(sn).makeAsync(cb);
	}

	public static String getScheduledForText(HomeChargerStatus homeChargerStatus)
	{
		String formattedScheduleTime = TimeUtil.iso8601ToSimpleTimeFormat(homeChargerStatus.scheduledFor);
		return CpApplication.getInstance().getResources().getString(R.string.scheduled_for_x, formattedScheduleTime);

	}

	public static String getStartsChargingAtText(final HomeChargerStatus homeChargerStatus)
	{
		String formattedScheduleTime = TimeUtil.iso8601ToSimpleTimeFormat(homeChargerStatus.scheduledFor);
		return CpApplication.getInstance().getResources().getString(R.string.starts_charging_at_x, formattedScheduleTime);
	}

	public static String getReadyToChargeText()
	{
		return CpApplication.getInstance().getResources().getString(R.string.ready_to_charge);
	}


	public static String getAuthenticationRequiredText()
	{
		return CpApplication.getInstance().getResources().getString(R.string.authentication_required);
	}

	public static String getNotChargingText()
	{
		return CpApplication.getInstance().getResources().getString(R.string.not_charging);
	}

	public static String getChargingText()
	{
		return CpApplication.getInstance().getResources().getString(R.string.charging);
	}

	public static String getFaultText(final HomeChargerStatus.Fault fault)
	{
		return CpApplication.getInstance().getResources().getString(fault.statusTextRes);
	}
}
