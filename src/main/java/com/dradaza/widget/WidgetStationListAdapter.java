/*
 * Builds the rows of a home-screen widget's station list from the static WidgetProvider.stations
 * list and starts the refreshes that refill it. onCreate and onDataSetChanged lead into
 * loadStations, which makes sure the global config and current station-state icons are in hand
 * before calling requestStations. requestStations then asks for a device or saved location through
 * WidgetOneTimeLocation or WidgetUtil rather than returning stations itself. getViewAt renders one
 * station per row, taking pin bitmaps from pinBitmapCache or loading them asynchronously, with
 * applyPinIcon caching each loaded icon and refreshing the widget.
 */
package com.dradaza.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.dradaza.core.data.globalconfig.UniNosResponse;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StationStatesInfoResponse;
import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.core.session.map.PinMarkerIcon;
import com.dradaza.core.util.StationPinFetcher;
import com.dradaza.core.util.StationUtil;
import com.dradaza.core.util.UnitsUtil;
import com.dradaza.core.util.location.LocationServicesUtil;
import com.dradaza.network.base.CPResult;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.mapcache.stationlist.StationListResponse;
import com.dradaza.network.mapcache.stationstate.StationStatesInfoRequest;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.coulombtech.R;
import com.cp.ui.listener.OnGetGlobalConfigResponseListener;
import com.cp.util.JsonUtil;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.parceler.Parcels;

@SuppressWarnings({"TryFinallyCanBeTryWithResources", "ConstantConditions"})
public class WidgetStationListAdapter implements RemoteViewsService.RemoteViewsFactory {

    // Shares the provider's tag so adapter and provider log lines can be filtered together.
    public static final String LOG_TAG = WidgetProvider.TAG;
    public final Context context;
    public Location lastLocation;
    // Static, so the flag is shared by every adapter instance; while it is true, requestStations
    // does nothing.
    public static boolean mIsRequestInProgress; //used to prevent stacking of requests
    // Keyed by pin icon URL; preFetchPins returns the map that replaces this one, and applyPinIcon
    // adds entries for icons loaded on demand.
    public HashMap<String, Bitmap> pinBitmapCache = new HashMap<>();

    public WidgetStationListAdapter(Context applicationContext, Intent intent) {
        context = applicationContext;
    }


    // Without background location permission, the widget gets a no-permission message and no
    // request is made.
    public final void requestStations() {

        if (WidgetUtil.checkBackgroundLocationPermission(context)) {

            Log.v(LOG_TAG, "StationListRequest already in progress:" + mIsRequestInProgress);

            // A request starts only when none is flagged as running and the provider's last update
            // came from one of these three tags; any other source is ignored silently.
            if (!mIsRequestInProgress &&
                    ("AvailableTag".equals(WidgetProvider.updateFrom) ||
                            "AllTag".equals(WidgetProvider.updateFrom) ||
                            "FROM_WIDGET".equals(WidgetProvider.updateFrom))) {

                Log.v(LOG_TAG, "inside call station Api");

                mIsRequestInProgress = true;

                // Option 0 uses a fresh one-time device fix; any other option uses the location
                // stored in preferences.
                if (SharedPrefs.getWidgetStationOption() == 0) {
                    if (LocationServicesUtil.isLocationServicesEnabled(context)) {
                        Log.d(LOG_TAG, "inside call station Api asking location ...");
                        WidgetOneTimeLocation.getAsync(context.getApplicationContext());

                    } else {

                        Log.v(LOG_TAG, "GPS disabled show informational message");
                        WidgetUtil.notifyNoStationViewToWidget(context, context.getString(R.string.widget_location_services_disabled_gps));
                    }
                } else {
                    Location savedLocation = SharedPrefs.getWidgetStationLocation();
                    // A longitude of exactly 0 counts as no saved location, so a point on the
                    // prime meridian falls into the error message branch.
                    if (savedLocation != null && savedLocation.getLongitude() != 0) {
                        Log.d(LOG_TAG, "ask for saved location");
                        WidgetUtil.refreshWidget(context, "ACTION_SET_LOCATION", savedLocation);
                    } else {
                        Log.v(LOG_TAG, "Error in fetching current location.");
                        WidgetUtil.notifyNoStationViewToWidget(context, context.getString(R.string.widget_no_location_msg));
                    }
                }
            }
        } else {
            WidgetUtil.notifyNoStationViewToWidget(context, context.getString(R.string.widget_no_permission_msg));
        }

    }

