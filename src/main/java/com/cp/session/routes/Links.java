/*
 * Builds Google navigation URIs pointing at a station's latitude and longitude and launches them.
 * Each MapLink constant picks walking or driving mode, and analytics for getting directions are
 * recorded only when the launcher reports success.
 */
package com.cp.session.routes;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.map.StationInfo;

public interface Links {
    /**
     * Aliases of the enum constants so callers can reach them as Links.MAP_DRIVING_DIRECTIONS and
     * Links.MAP_WALKING_DIRECTIONS.
     */
    MapLink MAP_DRIVING_DIRECTIONS = MapLink.MAP_DRIVING_DIRECTIONS;
    MapLink MAP_WALKING_DIRECTIONS = MapLink.MAP_WALKING_DIRECTIONS;

    enum MapLink {
        MAP_DRIVING_DIRECTIONS {
            @Override
            public boolean launch(@NonNull Context context, @NonNull StationInfo stationInfo) {
                // The boolean from Launcher.launchUri decides whether analytics are tracked and is
                // returned unchanged.
                boolean launched = Launcher.launchUri(context, buildNavigationUri(context, stationInfo, GoogleNavigationMode.DRIVING));
                if (launched) {
                    AnalyticsWrapper.mMainInstance.trackGetDirections(context, stationInfo);
                }
                return launched;
            }
        }, MAP_WALKING_DIRECTIONS {
            @Override
            public boolean launch(@NonNull Context context, @NonNull StationInfo stationInfo) {
                boolean launched = Launcher.launchUri(context, buildNavigationUri(context, stationInfo, GoogleNavigationMode.WALKING));
                if (launched) {
                    AnalyticsWrapper.mMainInstance.trackGetDirections(context, stationInfo);
                }
                return launched;
            }
        };

        public abstract boolean launch(final Context c, final StationInfo stationInfo);

        /**
         * Concatenates the query "q=lat,lng&mode=id" and passes it to Schemes.GOOGLE_NAVIGATION.
         * For example, latitude 37.4, longitude -122.1 and WALKING give "q=37.4,-122.1&mode=w".
         * The third parameter is the mode for either constant, despite its name.
         */
        public Uri buildNavigationUri(@NonNull Context context, @NonNull StationInfo stationInfo, GoogleNavigationMode driving) {
            return Schemes.GOOGLE_NAVIGATION.makeUri(
                    "q=" + stationInfo.getLatitude() + "," + stationInfo.getLongitude() +
                            "&mode=" + driving.id
            );
        }
    }

    enum GoogleNavigationMode {
        WALKING("w"), DRIVING("d");
        /**
         * Single-letter value written as the mode parameter of the navigation query.
         */
        public final String id;

        private GoogleNavigationMode(String id) {
            this.id = id;
        }
    }
}
