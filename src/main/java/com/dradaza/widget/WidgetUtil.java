/*
 * Drives a home-screen station-list widget. A location becomes a nearby-station request, and
 * global configuration is fetched first when the map cache base URL is not valid. The widget is
 * then redrawn either with a list backed by WidgetService or with a single clickable message.
 * Permission, location and configuration failures end in notifyNoStationViewToWidget, which also
 * feeds message analytics through trackWidgetMessage. State is shared through static fields on
 * WidgetProvider and WidgetStationListAdapter and through SharedPrefs, which keeps the last
 * tracked states so events fire only when the shown state changes.
 */
package com.dradaza.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.charging.ChargingDataPoint;
import com.dradaza.core.data.globalconfig.UniNosResponse;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.core.util.PermissionUtil;
import com.dradaza.core.util.UnitsUtil;
import com.dradaza.network.base.CPResult;
import com.coulombtech.R;
import com.cp.network.ApiManager;
import com.cp.session.Schedulers;
import com.cp.ui.activity.launcher.DeepLinkLauncherActivity;
import com.cp.ui.listener.OnGetGlobalConfigResponseListener;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

public class WidgetUtil {

	public static final String logTag = WidgetProvider.TAG;
	/**
	 * Used both as a sentinel longitude, where exactly 0 is read as no usable location, and as the
	 * device id passed with every widget analytics event.
	 */
	public static final long CONST_NO_DEVICE_ID = 0;
	/**
	 * Patterns for java.time DateTimeFormatter, chosen by upDatedTime according to the system
	 * 24-hour setting.
	 */
	public static String DATE_FORMAT_12_HOURS = "hh:mm a";
	public static String DATE_FORMAT_24_HOURS = "HH:mm";
	public static String DONT_MOCKING_WIDGET = "No";


	public static String getLogTag() {
		return logTag;
	}

	/**
	 * Goes straight to the station request and skips the permission, location and base URL checks
	 * done by callStationListApi; that method uses it once global config has arrived.
	 */
	public static void requestNearbyStations(Context context, Location location) {
		fetchNearbyStations(context, location);
	}

	/**
	 * Checks run in order: background permission, then a non-null location with a nonzero
	 * longitude, then a valid map cache base URL. A failed permission check shows the
	 * no-permission message and stops; a missing location sends a plain update broadcast instead
	 * of a message.
	 */
	public static void callStationListApi(Context context, Location location) {
		if (!WidgetUtil.checkBackgroundLocationPermission(context)) {
			notifyNoStationViewToWidget(context, context.getString(R.string.widget_no_permission_msg));
			return;
		}
		// A location at longitude exactly 0 is treated the same as a null location.
		if (location != null && location.getLongitude() != CONST_NO_DEVICE_ID) {
			if (ApiManager.isBaseUrlValid(ApiManager.ApiServiceType.MAP_CACHE_API)) {
				Log.d(WidgetUtil.logTag, "Base url is valid, call Station List Api");
				fetchNearbyStations(context, location);
			} else {
				// With an invalid base URL, stations are fetched only from this callback; if
				// updateGlobalConfig decides not to contact the server, this listener is not
				// called and nothing further happens here.
				updateGlobalConfig(new OnGetGlobalConfigResponseListener() {
					@Override
					public void onGetGlobalConfigResponse(CPResult result, UniNosResponse uniNosResponse) {
						super.onGetGlobalConfigResponse(result, uniNosResponse);

						//for Global Config result
						//1. If a response was received, call the station list api again.
						if (uniNosResponse != null) {
							Log.d(getLogTag(), "Calling station list after global config");
							WidgetUtil.requestNearbyStations(context, location);
						} else {
							//2. Global config API failed, show global config failed error message to user.

							showGlobalConfigError(result, context);

						}
					}
				}, context);
			}
		} else {
			//When no location, then trigger a regular widget update.
			refreshWidget(context, AppWidgetManager.ACTION_APPWIDGET_UPDATE, null);
		}
	}