    // Needs the global config with a station states URL; without it, the config is force-fetched
    // and this method runs again on success.
    public final void loadStations() {
        if (CPNetworkSharedPrefs.getUniNosConfig() != null && CPNetworkSharedPrefs.getUniNosConfig().stationStatesUrl != null) {
            long pinsLastUpdate = CPNetworkSharedPrefs.getStationStatesTimestamp();
            long newPinsLastUpdate = CPNetworkSharedPrefs.getUniNosConfig().stationStatesLastUpdate;

            // A timestamp of 0 means states were never fetched. For example, stored 100 and config
            // 120 triggers a fetch, while stored 120 and config 120 reuses the saved states.
            if (pinsLastUpdate == 0 || pinsLastUpdate != newPinsLastUpdate) {
                String stationStatesUrl = CPNetworkSharedPrefs.getUniNosConfig().stationStatesUrl;

                new StationStatesInfoRequest(stationStatesUrl).makeAsync(new NetworkCallbackCP<StationStatesInfoResponse>() {
                    @Override
                    public void failure(NetworkErrorCP networkErrorCP) {
                        // The timestamp is not stored on failure, so the next call retries the
                        // fetch, while stations are still requested with whatever states are
                        // saved.
                        com.cp.util.log.Log.d(WidgetStationListAdapter.getLogTag(), "Error while getting station states");
                        // continue anyway
                        WidgetStationListAdapter.callRequestStations(WidgetStationListAdapter.this);
                    }

                    @Override
                    public void success(StationStatesInfoResponse stationStatesResponse) {
                        onStationStatesReceived(stationStatesResponse);
                    }

                    public void onStationStatesReceived(StationStatesInfoResponse stationStatesResponse) {

                        // Set the station states timestamp for future fetches
                        CPNetworkSharedPrefs.putStationStatesTimestamp(newPinsLastUpdate);
                        com.cp.util.log.Log.d(WidgetStationListAdapter.getLogTag(), "Received Station States response as: " + JsonUtil.toJson(stationStatesResponse));

                        // Icons base URL and states are saved before the pins are prefetched,
                        // which lets the prefetch use the new states.
                        SharedPrefs.putStationStatesIconsBaseUrl(CPNetworkSharedPrefs.getStationPillsUrl(stationStatesResponse.iconsBaseUrl));
                        SharedPrefs.putStationStates(stationStatesResponse.states);

                        pinBitmapCache = StationPinFetcher.INSTANCE.preFetchPins(pinBitmapCache);

                        WidgetStationListAdapter.callRequestStations(WidgetStationListAdapter.this);
                    }
                });
            } else {
                // Prefetches only when empty, so an already filled cache is kept across repeated
                // loads.
                if (pinBitmapCache.isEmpty()) {
                    pinBitmapCache = StationPinFetcher.INSTANCE.preFetchPins(pinBitmapCache);
                }
                requestStations();
            }
        } else {
            Log.d(LOG_TAG, "Fetch Global Config from WidgetStationLisAdapter");
            WidgetUtil.forceFetchGlobalConfig(new OnGetGlobalConfigResponseListener() {
                @Override
                public void onGetGlobalConfigResponse(CPResult result, UniNosResponse resultObject) {
                    // A failed config fetch stops here, so this path cannot loop on repeated
                    // failures.
                    if (result.isSuccessful()) {
                        WidgetStationListAdapter.callLoadStations(WidgetStationListAdapter.this);
                    }
                }
            }, context);
        }
    }

