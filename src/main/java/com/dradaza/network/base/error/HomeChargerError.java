package com.dradaza.network.base.error;

import android.content.Context;

import com.dradaza.network.CPNetwork;
import com.dradaza.network.R;

/**
 * Maps the numeric error codes of home charger calls to named constants and turns a code into a
 * localized message. valueOf finds the constant, getErrorMessage picks a string for it, and
 * needsFullScreenErrorMessage marks the codes that call for a full-screen error.
 */
public enum HomeChargerError
{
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

    HomeChargerError(int errorCode)
    {
        this.errorCode = errorCode;
    }

    /**
     * Overloads the enum's built-in valueOf(String). It scans the eleven constants in order and
     * returns the first whose code matches; for example, 512 gives INVALID_PANDA_MAC_ADDRESS.
     */
    public static HomeChargerError valueOf(int errorCode)
    {
        for (HomeChargerError dc : values())
        {
            if (dc.errorCode == errorCode)
            {
                return dc;
            }
        }
        // An unmatched code, such as 999, gives null rather than an exception.
        return null;
    }

    /**
     * Strings come from CPNetwork.instance's context, which must be set before this is called. An
     * unknown code gives the unknown-code message. Known codes without a case here
     * (INVALID_POWER_SOURCE_TYPE, INVALID_SCHEDULE_SLOT_ID, INVALID_OPTIN_OUT_VALUE) reach the
     * default network-error message.
     */
    public static String getErrorMessage(int errorCode)
    {
        HomeChargerError error = valueOf(errorCode);
        if (error == null)
        {
            // Unknown codes are answered before the switch, because switching on a null enum would
            // throw.
            return CPNetwork.instance.getContext().getString(R.string.error_home_unknown_error_code);
        }

        Context context = CPNetwork.instance.getContext();
        switch (error)
        {
            case DEVICE_NOT_FOUND:
                return context.getString(R.string.error_home_device_not_found);
            case BRAND_NOT_FOUND:
                return context.getString(R.string.error_home_invalid_brand);
            case INVALID_DEVICE_ID:
                return context.getString(R.string.error_home_invalid_device_id);
            case INVALID_INDICATOR_LIGHT_ECO_MODE:
                return context.getString(R.string.error_home_invalid_indicator_light_eco_mode);
            case INVALID_PANDA_MAC_ADDRESS:
                return context.getString(R.string.error_home_invalid_or_unregistered_mac_address);
            case INVALID_POWER_SOURCE_AMPS:
                return context.getString(R.string.error_home_invalid_power_source_amperage);
            case UNABLE_TO_PROCESS_REQUEST:
                // This code and UNABLE_TO_PROCESS (519) share one message.
                return context.getString(R.string.error_unable_to_process);
            case UNABLE_TO_PROCESS:
                return context.getString(R.string.error_unable_to_process);
            default:
                return CPNetwork.instance.getContext().getString(R.string.cp_global_message_network_error_try_again);
        }
    }

    public static boolean needsFullScreenErrorMessage(int errorCode)
    {
        // Compares raw codes instead of calling valueOf. It is true only for 512, 202 and 200, and
        // false for every other code, known or unknown.
        return (errorCode == HomeChargerError.INVALID_PANDA_MAC_ADDRESS.errorCode
                || errorCode == HomeChargerError.INVALID_DEVICE_ID.errorCode
                || errorCode == HomeChargerError.DEVICE_NOT_FOUND.errorCode);
    }
}
