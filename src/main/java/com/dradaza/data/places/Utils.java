package com.dradaza.data.places;

import android.content.Context;

public class Utils {

    /**
     * Maps densityDpi to a resource suffix: 120 gives "", 160 gives "_mdpi", 240 gives "_hdpi",
     * 320 gives "_xhdpi". Every other density falls back to "_hdpi".
     */
    public static String getDensityString(Context context) {

        String densityString = "";

        int dpi = context.getResources().getDisplayMetrics().densityDpi;

        switch (dpi) {
            case 120 :
                densityString = "";
                break;
            case 240 :
                densityString = "_hdpi";
                break;
            case 160:
                densityString = "_mdpi";
                break;
            case 320:
                densityString = "_xhdpi";
                break;
            default:
                densityString = "_hdpi";
        }

        return densityString;
    }
}