    public final RemoteViews createEmptyView() {
        return new RemoteViews(context.getPackageName(), R.layout.widget_empty_view);
    }

    // This method is from the RemoteViewsFactory interface, and must implemented.
    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the system show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getCount() {

        // A null list counts as zero rows.
        return WidgetProvider.stations == null ? 0 : WidgetProvider.stations.size();
    }

    @Override
    public RemoteViews getViewAt(int pos) {
        // Any position outside the current list yields the empty layout instead of throwing.
        if (WidgetProvider.stations == null || WidgetProvider.stations.isEmpty()
                || pos >= WidgetProvider.stations.size()) {
            return createEmptyView();
        }

        Station station = WidgetProvider.stations.get(pos);

        if (station == null) {
            return createEmptyView();
        }

        // Null fields become empty strings, so name1 "A" with name2 null shows "A " and a null
        // address with city "X" shows ", X".
        String stationName1 = station.name1 == null ? "" : station.name1;
        String stationName2 = station.name2 == null ? "" : station.name2;
        String stationAddress = station.address1 == null ? "" : station.address1;
        String city = station.city == null ? "" : station.city;

        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_station_list_item);

        remoteView.setTextViewText(R.id.TextView_stationName, stationName1 + " " + stationName2);
        remoteView.setTextViewText(R.id.TextView_address, stationAddress + ", " + city);

        // The pin is set only when the station has a V2 status and the config is loaded; otherwise
        // the pin view keeps its layout default.
        if (station.stationStatusV2 != null && null != CPNetworkSharedPrefs.getUniNosConfig()) {
            String iconUrl = StationUtil.getPinIconUrl(station, false, CPNetworkSharedPrefs.getUniNosConfig().stationStatesUrl);
            if (pinBitmapCache.containsKey(iconUrl)) {
                Log.d(LOG_TAG, "Icon loaded from local map for widgets for url " + iconUrl);
                remoteView.setImageViewBitmap(R.id.ImageView_stationPin, pinBitmapCache.get(iconUrl));
                remoteView.setViewVisibility(R.id.ImageView_stationPin, View.VISIBLE);
            } else {
                // On a cache miss this row is returned before the SVG arrives; applyPinIcon then
                // caches the bitmap and refreshes the widget, so the rebuilt row takes the
                // cache-hit path.
                Function1<? super Drawable, Unit> loadSvgCallback = (drawable) -> {
                    return applyPinIcon(iconUrl, remoteView, drawable);
                };
                StationPinFetcher.INSTANCE.loadSvgFromUrl(iconUrl, loadSvgCallback);
            }
        }

        // When no last known location is stored, a one-time fix is requested and this row uses
        // whatever lastLocation a previous call left, possibly null.
        if (com.cp.session.prefs.SharedPrefs.getLastKnownLocation() != null) {
            lastLocation = com.cp.session.prefs.SharedPrefs.getLastKnownLocation();
        } else {
            if (WidgetUtil.isBgLocationPermissionGranted(context)) {
                WidgetOneTimeLocation.getAsync(context, "ACTION_SET_LATEST_LOCATION_AND_REFRESH");
            }
        }

        if (lastLocation != null) {
            double stationDistanceMeters = UnitsUtil.calculateDistanceMeters(lastLocation, station.getLatLng());
            remoteView.setTextViewText(R.id.TextView_distance, UnitsUtil.formatDistanceFromMeters(stationDistanceMeters, true));
        } else {
            // Null text clears the distance instead of leaving a stale value.
            remoteView.setTextViewText(R.id.TextView_distance, null);
        }

        // The pin's accessibility description comes from the station, so it stays set even when no
        // pin bitmap was applied.
        remoteView.setContentDescription(R.id.ImageView_stationPin, PinMarkerIcon.getMarkerAccessibilityDescription(station));
        attachStationExtra(remoteView, station);

