/*
 * Requests the stations near a location for the home-screen widget and routes the response to the
 * widget. fetchNearbyStations builds the map bounds and the filter, cancels any earlier request,
 * and starts an async StationListApiRequest. The callback always clears the refresh-icon flag
 * through the core SharedPrefs. Widget caching and UI updates go through the session SharedPrefs,
 * and happen only when source is "FROM_WIDGET". The static accessors give the anonymous callback
 * access to this instance's context, filter and source.
 */
package com.dradaza.widget;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.dradaza.core.data.Dimens;
import com.dradaza.core.log.Log;
import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.core.util.AndroidUtil;
import com.dradaza.core.util.JsonUtil;
import com.dradaza.core.util.LocationUtil;
import com.dradaza.core.util.UnitsUtil;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.mapcache.stationlist.StationListApiRequest;
import com.dradaza.network.mapcache.stationlist.StationListRequestParams;
import com.dradaza.network.mapcache.stationlist.StationListResponse;
import com.coulombtech.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class FetchStationList {
    public static final String logTag = WidgetProvider.TAG;
    public final Context context;
    public final String filter;
    public final String source;
    public StationListApiRequest request;
    public static final double MILES_TO_SHOW_WHEN_NO_STATIONS = 100.0;

    public FetchStationList(Context mContext, String mFilter, String mSource) {
        context = mContext;
        filter = mFilter;
        source = mSource;
    }

    public static Context getContext(FetchStationList fetchStationList) {
        return fetchStationList.context;
    }

    public static String getFilter(FetchStationList fetchStationList) {
        return fetchStationList.filter;
    }

    public static String getSource(FetchStationList fetchStationList) {
        return fetchStationList.source;
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Only the exact value "FILTER_AVAILABLE_ONLY" turns on onlyAvailableStations. An empty, null
     * or unrecognised filter sends a request for all stations.
     */
    public final StationListRequestParams buildRequestParams(LatLngBounds bounds, Dimens mapDimensions,
                                                        int limit, String lastCacheUpdate, String filter, boolean includeAmbassador) {
        boolean onlyAvailableStations = false;

        if (!TextUtils.isEmpty(filter)) {
            switch (filter) {
                default:
                    break;
                case "FILTER_AVAILABLE_ONLY":
                    onlyAvailableStations = true;
                    break;
            }
        }
        return new StationListRequestParams(bounds, mapDimensions, limit,
            lastCacheUpdate, onlyAvailableStations, includeAmbassador);
    }


    public void fetchNearbyStations(Location location, int limit) {
        LatLng searchLocation;
        // Fall back to a fixed default position when no location is known
        if (location == null) {
            searchLocation = new LatLng(37.2685, -121.9551);
        } else {
            searchLocation = new LatLng(location.getLatitude(), location.getLongitude());
        }
        double zoomLevelDistance = 1609.34;
        Log.d(logTag, "Final Input location Lat" + searchLocation.latitude + " Lon=>" + searchLocation.longitude);
        // The widget filter name is turned into the request filter here. "Available" becomes
        // "FILTER_AVAILABLE_ONLY", and anything else, such as "All", becomes "", which
        // buildRequestParams treats as all stations.
        String toFilter = "Available".equals(filter) ? "FILTER_AVAILABLE_ONLY" : "";
        Log.d(logTag, "Filter => " + toFilter);
        StationListRequestParams requestParams = buildRequestParams(
            LocationUtil.computeBounds(searchLocation, zoomLevelDistance, LocationUtil.computeHeading(AndroidUtil.getDisplayDimens())),
            AndroidUtil.getDisplayDimens(), limit, null, toFilter, true);

        // Cancelling first means each instance has at most one request outstanding, so an older
        // response cannot arrive after a newer one was started.
        if (request != null) {
            request.cancel();
        }

        request = new StationListApiRequest(requestParams);
        request.makeAsync(new NetworkCallbackCP<StationListResponse>() {
          @Override
          public void success(StationListResponse result) {
            Log.d(getLogTag(), "Station List response success = " + JsonUtil.toJson(result));
            SharedPrefs.putWidgetRefreshIconState(false);
            // Only widget-sourced requests go further. Any other source ends after the
            // refresh-icon flag is reset.
            switch (getSource(FetchStationList.this)) {
              default:
                break;
              case "FROM_WIDGET":

                WidgetStationListAdapter.mIsRequestInProgress = false;

                // A response counts as having stations only when stationList, its stations list
                // and at least one entry are all present. Otherwise it falls through to the
                // no-stations message.
                if (result.stationList != null && result.stationList.stations != null &&
                    result.stationList.stations.size() > 0) {
                  com.cp.session.prefs.SharedPrefs.putCachedStationListForWidget(JsonUtil.toJson(result), getFilter(FetchStationList.this));

                  // The response is cached under its own filter either way. The visible list is
                  // replaced only if the widget still shows that filter, compared without regard
                  // to case, so a late reply for another filter does not overwrite it.
                  if (getFilter(FetchStationList.this).equalsIgnoreCase(WidgetProvider.mFilter)) {
                    Log.d(getLogTag(), "Filters matching, update the ui with server response");
                    WidgetUtil.notifyWidgetListViewAdapter(getContext(FetchStationList.this).getApplicationContext(), result.stationList.stations, "response_widget");
                  }

                } else {
                  // The 100-mile figure is turned into a rounded distance in the user's units, and
                  // usesMiles picks the miles or kilometres message that displays it.
                  int distanceInt = UnitsUtil.getRoundedLocaleDistance(MILES_TO_SHOW_WHEN_NO_STATIONS);

                  String MessageNoSations = UnitsUtil.usesMiles() ? getContext(FetchStationList.this).getResources().getString(R.string.widget_no_matching_stations_message_miles, distanceInt)
                      : getContext(FetchStationList.this).getResources().getString(R.string.widget_no_matching_stations_message_km, distanceInt);
                  WidgetUtil.notifyNoStationViewToWidget(getContext(FetchStationList.this), MessageNoSations);
                }
                break;

            }

          }


          @Override
          public void failure(NetworkErrorCP error) {
            SharedPrefs.putWidgetRefreshIconState(false);
            switch (getSource(FetchStationList.this)) {
              default:
                break;
              case "FROM_WIDGET":

                // On failure, the cache is cleared and the error text shown only when this
                // request's filter matches the widget's current filter. A failed request for
                // another filter leaves the display alone.
                if (getFilter(FetchStationList.this).equalsIgnoreCase(WidgetProvider.mFilter)) {
                  com.cp.session.prefs.SharedPrefs.putCachedStationListForWidget("", getFilter(FetchStationList.this));
                  WidgetUtil.notifyNoStationViewToWidget(getContext(FetchStationList.this), error.getMessage());
                }
                Log.d(getLogTag(), "The Station list request failed");
                break;
            }

          }
        });
    }

}
