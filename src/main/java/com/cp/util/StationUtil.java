/*
 * Builds a screen-density-specific variant of a network logo URL and styles a status TextView with
 * a StatusV2's display text, text color and pill background color.
 */
package com.cp.util;

import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradaza.core.data.map.StatusV2;
import com.cp.CpApplication;

/**
 * Station utility methods
 */
public class StationUtil {

    /**
     * Gets the density specific network logo
     *
     * @param networkLogoUrl Original url
     * @return density specific network logo
     */
    public static String getDensityNetworkLogoUrl(String networkLogoUrl) {
        String densitySpecificUrl = networkLogoUrl;

        // A null URL returns null before any resources are read.
        if (networkLogoUrl == null) {
            return null;
        }

        int density = CpApplication.getInstance().getResources().getDisplayMetrics().densityDpi;

        // Example: "logo.png" on a 320 dpi (xhigh) screen becomes "logo_xhdpi.png".
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
            case DisplayMetrics.DENSITY_MEDIUM:
                // replace swaps every ".png" in the URL, not just the ending; a URL without ".png"
                // comes back unchanged.
                densitySpecificUrl = networkLogoUrl.replace(".png", "_mdpi.png");
                break;
            // DENSITY_TV, which sits below high, still uses the hdpi file.
            case DisplayMetrics.DENSITY_TV:
            case DisplayMetrics.DENSITY_HIGH:
                densitySpecificUrl = networkLogoUrl.replace(".png", "_hdpi.png");
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                densitySpecificUrl = networkLogoUrl.replace(".png", "_xhdpi.png");
                break;
            // DENSITY_400 shares the xxhdpi suffix with 480 dpi.
            case DisplayMetrics.DENSITY_400:
            case DisplayMetrics.DENSITY_XXHIGH:
                densitySpecificUrl = networkLogoUrl.replace(".png", "_xxhdpi.png");
                break;
            default:
                // Every density not listed, including in-between values such as 420 dpi, gets the
                // xxxhdpi file.
                densitySpecificUrl = networkLogoUrl.replace(".png", "_xxxhdpi.png");
        }

        return densitySpecificUrl;
    }

    public static void setupStatusTextView(@NonNull TextView tvStation, @NonNull StatusV2 selectedStatusV2) {
        tvStation.setText(selectedStatusV2.displayText());
        tvStation.setTextColor(selectedStatusV2.textColor());
        tvStation.setBackgroundColor(selectedStatusV2.pillBgColor());
    }

}
