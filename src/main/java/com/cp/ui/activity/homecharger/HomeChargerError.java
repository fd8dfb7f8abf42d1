/*
 * Maps the numeric error codes returned for a home charger to enum constants and then to localized
 * messages. getErrorMessage first resolves the code through valueOf(int), then picks a string
 * resource from the application context. A code not in the table gets the unknown-code message.
 * Known codes without a dedicated case get the generic network-error message.
 */
package com.cp.ui.activity.homecharger;

import android.content.Context;

import com.coulombtech.R;
import com.cp.CpApplication;

public enum HomeChargerError
{
	//Home Charger error codes
	DEVICE_NOT_FOUND(200),
	INVALID_DEVICE_ID(202),
	INVALID_PANDA_MAC_ADDRESS(512),
	BRAND_NOT_FOUND(513),
	INVALID_INDICATOR_LIGHT_ECO_MODE(515),
	INVALID_POWER_SOURCE_TYPE(516),
	INVALID_POWER_SOURCE_AMPS(517),
	UNABLE_TO_PROCESS_REQUEST(518),
	UNABLE_TO_PROCESS(519),
	INVALID_SCHEDULE_SLOT_ID(700),
	INVALID_OPTIN_OUT_VALUE(701);

	public final int errorCode;

	/**
	 * Scans values() and returns the constant whose code matches, or null when none does; for
	 * example 519 gives UNABLE_TO_PROCESS and 999 gives null.
	 */
	public static HomeChargerError valueOf(int errorCode)
	{
		for (HomeChargerError errorEnum : values())
		{
			if (errorEnum.errorCode == errorCode)
			{
				return errorEnum;
			}
		}
		return null;
	}

	HomeChargerError(int errorCode)
	{
		this.errorCode = errorCode;
	}

	/**
	 * Builds a new array on each call, so a caller may change it without affecting others. It
	 * lists all eleven constants in declaration order.
	 */
	static public HomeChargerError[] getAllErrors()
	{
		return new HomeChargerError[] {DEVICE_NOT_FOUND, INVALID_DEVICE_ID, INVALID_PANDA_MAC_ADDRESS,
			BRAND_NOT_FOUND, INVALID_INDICATOR_LIGHT_ECO_MODE, INVALID_POWER_SOURCE_TYPE,
			INVALID_POWER_SOURCE_AMPS, UNABLE_TO_PROCESS_REQUEST, UNABLE_TO_PROCESS, INVALID_SCHEDULE_SLOT_ID,
			INVALID_OPTIN_OUT_VALUE};
	}

	/**
	 * Gets the localized error message for an error code.
	 */
	public static String getErrorMessage(int errorCode)
	{
		HomeChargerError errorEnum = valueOf(errorCode);
		// A null result means the code is absent from the table, for example 600.
		if (errorEnum == null)
		{
			return CpApplication.getInstance().getString(R.string.error_home_unknown_error_code);
		}

		Context context = CpApplication.getInstance();
		switch (errorEnum)
		{
			case INVALID_POWER_SOURCE_AMPS:
				return context.getString(R.string.error_home_invalid_power_source_amperage);

			case INVALID_DEVICE_ID:
				return context.getString(R.string.error_home_invalid_device_id);

			case INVALID_PANDA_MAC_ADDRESS:
				return context.getString(R.string.error_home_invalid_or_unregistered_mac_address);

			case INVALID_INDICATOR_LIGHT_ECO_MODE:
				return context.getString(R.string.error_home_invalid_indicator_light_eco_mode);

			case DEVICE_NOT_FOUND:
				return context.getString(R.string.error_home_device_not_found);

			case BRAND_NOT_FOUND:
				return context.getString(R.string.error_home_invalid_brand);

			// Both codes share one message.
			case UNABLE_TO_PROCESS:
			case UNABLE_TO_PROCESS_REQUEST:
				return context.getString(R.string.error_unable_to_process);

			// Reached by INVALID_POWER_SOURCE_TYPE, INVALID_SCHEDULE_SLOT_ID and
			// INVALID_OPTIN_OUT_VALUE, which have no case of their own.
			default:
				return CpApplication.getInstance().getString(R.string.cp_global_message_network_error_try_again);
		}
	}
}