	//Check if background location permission needed. if so, check for Q+.
	public static boolean checkBackgroundLocationPermission(Context context) {
		//1.Only stationoption=0 (current location) needs the permission
		return !(SharedPrefs.getWidgetStationOption() == 0) || isBgLocationPermissionGranted(context);
	}

	/**
	 * Entry used by the global config callback in setActionLocation to rerun the location check.
	 */
	public static void handleLocationForWidget(Location location, Context context) {
		WidgetUtil.handleLocationUpdate(location, context);
	}

	/**
	 * Each call builds a new FetchStationList with the filter currently held in
	 * WidgetProvider.mFilter, so a filter change takes effect on the next fetch.
	 */
	public static void fetchNearbyStations(Context context, Location location) {
		Log.d(logTag, "calling nearby station api after background location check");
		FetchStationList fetchStationList = new FetchStationList(context, WidgetProvider.mFilter, "FROM_WIDGET");
		fetchStationList.fetchNearbyStations(location, 10);
	}

	/**
	 * Request code 0 is shared by these broadcasts; they remain distinct PendingIntents because
	 * intent equality compares the action, which differs, while ignoring extras.
	 */
	public static PendingIntent createWidgetActionIntent(Context context, String action) {
		Intent btnIntent = new Intent(context, WidgetProvider.class);
		btnIntent.setAction(action);
		return PendingIntent.getBroadcast(context, 0, btnIntent, PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Unlike updateGlobalConfig, this calls the server without first asking
	 * ApiManager.fetchGlobalConfigFromServer.
	 */
	public static void forceFetchGlobalConfig(OnGetGlobalConfigResponseListener listener, Context context) {
		ApiManager.getGlobalConfig(context, "", "", "", listener);
	}

	/**
	 * Unlike callStationListApi, a missing location here shows the unable-to-get-location message
	 * rather than broadcasting an update; a valid location continues into callStationListApi,
	 * which still applies the permission and base URL checks.
	 */
	public static void handleLocationUpdate(Location location, Context context) {
		// if Longitude is zero that means Location is Null
		if (location != null && location.getLongitude() != CONST_NO_DEVICE_ID) {
			Log.v(logTag, "call callStationListApi api with ..." + location);
			WidgetUtil.callStationListApi(context, location);
		} else {
			Log.v(logTag, "notify Widget Unable to get location.");
			WidgetUtil.notifyNoStationViewToWidget(context, context.getString(R.string.widget_no_location_msg));
		}
	}

	/**
	 * Returns the largest powerKw starting from 0, so an empty list or one holding only
	 * non-positive values yields 0; for 3.2, 7.5 and 1.0 it returns 7.5.
	 */
	public static double getMax(List<ChargingDataPoint> chargingDataPoints) {
		double max = 0;
		for (int i = 0; i < chargingDataPoints.size(); i++) {
			if (chargingDataPoints.get(i).powerKw > max) {
				max = chargingDataPoints.get(i).powerKw;
			}
		}
		return max;
	}

	/**
	 * Uses the informational-state preference, separate from the one sendViewedAnalytics keeps, so
	 * list views and messages are deduplicated independently of each other.
	 */
	public static void trackWidgetMessage(Context context, String msg) {
		Log.d(logTag, "current msg =>" + msg + " previous msg ==>" + SharedPrefs.getInformationWidgetPreviousState());
		/* Below scenarios to track Informational Message State to widget Analytics
		 * 1. NO Matching station message
		 * 2. Location permission / location services prompt
		 * 3. Unable to get location
		 * 4. Waitlist error
		 * SharedPrefs Store previous msg.
		 * Track event views only if it's different from previous event.
		 * The "tap to refresh" message is neither stored nor tracked.
		 */
		if (!SharedPrefs.getInformationWidgetPreviousState().equalsIgnoreCase(msg)) {

			// The no-station text is rebuilt with the same distance FetchStationList shows, in
			// locale units, so it can be compared with msg. A message formatted with any other value
			// falls through to "Informational".
			int localeDistance = UnitsUtil.getRoundedLocaleDistance(FetchStationList.MILES_TO_SHOW_WHEN_NO_STATIONS);

			// For example, in a locale using kilometres the km template is filled with the rounded
			// converted distance; only a case-insensitive match of that exact text counts as the
			// no-station event.
			String noStationMessage = (UnitsUtil.usesMiles()) ? (context.getResources().getString(R.string.widget_no_matching_stations_message_miles, localeDistance))
					: context.getResources().getString(R.string.widget_no_matching_stations_message_km, localeDistance);

			// Because tap-to-refresh is not stored, the previously stored message survives it, so
			// a sequence of message A, tap-to-refresh, then A again tracks A only once.
			if (!msg.equalsIgnoreCase(context.getString(R.string.text_tap_to_refresh))) {
				SharedPrefs.putInformationWidgetPreviousState(msg);

				// Branches are tested in order and the first match wins; only the no-station and
				// waitlist comparisons ignore case, the others need an exact match.
				if (noStationMessage.equalsIgnoreCase(msg)) {
					AnalyticsWrapper.mMainInstance.trackTodayWidget(WidgetUtil.CONST_NO_DEVICE_ID, "No Nearby Stations", false);
				} else if ((context.getString(R.string.widget_location_services_disabled_gps).equals(msg))
						|| (context.getString(R.string.widget_no_permission_msg).equals(msg))
						|| (context.getString(R.string.widget_no_permission_msg_below_API29).equals(msg))) {
					AnalyticsWrapper.mMainInstance.trackTodayWidget(WidgetUtil.CONST_NO_DEVICE_ID, "Location Permission Prompt", false);
				} else if (context.getString(R.string.widget_no_location_msg).equals(msg)) {
					AnalyticsWrapper.mMainInstance.trackTodayWidget(WidgetUtil.CONST_NO_DEVICE_ID, "Unable to get location", false);
				} else if (context.getString(R.string.widget_waitlist_error_msg).equalsIgnoreCase(msg)) {
					AnalyticsWrapper.mMainInstance.trackTodayWidget(WidgetUtil.CONST_NO_DEVICE_ID, "Unable to retrieve information", false);
				} else {
					AnalyticsWrapper.mMainInstance.trackTodayWidget(WidgetUtil.CONST_NO_DEVICE_ID, "Informational", false);
				}
			}
		}

	}

	/**
	 * The PendingIntent carries the current widget ids; FLAG_UPDATE_CURRENT replaces the extras of
	 * an existing matching PendingIntent, so a later call with a different id set takes effect.
	 */
	public static void setRefreshClickIntent(Context context, RemoteViews remoteView, int[] ids) {
		Intent refreshIntent = new Intent(context, WidgetProvider.class);
		refreshIntent.setAction("ACTION_CLICK_REFRESH_ICON");
		refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
		PendingIntent refreshPending = PendingIntent.getBroadcast(
				context,
				0,
				refreshIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		remoteView.setOnClickPendingIntent(R.id.refresh_icon, refreshPending);
	}

	/**
	 * On Android 10 (Q) and later only the background location permission counts; on earlier
	 * releases any one of PermissionUtil.LOCATION_PERMISSIONS is enough, mapped to the same
	 * granted or denied constants so one comparison serves both paths.
	 */
	public static boolean isBgLocationPermissionGranted(Context context) {
		int widgetPermission;
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q)
			widgetPermission = ContextCompat.checkSelfPermission(context.getApplicationContext(), android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
		else
			widgetPermission = PermissionUtil.hasAnyPermission(context, PermissionUtil.LOCATION_PERMISSIONS) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
		return (widgetPermission == PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * Filter taps are broadcasts back to WidgetProvider with the actions AvailableTag and AllTag.
	 */
	public static void setupFilterButtons(RemoteViews remoteView, boolean enabled, Context context) {
		PendingIntent filterAvailable = createWidgetActionIntent(context,
				"AvailableTag");
		remoteView.setOnClickPendingIntent(R.id.btn_available, filterAvailable);

		PendingIntent filterAll = createWidgetActionIntent(context,
				"AllTag");
		remoteView.setOnClickPendingIntent(R.id.btn_all, filterAll);

		Intent deeplinkLauncherActivityIntent = new Intent(context, DeepLinkLauncherActivity.class);
		// The list uses one template PendingIntent for all rows, opening DeepLinkLauncherActivity
		// with its parent stack; it is mutable so per-row fill-in intents can be merged into it.
		PendingIntent clickPendingIntentTemplate = TaskStackBuilder.create(context)
				.addNextIntentWithParentStack(deeplinkLauncherActivityIntent)
				.getPendingIntent(0,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		// Only visibility depends on enabled; click intents and the list template are set either
		// way.
		if (enabled) {
			remoteView.setViewVisibility(R.id.linearlayout_filter_btn, View.VISIBLE);
		} else {
			remoteView.setViewVisibility(R.id.linearlayout_filter_btn, View.GONE);
		}
		remoteView.setPendingIntentTemplate(R.id.listview_stationlist_widget, clickPendingIntentTemplate);
	}

	/**
	 * Binds the text view as the list's empty view, so the message shows only while the list
	 * adapter has no rows; the separate no-nearby message view is hidden so it does not appear
	 * alongside.
	 */
	public static void showEmptyStationMessage(RemoteViews remoteView, String msg) {
		remoteView.setTextViewText(R.id.Textview_stationlist, msg);
		remoteView.setEmptyView(R.id.listview_stationlist_widget, R.id.Textview_stationlist);
		remoteView.setViewVisibility(R.id.textview_no_nearby_view, View.GONE);

	}

	/**
	 * Broadcasts the mock station-list action to every placed widget through refreshWidget;
	 * nothing is sent when no widget is placed.
	 */
	public static void mocknotifyWidgetListViewAdapter(Context mContext) {
		refreshWidget(mContext, "ACTION_SET_STATION_LIST_MOCK", null);
	}

	/**
	 * Clears the cached station lists for both filters, records the message for analytics and
	 * clears the in-progress flag before drawing. It then replaces the whole widget layout with
	 * one message and a tap action chosen from the text.
	 */
	public static void notifyNoStationViewToWidget(final Context context, final String viewMsg) {
		com.cp.session.prefs.SharedPrefs.putCachedStationListForWidget("", "Available");
		com.cp.session.prefs.SharedPrefs.putCachedStationListForWidget("", "All");
		trackWidgetMessage(context, viewMsg);
		WidgetStationListAdapter.mIsRequestInProgress = false;

		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		ComponentName thisWidget = new ComponentName(context,
				WidgetProvider.class);
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_station_list_provider);
		// A full update replaces the previous layout, so the list, filter row and empty-view text
		// are hidden explicitly and only the message view is shown.
		remoteViews.setViewVisibility(R.id.linearlayout_filter_btn, View.GONE);
		remoteViews.setViewVisibility(R.id.listview_stationlist_widget, View.GONE);
		remoteViews.setViewVisibility(R.id.Textview_stationlist, View.GONE);
		remoteViews.setTextViewText(R.id.textview_no_nearby_view, viewMsg);
		remoteViews.setViewVisibility(R.id.textview_no_nearby_view, View.VISIBLE);
		remoteViews.setTextViewText(R.id.Textview_stationlist, "");
		Intent intent = new Intent(context, WidgetProvider.class);

		// OnClick event for No NearBy when location Permission is off
		if (context.getString(R.string.widget_no_permission_msg).equals(viewMsg)) {
			remoteViews.setTextViewText(R.id.textview_no_nearby_view,
					context.getString(R.string.widget_prominent_location_msg)
							+ "\n\n"
							+ viewMsg);
			// Below Android 10 the combined text set just above is overwritten by the below-API29
			// string, while the tap action stays the permission one.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
				remoteViews.setTextViewText(R.id.textview_no_nearby_view,
						context.getString(R.string.widget_no_permission_msg_below_API29));
			intent.setAction("ACTION_CLICK_TO_REFRESH_LOCATION_PERMISSION");
		} else if (context.getString(R.string.widget_location_services_disabled_gps).equals(viewMsg)) {
			intent.setAction("ACTION_CLICK_TO_ENABLE_GPS");
		} else {
			// OnClick event for No NearBy message.
			intent.setAction("ACTION_CLICK_TO_REFRESH_STATIONVIEW");
		}
		// FLAG_IMMUTABLE suffices because no fill-in is merged into this broadcast; as in
		// createWidgetActionIntent, the action keeps it apart from the other request-code-0
		// broadcasts.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent,
				PendingIntent.FLAG_IMMUTABLE);
		remoteViews.setOnClickPendingIntent(R.id.textview_no_nearby_view,
				pendingIntent);

		//configure
		Intent configIntent = new Intent(context, WidgetConfigurationActivity.class);
		// Same id set as the one updated at the end; it is attached to the settings activity
		// intent and to the refresh intent.
		int[] ids = AppWidgetManager.getInstance(context.getApplicationContext()).getAppWidgetIds(new ComponentName(context.getApplicationContext(), WidgetProvider.class));
		configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
		PendingIntent gearPendingIntent = PendingIntent.getActivity(
				context,
				0,
				configIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		remoteViews.setOnClickPendingIntent(R.id.setting_icon, gearPendingIntent);
		// Swaps the spinner back to the refresh icon, matching the in-progress flag cleared above.
		remoteViews.setViewVisibility(R.id.refresh_icon, View.VISIBLE);
		remoteViews.setViewVisibility(R.id.refresh_progressbar, View.GONE);
		setRefreshClickIntent(context, remoteViews, ids);
		// A full update rather than a partial one, so anything not set on this RemoteViews returns
		// to the layout defaults.
		appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), remoteViews);

	}

	/**
	 * Order matters: the list and source are stored in the static WidgetProvider fields and the
	 * request flag is cleared before the views are touched. setStationListAdapter then rebuilds
	 * the layout and asks for a list reload.
	 */
	public static void notifyWidgetListViewAdapter(Context context, List<Station> stationsList, String updateFromName) {
		Log.d(logTag, "Notify Adapter to show nearby station list");
		// Recorded only when the previously viewed state was different; see sendViewedAnalytics.
		sendViewedAnalytics("Nearby Stations");

		WidgetProvider.stations = stationsList;
		WidgetStationListAdapter.mIsRequestInProgress = false;
		WidgetProvider.updateFrom = updateFromName;
		if (context != null) {
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			ComponentName thisWidget = new ComponentName(context,
					WidgetProvider.class);
			if (appWidgetManager != null) {
				RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
						R.layout.widget_station_list_provider);
				remoteViews.setViewVisibility(R.id.refresh_progressbar, View.GONE);
				remoteViews.setViewVisibility(R.id.refresh_icon, View.VISIBLE);
				int[] ids = appWidgetManager.getAppWidgetIds(thisWidget);
				// A partial update changes only the spinner and icon and leaves the rest of the
				// current layout in place until setStationListAdapter replaces it.
				appWidgetManager.partiallyUpdateAppWidget(ids, remoteViews);
			}
		}
		// An empty message makes the empty view blank, so a list with no stations shows no text
		// here.
		setStationListAdapter("", context);

	}

	/**
	 * Does nothing when no WidgetProvider widget is placed; a missing context or manager is
	 * reported as an analytics event instead of being thrown.
	 */
	public static void refreshWidget(Context context, String appWidgetUpdate, Location location) {

		if (context != null && context.getApplicationContext() != null) {

			// Get all ids
			ComponentName thisWidget = new ComponentName(context.getApplicationContext(), WidgetProvider.class);
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
			if (appWidgetManager != null) {

				int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
				if (appWidgetIds != null && appWidgetIds.length > 0) {
					// Build the broadcast intent for the widget provider
					Intent intent = new Intent(context, WidgetProvider.class);
					intent.setAction(appWidgetUpdate);
					intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
					// A new location is handled directly, other actions are broadcast to the widgets
					if ("ACTION_SET_LOCATION".equals(appWidgetUpdate)) {
						if (location != null) {
							Log.d(logTag, "onLocationReceived Lat and Long == "
									+ location.getLatitude() + " & " + location.getLongitude());
						} else
							Log.d(logTag, "onLocationReceived ==  NULL ");

						intent.putExtra("ACTION_SET_LOCATION", location);
						WidgetUtil.setActionLocation(location, context);
					} else {
						Log.d(logTag, "Send Broadcast to widget with required action =  " + appWidgetUpdate);
						// Every other action, such as ACTION_APPWIDGET_UPDATE or the mock list
						// action, reaches WidgetProvider as a broadcast from the application
						// context carrying all widget ids.
						context.getApplicationContext().sendBroadcast(intent);
					}
				}

			} else {
				AnalyticsWrapper.mMainInstance.trackTodayWidget(WidgetUtil.CONST_NO_DEVICE_ID, "CHECK_REFRESH_WIDGET_NULL_GETIDS_ARRAY", false);
			}

		} else {
			AnalyticsWrapper.mMainInstance.trackTodayWidget(WidgetUtil.CONST_NO_DEVICE_ID, "CHECK_NULL_CONTEXT_WIDGET", false);
		}
	}


	/**
	 * Deduplicates case-insensitively: "Nearby Stations" twice in a row sends one event. The state
	 * is saved only after sending, so repeats are skipped until a different state is recorded.
	 */
	public static void sendViewedAnalytics(String state) {
		if (!SharedPrefs.getWidgetPreviousState().equalsIgnoreCase(state)) {
			AnalyticsWrapper.mMainInstance.trackTodayWidget(WidgetUtil.CONST_NO_DEVICE_ID, state, false);
			SharedPrefs.saveWidgetPreviousState(state);
			Log.d(logTag, "SendAnalytics For = " + state);
		} else {
			Log.d(logTag, "Don't SendAnalytics For = " + state);
		}
	}

	/**
	 * Same base URL gate as callStationListApi; the background permission check is reached later
	 * through handleLocationUpdate and callStationListApi.
	 */
	public static void setActionLocation(Location location, Context context) {
		if (ApiManager.isBaseUrlValid(ApiManager.ApiServiceType.MAP_CACHE_API)) {
			Log.d(WidgetUtil.logTag, "Base url is valid, call Station List Api");
			WidgetUtil.handleLocationUpdate(location, context);
		} else {
			updateGlobalConfig(new OnGetGlobalConfigResponseListener() {
				@Override
				public void onGetGlobalConfigResponse(CPResult result, UniNosResponse uniNosResponse) {
					super.onGetGlobalConfigResponse(result, uniNosResponse);

					//for Global Config result
					//1. If a response was received, call the station list api again.
					if (uniNosResponse != null) {
						Log.d(getLogTag(), "Calling station list after global config");
						// Reruns handleLocationUpdate, which continues through callStationListApi
						// and its checks.
						WidgetUtil.handleLocationForWidget(location, context);
					} else {
						//2. Global config API failed, show global config failed error message to user.

						showGlobalConfigError(result, context);
					}
				}
			}, context);
		}
	}

	/**
	 * Builds the full list layout; the message argument is shown only when the list has no rows.
	 */
	public static RemoteViews setStationListAdapter(String message, Context context) {

		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
		ComponentName thisWidget = new ComponentName(context.getApplicationContext(), WidgetProvider.class);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		RemoteViews remoteViews;
		remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_station_list_provider);
		Intent svcIntent = new Intent(context, WidgetService.class);
		svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds);
		// Turning the intent into a URI and setting it as data puts the extras into the data, so
		// intent equality, which ignores extras, can tell apart service intents for different id
		// sets.
		svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));
		remoteViews.setRemoteAdapter(R.id.listview_stationlist_widget, svcIntent);
		remoteViews.setTextViewText(R.id.imageview_icon, context.getString(R.string.about_chargepoint));
		remoteViews.setTextViewText(R.id.btn_available, context.getString(R.string.widget_filter_available));
		remoteViews.setTextViewText(R.id.btn_all, context.getString(R.string.widget_filter_all));

		//configure
		Intent configIntent = new Intent(context, WidgetConfigurationActivity.class);
		int[] ids = AppWidgetManager.getInstance(context.getApplicationContext()).getAppWidgetIds(new ComponentName(context.getApplicationContext(), WidgetProvider.class));
		configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
		PendingIntent gearPendingIntent = PendingIntent.getActivity(
				context,
				0,
				configIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		remoteViews.setOnClickPendingIntent(R.id.setting_icon, gearPendingIntent);
		setRefreshClickIntent(context, remoteViews, ids);
		setupFilterButtons(remoteViews, true, context);
		remoteViews.setViewVisibility(R.id.linearlayout_filter_btn, View.VISIBLE);
		remoteViews.setViewVisibility(R.id.textview_no_nearby_view, View.GONE);
		// When the stored refresh-icon state is true, the spinner and icon are left at their
		// layout defaults.
		if (!SharedPrefs.getWidgetRefreshIconState()) {
			remoteViews.setViewVisibility(R.id.refresh_progressbar, View.GONE);
			remoteViews.setViewVisibility(R.id.refresh_icon, View.VISIBLE);
		}
		showEmptyStationMessage(remoteViews, message);
		AppWidgetManager.getInstance(context.getApplicationContext()).updateAppWidget(appWidgetIds, remoteViews );
		// The data reload is posted on the main handler 100 ms after the full update, so it
		// follows the update that attaches the remote adapter.
		Schedulers.MAIN.handler().postDelayed(() -> AppWidgetManager.getInstance(context.getApplicationContext())
				.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.listview_stationlist_widget), 100);
		Log.d(logTag, "broadcast listview adapter to set station lists");
		return remoteViews;
	}

	/**
	 * Uses the server error text when it is non-empty; otherwise it uses the tap-to-refresh text,
	 * which trackWidgetMessage neither stores nor tracks.
	 */
	public static void showGlobalConfigError(final CPResult result, final Context context) {
		Log.d(logTag, "global config error, show error message");
		if (result != null && result.getError() != null && !TextUtils.isEmpty(result.getError().getMessage())) {
			notifyNoStationViewToWidget(context, result.getError().getMessage());
		} else {
			notifyNoStationViewToWidget(context, context.getString(R.string.text_tap_to_refresh));
		}
	}

	/**
	 * Returns only the current local time, not a date, formatted to match the device's 24-hour
	 * setting.
	 */
	public static String upDatedDate(final Context context) {
		final boolean is24HourFormat = DateFormat.is24HourFormat(context);
		return upDatedTime(is24HourFormat);
	}

	private static String upDatedTime(final boolean is24HourFormat) {

		LocalDateTime current = LocalDateTime.now();
		DateTimeFormatter formatter;

		// For example, at 14:05 this gives "14:05" in 24-hour mode and "02:05 PM" in 12-hour mode
		// in an English locale, since hh pads to two digits and a adds the marker from the default
		// locale.
		if (is24HourFormat) {
			formatter = DateTimeFormatter.ofPattern(DATE_FORMAT_24_HOURS);
		} else {
			formatter = DateTimeFormatter.ofPattern(DATE_FORMAT_12_HOURS);
		}
		String updatedTime = current.format(formatter);

		Log.d(logTag, "updated: " + updatedTime);
		return updatedTime;
	}

	/**
	 * Calls the server only when ApiManager.fetchGlobalConfigFromServer allows it; otherwise the
	 * listener is not called, so callers waiting on it get neither a station fetch nor an error
	 * message from this path.
	 */
	public static void updateGlobalConfig(OnGetGlobalConfigResponseListener listener, Context context) {
		if (ApiManager.fetchGlobalConfigFromServer()) {
			ApiManager.getGlobalConfig(context, "", "", "", listener);
		}
	}

}
