package com.dradaza.core.util;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.dradaza.core.data.map.StationInfo;

public class IntentUtil {

    /**
     * Build the uri
     */
    public static Uri getNavigationUri(StationInfo stationInfo) {
        String lat = String.valueOf(stationInfo.getLatitude());
        String longe = String.valueOf(stationInfo.getLongitude());

        // String.valueOf(double) uses a dot and no grouping. Latitude 37.5 and longitude -122.0
        // give "google.navigation:q=37.5,-122.0&mode=d".
        String geoUri = "q=" + lat + "," + longe;
        // mode options are
        // d -> driving
        // b -> bicycle
        // w -> walking
        geoUri += "&mode=d";

        return Uri.parse("google.navigation:" + geoUri);
    }

    /**
     * Launch intent for new maps app
     */
    public static Intent getLaunchIntentForGoogleMaps(@NonNull StationInfo station) {
        Uri navigationUri = getNavigationUri(station);
        // This resolves only if an installed app handles the google.navigation scheme.
        return new Intent(Intent.ACTION_VIEW, navigationUri);
    }
}