        return remoteView;
    }

    // Renders the drawable at its intrinsic size into an ARGB_8888 bitmap and returns Unit because
    // it serves as a Kotlin Function1.
    public final Unit applyPinIcon(String iconUrl, RemoteViews remoteView, Drawable drawable) {

        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);

        pinBitmapCache.put(iconUrl, bitmap);
        remoteView.setImageViewBitmap(R.id.ImageView_stationPin, bitmap);
        remoteView.setViewVisibility(R.id.ImageView_stationPin, View.VISIBLE);
        // The update broadcast makes the list rebuild, which shows the newly cached pin.
        WidgetUtil.refreshWidget(context, AppWidgetManager.ACTION_APPWIDGET_UPDATE, null);
        return Unit.INSTANCE;
    }

    @Override
    public long getItemId(int pos) {
        // Ids are just positions, consistent with hasStableIds returning false.
        return pos;
    }


    // Initialize the adapter
    @Override
    public void onCreate() {

        // Same config check as loadStations, but the states timestamp is not compared here; pins
        // are prefetched only if the cache is empty.
        if (CPNetworkSharedPrefs.getUniNosConfig() != null && CPNetworkSharedPrefs.getUniNosConfig().stationStatesUrl != null) {
            if (pinBitmapCache.isEmpty()) {
                pinBitmapCache = StationPinFetcher.INSTANCE.preFetchPins(pinBitmapCache);
            }
            requestStations();
        } else {
            Log.d(LOG_TAG, "Fetch Global Config from WidgetStationLisAdapter");
            WidgetUtil.forceFetchGlobalConfig(new OnGetGlobalConfigResponseListener() {
                @Override
                public void onGetGlobalConfigResponse(CPResult result, UniNosResponse resultObject) {
                    // Unlike loadStations, this calls loadStations whatever the result; if the
                    // config is still missing, loadStations forces another fetch that continues
                    // only on success.
                    WidgetStationListAdapter.callLoadStations(WidgetStationListAdapter.this);
                }
            }, context);
        }

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onDataSetChanged() {

        //No station list currently available.
        if (WidgetProvider.stations != null && WidgetProvider.stations.isEmpty()) {
            String cachedStationList = com.cp.session.prefs.SharedPrefs.getCachedStationListForWidget(WidgetProvider.mFilter);

            Log.v(LOG_TAG, "Cached Station List:" + cachedStationList);

            //Load cached stations when location services are enabled.
            if (!TextUtils.isEmpty(cachedStationList) && LocationServicesUtil.isLocationServicesEnabled(context)) {
                StationListResponse stationListResponse = JsonUtil.fromJson(com.cp.session.prefs.SharedPrefs.getCachedStationListForWidget(WidgetProvider.mFilter), StationListResponse.class);

                // A cache entry that does not parse or has no stationList leaves the empty list in
                // place.
                if (stationListResponse != null && stationListResponse.stationList != null) {
                    WidgetProvider.stations = stationListResponse.stationList.stations;
                }
            }

            // Runs even after a cache restore, so cached rows are shown while fresh data is
            // requested.
            loadStations();

        }
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    public final void attachStationExtra(RemoteViews remoteView, Station pinStation) {
        Intent stationIntent = new Intent();
        // The station is wrapped as a Parcelable so the click fill-in intent can carry it under
        // "clicked_station".
        stationIntent.putExtra("clicked_station", Parcels.wrap(pinStation));
        remoteView.setOnClickFillInIntent(R.id.linearlayout_itemcontainer, stationIntent);
    }

    // Static helpers let the anonymous callbacks call instance methods on the adapter passed to
    // them.
    public static void callRequestStations(WidgetStationListAdapter adapter) {
        adapter.requestStations();
    }

    public static void callLoadStations(WidgetStationListAdapter adapter) {
        adapter.loadStations();
    }
}
