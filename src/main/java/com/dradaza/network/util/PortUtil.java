/*
 * Formats a port distance range as text in miles or kilometres per hour, depending on the user's
 * unit setting. One method builds the accessibility content description and the other the visible
 * label. Both pick a format resource, then combine the rounded min and max values.
 */
package com.dradaza.network.util;

import android.content.Context;

import com.dradaza.core.data.map.DistanceRange;
import com.dradaza.core.util.UnitsUtil;
import com.dradaza.network.R;

public class PortUtil {

    /**
     * get contentDescription of port distance range in double digit
     *
     * @param distanceRange - distance range
     * @param context       - context
     */
    public static String getContentDescriptionForPortDistanceRange(Context context, DistanceRange distanceRange) {


        if (distanceRange == null) {
            return "";
        }
        if (context == null) {
            return "";
        }


        final int format;
        // The unit format is chosen once and reused for whichever of min and max are present.
        if (UnitsUtil.usesMiles()) {
            format =  R.string.x_mi_per_hr;

        } else {
            format =  R.string.x_km_per_hr;
        }

        String description = "";
        // With both bounds, the unit-formatted max is nested as the second argument of the dash
        // resource, so the unit appears once, after the max. With one bound only that value is
        // shown, and with none the result stays empty.
        if (distanceRange.max != null && distanceRange.min != null) {
            description = context.getString(R.string.a11y_value_dash_y,
                    UnitsUtil.getRoundedLocaleDistance(distanceRange.min),
                    context.getString(format, UnitsUtil.getRoundedLocaleDistance(distanceRange.max)));
        } else if (distanceRange.max != null) {
            description = context.getString(format, UnitsUtil.getRoundedLocaleDistance(distanceRange.max));
        } else if (distanceRange.min != null) {
            description = context.getString(format, UnitsUtil.getRoundedLocaleDistance(distanceRange.min));
        }
        return description;
    }

    /**
     * get formatted string of port distance range in double digit
     *
     * @param distanceRange - distance range
     * @param context       - context
     */
    public static String getPortDistanceRange(Context context, DistanceRange distanceRange) {


        // A null range returns a fixed literal label, while a null context returns empty text.
        if (distanceRange == null) {
            return "20 mi/hr";
        }
        if (context == null) {
            return "";
        }


        final int format;
        if (UnitsUtil.usesMiles()) {
            format = R.string.x_mi_per_hr;

        } else {
            format = R.string.x_km_per_hr;
        }

        String description = "";
        if (distanceRange.max != null && distanceRange.min != null) {
            // Same shape as the content description, but uses the visible dash resource instead of
            // the accessibility one.
            description = context.getString(R.string.value_dash_y,
                    UnitsUtil.getRoundedLocaleDistance(distanceRange.min),
                    context.getString(format, UnitsUtil.getRoundedLocaleDistance(distanceRange.max)));
        } else if (distanceRange.max != null) {
            description = context.getString(format, UnitsUtil.getRoundedLocaleDistance(distanceRange.max));
        } else if (distanceRange.min != null) {
            description = context.getString(format, UnitsUtil.getRoundedLocaleDistance(distanceRange.min));
        }
        return description;
    }
}
