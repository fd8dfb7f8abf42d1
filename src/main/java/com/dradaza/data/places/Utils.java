/*
 * Maps the screen's density to a file-name suffix.
 */
package com.dradaza.data.places;

import android.content.Context;
import android.util.DisplayMetrics;

public class Utils {

    public static String getDensityString(Context context) {

        String densityString = "";

        int dpi = context.getResources().getDisplayMetrics().densityDpi;

        // Low density gets no suffix; medium, high and extra-high get their own suffixes, and
        // every other density, such as 480 or 213 dpi, falls back to _hdpi.
        switch (dpi) {
            case DisplayMetrics.DENSITY_LOW :
                densityString = "";
                break;
            case DisplayMetrics.DENSITY_HIGH :
                densityString = "_hdpi";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                densityString = "_mdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                densityString = "_xhdpi";
                break;
            default:
                densityString = "_hdpi";
        }

        return densityString;
    }
}
