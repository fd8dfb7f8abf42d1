/*
 * Builds the shareable station detail link: the host is chosen from the stored region, then the
 * station number and the view postfix are appended.
 */
package com.dradaza.network.util;

import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;

public class UniversalUrlUtil {
    // <editor-fold desc="Nos">
    private static final String DEFAULT_NA_STATION_DETAIL_DEBUG_UNIVERSAL_URL = "https://staging-na.example/station?id=1:";
    private static final String DEFAULT_NA_STATION_DETAIL_PROD_UNIVERSAL_URL = "https://na.example/station?id=1:";
    private static final String DEFAULT_EU_STATION_DETAIL_DEBUG_UNIVERSAL_URL = "https://staging-eu.example/station?id=1:";
    private static final String DEFAULT_EU_STATION_DETAIL_PROD_UNIVERSAL_URL = "https://eu.example/station?id=1:";
    // </editor-fold>

    public static final String ACTION_VIEW_URL_POSTFIX = "&action=view";

    public static String getStationDetailUrl(String stationNumber) {
        String host;

        // Any region other than the default, compared ignoring case, gets the EU host. getRegion
        // must not return null, or equalsIgnoreCase throws.
        if (CPNetworkSharedPrefs.getRegion().equalsIgnoreCase(Constants.DEFAULT_REGION)) {
            host = DEFAULT_NA_STATION_DETAIL_PROD_UNIVERSAL_URL;
        } else {
            host = DEFAULT_EU_STATION_DETAIL_PROD_UNIVERSAL_URL;
        }

        // Each host prefix already ends in its query parameter, so the station number is appended
        // directly before the postfix.
        return host + stationNumber + ACTION_VIEW_URL_POSTFIX;
    }
}
