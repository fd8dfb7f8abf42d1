/*
 * Drives a home-screen widget that shows an active charging session, the user's waitlist state, a
 * list of nearby stations, or an error or login prompt. onUpdate, onReceive and onEnabled store
 * the Context and usually start a user status request, and its callback picks the view. When a
 * session is charging, a session details request follows, and its result arrives on the event bus.
 * Each view change reschedules one shared repeating alarm whose broadcast comes back to onReceive
 * and restarts the cycle. State carries between calls through static fields, the charging and
 * tap-to-charge counters in SharedPrefs, and instance fields that an entry point must set first.
 */
package com.dradaza.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.account.DeviceData;
import com.dradaza.core.data.charging.ChargingStatus;
import com.dradaza.core.data.globalconfig.UniNosResponse;
import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.data.map.StationInfo;
import com.dradaza.core.data.waitlist.State;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.core.util.AndroidUtil;
import com.dradaza.core.util.ChargingActivityUtil;
import com.dradaza.core.util.StationUtil;
import com.dradaza.core.util.UnitsUtil;
import com.dradaza.encryptedprefs.EncryptedSharedPrefs;
import com.dradaza.network.account.login.LoginResponse;
import com.dradaza.network.account.placeinline.WaitlistPlaceInLineRequest;
import com.dradaza.network.account.userFromSession.UserFromSessionRequest;
import com.dradaza.network.base.CPResult;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.base.callback.RequestHandler;
import com.dradaza.network.base.request.ApiServiceType;
import com.dradaza.network.data.account.WaitlistPlaceInLine;
import com.dradaza.network.data.session.UserStatus;
import com.dradaza.network.data.waitlist.Waitlist;
import com.dradaza.network.driverbff.GetSessionDetailsApiRequest;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusRequestParams;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponseCallback;
import com.dradaza.network.mapcache.stationdetail.StationDetailApiRequest;
import com.dradaza.network.mapcache.userstatus.UserStatusRequestParams;
import com.dradaza.network.mapcache.userstatus.UserStatusResponse;
import com.dradaza.widget.mock.MockWidgetConstants;
import com.dradaza.widget.mock.MockWidgetService;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.network.ApiManager;
import com.cp.session.Schedulers;
import com.cp.session.Session;
import com.cp.session.UserSession;
import com.cp.session.config.Config;
import com.cp.session.routes.Shortcuts;
import com.cp.ui.activity.chargingDetails.ChargingDetailsUtil;
import com.cp.ui.activity.launcher.DeepLinkLauncherActivity;
import com.cp.ui.listener.OnGetGlobalConfigResponseListener;
import com.cp.util.JsonUtil;
import com.cp.util.TimeUtil;
import com.cp.util.text.TextFormatUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Instance fields such as context, appWidgetManager, chargingSessionId, the user status handler
 * and the stats text live only on the instance handling the current broadcast. The static fields
 * carry the filter, cached stations and unlock receiver across instances in the process.
 */
public class WidgetProvider extends AppWidgetProvider
{
	public static final String TAG = WidgetProvider.class.getName();
	/**
	 * onReceive uses this constant as a switch case label, so it has to stay a compile-time
	 * constant.
	 */
	public static final String ACTION_TAP_TO_CHARGE = "ACTION_TAP_TO_CHARGE";

	/**
	 * Set at the start of onEnabled, onReceive and onUpdate; the other methods read it, so they
	 * must run only after one of those entry points has stored it.
	 */
	public Context context;
	/**
	 * The session whose details startChargingStatusRequest asks for. startChargingSession writes
	 * it from the user status result, and bindChargingSession writes it again from the session it
	 * draws.
	 */
	public long chargingSessionId = 0;
	/**
	 * Refreshed as a side effect of getAppWidgetIds, so each method that uses it directly calls
	 * getAppWidgetIds first.
	 */
	public AppWidgetManager appWidgetManager;
	/**
	 * Text for the estimated stats line, rebuilt by setMilesAddedText, setEstimatedStatsText or
	 * the state-of-charge branch of bindChargingSession. It is null on a new instance until one of
	 * them runs.
	 */
	public SpannableStringBuilder estimatedStatsText;
	/**
	 * Kept so stopUserStatusUpdates can stop the latest request; each startUserStatusRequest
	 * replaces it with a new handler.
	 */
	public UserSession.UserStatusRequestHandler userStatusHandler;
	/**
	 * Compared against the MockWidgetConstants values in showMockWidget to choose which mocked
	 * view to draw.
	 */
	public String mockWidgetType = WidgetUtil.DONT_MOCKING_WIDGET;
	/**
	 * Static, so the receiver object registered in onEnabled is the same one
	 * unregisterUnlockReceiver later passes to unregisterReceiver from another provider instance.
	 */
	public static CheckDeviceUnlockStateReceiver unlockStateReceiver = new CheckDeviceUnlockStateReceiver();
	public static final int WIDGET_WAITLIST_PLACE_LAYOUT = R.layout.widget_waitlist_state_placeinline;
	public static final int WIDGET_CHARGING_STATUS_LAYOUT = R.layout.widget_charging_status_item;
	public static final int WIDGET_STATION_LIST_LAYOUT = R.layout.widget_station_list_provider;
	public static final int WIDGET_WAITLIST_OTHER_LAYOUT = R.layout.widget_waitlist_state_others;
	public static final int WIDGET_STATION_LISTVIEW = R.id.listview_stationlist_widget;

	/**
	 * Shared by all instances in the process. clearStations and applyStationFilter empty it, so it
	 * is reloaded after those view or filter changes.
	 */
	public static List<Station> stations = new ArrayList<>();

	/**
	 * Static marker for where the last station list refresh came from. createStationListView
	 * resets it to "FROM_WIDGET", applyStationFilter sets it to the chosen filter's tag, and
	 * onDisabled sets it to "AvailableTag".
	 */
	public static String updateFrom = "FROM_WIDGET";

	/**
	 * Current station list filter, "Available" or "All". It is static, so a choice of "All" lasts
	 * across provider instances until a charging or waitlist view switch or onDisabled puts it
	 * back to "Available".
	 */
	public static String mFilter = "Available";

	/**
	 * Receives the result of startUserStatusRequest and routes it to a view. Every outcome first
	 * steps the tap-to-charge counter, so polling for a new session ends after a bounded number of
	 * results. A charging session is checked first, then a waitlist. Anything else, including a
	 * null response or a cancel, falls back to the station list.
	 */
	public final RequestHandler.RequestCallback userStatusCallback = new RequestHandler.RequestCallback<UserStatusRequestParams, UserStatusResponse>()
	{
		@Override
		public void onResponseSuccess(final UserStatusRequestParams requestParams, final UserStatusResponse userStatusResponse)
		{
			updateTapToChargeCounter();
			if (userStatusResponse != null)
			{
				Log.d(TAG, "onResponseSuccess userStatusResponse: " + userStatusResponse.toJsonString());

				final UserStatus userStatus = userStatusResponse.getUserStatus();
				// an active charging session takes precedence over waitlist and station list
				if (userStatus != null && userStatus.getChargingSessionInfo() != null)
				{
					// Leaving the station list: drop the cached stations and reset the filter, so
					// the list starts from "Available" when it is shown again.
					clearStations();
					mFilter = "Available";
					Log.d(TAG, "call charging status api from userstatus response");
					// Starts the session details request and switches the alarm to the charging
					// period; user status polling is stopped inside this call.
					startChargingSession(userStatus.getChargingSessionInfo().getSessionId());
				}
				else if (userStatus != null && userStatus.getWaitlistSessionInfo() != null)
				{
					Log.d(TAG, "show waitlist view from userstatus response");
					showWaitlistView(userStatus);
				}
				else
				{
					Log.d(TAG, "show station list view from userstatus response");
					createStationListView(context.getString(R.string.widget_stationlist_loading));
				}
			}
			else
			{
				Log.d(TAG, "onResponseSuccess userStatusResponse: null , set nearby station view");
				createStationListView(context.getString(R.string.widget_stationlist_loading));
			}
		}

		@Override
		public void onResponseError(final UserStatusRequestParams requestParams, final NetworkErrorCP cpErrorResponse)
		{
			Log.d(TAG, "onResponseError userStatusResponse");
			updateTapToChargeCounter();
			// An empty error message falls back to the generic waitlist error string; in both
			// cases the no-station view shows the text.
			if (TextUtils.isEmpty(cpErrorResponse.getMessage()))
			{
				WidgetUtil.notifyNoStationViewToWidget(context, context.getString(R.string.widget_waitlist_error_msg));
			}
			else
			{
				WidgetUtil.notifyNoStationViewToWidget(context, cpErrorResponse.getMessage());
			}
		}

		@Override
		public void onCancelled(final UserStatusRequestParams userStatusRequestParams)
		{
			Log.d(TAG, "onCancelled userStatusResponse - set nearby station view");
			updateTapToChargeCounter();
			createStationListView(context.getString(R.string.widget_stationlist_loading));
		}
	};

	/**
	 * Opens WidgetConfigurationActivity on the main thread after a 500 ms delay, only on API 29 or
	 * later, when the stored station option is 0 and background location is not granted. Starting
	 * an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, hence the flag
	 * below.
	 */
	public final void showBackgroundLocationPrompt(final Context context) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P
				&& SharedPrefs.getWidgetStationOption() == 0
				&& !WidgetUtil.isBgLocationPermissionGranted(context)) {
			Schedulers.MAIN.handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent widgetIntent=new Intent(context.getApplicationContext(),WidgetConfigurationActivity.class);
					widgetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.getApplicationContext().startActivity(widgetIntent);
				}
			}, 500);
		}
	}

	/**
	 * Builds a fresh handler for each call and replaces the stored one; the result comes back on
	 * userStatusCallback.
	 */
	public final void startUserStatusRequest()
	{
		Log.d(TAG, "inside calling userstatus api method");
		final UserStatusRequestParams userStatusRequestParams = new UserStatusRequestParams();
		userStatusHandler = new UserSession.UserStatusRequestHandler();
		userStatusHandler.startRequest(userStatusRequestParams, this.userStatusCallback);
	}

	/**
	 * Registers this provider on the event bus before sending, so onChargingSessionResponse and
	 * onChargingSessionError can receive ChargingStatusResponse or NetworkErrorCP events; both
	 * handlers unregister again. It uses the id held in chargingSessionId, so startChargingSession
	 * must set that first.
	 */
	public final void startChargingStatusRequest()
	{
		Log.d(TAG, "inside calling Charging status api method");
		EventBus.register(this);
		ChargingStatusRequestParams requestParams = new ChargingStatusRequestParams(chargingSessionId);
		new GetSessionDetailsApiRequest(chargingSessionId, requestParams).makeAsync(new ChargingStatusResponseCallback(false));
	}

	/**
	 * Does nothing when this instance never started a user status request.
	 */
	public final void stopUserStatusUpdates()
	{
		if (userStatusHandler != null)
		{
			Log.d(TAG, "stopUserStatusUpdates");
			userStatusHandler.stopRequest();
		}
	}
	// Clears the cached station list.
	public final void clearStations()
	{
		if (stations != null && stations.size() > 0)
		{
			stations.clear();
		}
	}

	/**
	 * Called when user status reports a charging session. Resetting the tap-to-charge counter to 0
	 * turns that polling off because a session was found. The alarm period is chosen from the
	 * charging counter at the moment scheduleAlarm runs: 1 minute up to 30 responses, 5 minutes
	 * after that.
	 */
	public final void startChargingSession(long sessionId)
	{
		SharedPrefs.putTapToChargeViewRefreshCounter(0);
		chargingSessionId = sessionId;
		refreshChargingStatus();
		scheduleAlarm("EXTRAS_SCHEDULE_ALARM_FOR_CHARGING");
		// stop user status calls so they don't replace the charging view
		stopUserStatusUpdates();
	}

	/**
	 * Two gates come before the session details request: the NOS SSO token must be present, and
	 * the driver BFF base URL must be valid. baseUrlValid is read once here, before any token
	 * work.
	 */
	public final void refreshChargingStatus()
	{
		boolean baseUrlValid = ApiServiceType.isBaseUrlValid(ApiServiceType.DRIVER_BFF_API);
		// With no SSO token, the session token is exchanged first and the method returns early.
		// The success path calls this method again, which redoes both checks.
		if (TextUtils.isEmpty(
			EncryptedSharedPrefs.Companion.getNOSSSOToken(CpApplication.getInstance().getApplicationContext()))
		)
		{
			Log.d(TAG, "NOS SSO token is empty");
			// A token still held in the com.cp.session prefs is moved into encrypted prefs,
			// cleared from the old store and sent. Otherwise the encrypted token is sent, or an
			// empty string if there is none.
			String oldToken = com.cp.session.prefs.SharedPrefs.getSessionToken();
			String encryptedToken = EncryptedSharedPrefs.Companion.getSessionToken(CpApplication.getInstance().getApplicationContext());
			if (oldToken != null)
			{
				com.cp.session.prefs.SharedPrefs.clearSessionToken();
				EncryptedSharedPrefs.Companion.putSessionToken(oldToken, CpApplication.getInstance().getApplicationContext());

				encryptedToken = oldToken;
			}
			else if (encryptedToken == null)
			{
				encryptedToken = "";
			}
			// Device fields from Session go with the token, and the platform argument is fixed to
			// "Android".
			DeviceData data = Session.getDeviceData();
			UserFromSessionRequest userFromSessionRequest = new UserFromSessionRequest(encryptedToken,
			                                                                           data.manufacturer,
			                                                                           data.model,
			                                                                           "Android",
			                                                                           data.udid,
			                                                                           data.notificationId,
			                                                                           data.notificationIdType,
			                                                                           data.version
			);
			userFromSessionRequest.makeAsync(new NetworkCallbackCP<LoginResponse>()
			{


				@Override
				public void success(final LoginResponse loginResponse)
				{
					onLoginSuccess(loginResponse);

				}


				@Override
				public void failure(final NetworkErrorCP cpErrorResponse)
				{
					Log.d(TAG, "Userfromsession request failed");
					// Passing false means a 401 still shows the login prompt, but any other
					// failure leaves the widget as it is instead of forcing a refresh.
					handleErrorResponse(cpErrorResponse, false);
				}

				private void onLoginSuccess(final LoginResponse loginResponse)
				{
					// Stores the new tokens before recursing, so the next pass finds the SSO token
					// and goes on to the base URL check.
					Session.setNOSSSOToken(loginResponse.ssoSessionId);
					Session.setPolarisTokenDetails(loginResponse.cpoUserAuthorization);
					refreshChargingStatus();
				}
			});

			return;
		}
		if (baseUrlValid)
		{
			Log.d(TAG, "Base url is valid, call chargingstatus Api");
			startChargingStatusRequest();
		}
		else
		{
			// The base URL is not usable yet, so global config is fetched first. A non-null
			// response starts the request; otherwise the config error is shown.
			WidgetUtil.updateGlobalConfig(new OnGetGlobalConfigResponseListener()
			{
				@Override
				public void onGetGlobalConfigResponse(final CPResult result, final UniNosResponse response)
				{
					super.onGetGlobalConfigResponse(result, response);
					if (response != null)
					{
						Log.d(TAG, "Calling chargingstatus after global config");
						startChargingStatusRequest();
					}
					else
					{
						WidgetUtil.showGlobalConfigError(result, context);
					}
				}
			}, context);
		}
	}

	public final void setChargingView(Context context)
	{
		Log.d(TAG, "inside set charging view method");
		clearStations();
		mFilter = "Available";
		refreshUserStatus();
		int[] appWidgetIds = getAppWidgetIds();
		if (appWidgetIds != null && appWidgetIds.length > 0)
		{
			RemoteViews views = createRemoteViews(context, WIDGET_CHARGING_STATUS_LAYOUT);
			showProgressBar(views);
			appWidgetManager.updateAppWidget(appWidgetIds, views);
		}
	}

	/**
	 * Same config fallback as refreshChargingStatus, but checked against the map cache API through
	 * ApiManager, and it continues to the user status request.
	 */
	public final void refreshUserStatus()
	{
		if (ApiManager.isBaseUrlValid(ApiManager.ApiServiceType.MAP_CACHE_API))
		{
			Log.d(TAG, "Base url is valid, call userstatus Api");
			startUserStatusRequest();
		}
		else
		{
			WidgetUtil.updateGlobalConfig(new OnGetGlobalConfigResponseListener()
			{
				@Override
				public void onGetGlobalConfigResponse(final CPResult result, final UniNosResponse response)
				{
					super.onGetGlobalConfigResponse(result, response);
					if (response != null)
					{
						Log.d(TAG, "Calling user status after global config");
						startUserStatusRequest();
					}
					else
					{
						WidgetUtil.showGlobalConfigError(result, context);
					}
				}
			}, context);
		}
	}

	/**
	 * Account API gate for the place-in-line request; stationList is passed through only so its
	 * size can be counted for the title.
	 */
	public final void requestPlaceInLineWithConfig(final List stationList)
	{
		if (ApiManager.isBaseUrlValid(ApiManager.ApiServiceType.ACCOUNT_API))
		{
			Log.d(TAG, "Base url is valid, call placeinline Api");
			requestPlaceInLine(stationList);
		}
		else
		{
			WidgetUtil.updateGlobalConfig(new OnGetGlobalConfigResponseListener()
			{
				@Override
				public void onGetGlobalConfigResponse(final CPResult result, final UniNosResponse response)
				{
					super.onGetGlobalConfigResponse(result, response);
					if (response != null)
					{
						Log.d(TAG, "Calling placeinline after global config");
						requestPlaceInLine(stationList);
					}
					else
					{
						WidgetUtil.showGlobalConfigError(result, context);
					}
				}
			}, context);
		}
	}

	// request the user's place in line on the waitlist
	public final void requestPlaceInLine(final List stationList)
	{
		Log.d(TAG, "call place inline api");
		new WaitlistPlaceInLineRequest().makeAsync(new NetworkCallbackCP<WaitlistPlaceInLine>()
		{
			@Override
			public void success(final WaitlistPlaceInLine placeInLineResponse)
			{
				// A null body is shown as an error view, using the place_in_line text itself as
				// the message.
				if (placeInLineResponse == null)
				{
					showWaitlistError(context.getString(R.string.place_in_line));
				}
				else
				{
					// The station count selects the plural form of the title in
					// showPlaceInLineView.
					final int stationCount = stationList.size();
					Log.d(TAG, "show place inline widget view position=> " + placeInLineResponse.positionInline);
					// For position 3 this builds the place_in_line text followed by " #3".
					String placeinline = context.getString(R.string.place_in_line) + " #" + placeInLineResponse.positionInline;
					// show the number after '#' as superscript
					SpannableStringBuilder strNum = TextFormatUtil
						.makeTextOnSuperscript(placeinline, "#", 0.4f);
					showPlaceInLineView(placeInLineResponse.positionInline, stationCount, strNum);
				}
			}

			@Override
			public void failure(final NetworkErrorCP cpErrorResponse)
			{
				// The server's message is preferred; an empty one falls back to the generic
				// waitlist error string.
				if (!TextUtils.isEmpty(cpErrorResponse.getMessage()))
				{
					showWaitlistError(cpErrorResponse.getMessage());
				}
				else
				{
					showWaitlistError(context.getString(R.string.widget_waitlist_error_msg));
				}

			}
		});
	}

	/**
	 * Expects getWaitlistSessionInfo() to be non-null, which the caller checks. With stations, the
	 * waitlist state picks the view. With no stations but a PENDING waitlist, a start-time message
	 * is shown. Otherwise the station list is shown. Resetting the charging counter first means a
	 * later charging view starts back on the 1-minute alarm.
	 */
	public final void showWaitlistView(UserStatus userStatus)
	{
		SharedPrefs.putChargingViewRefreshCounter(0);
		if (userStatus.getWaitlistSessionInfo().getStations().size() > 0)
		{
			Log.d(TAG, "inside set waitlist view ");
			clearStations();
			mFilter = "Available";
			// stop the repeating user status calls
			stopUserStatusUpdates();

			// The 40-second tap-to-charge alarm is used while its counter is positive; otherwise
			// the waitlist alarm repeats every minute.
			if (SharedPrefs.getTapToChargeViewRefreshCounter() > 0)
			{
				scheduleAlarm("EXTRAS_SCHEDULE_ALARM_FOR_TAP_TO_CHARGE");
			}
			else
			{
				SharedPrefs.putChargingViewRefreshCounter(0);
				scheduleAlarm("EXTRAS_SCHEDULE_ALARM_FOR_WAITLIST");
			}

			// A missing waitlist or state falls back to the station list at the end of this block.
			final Waitlist userWaitlistStatus = userStatus.getWaitlistSessionInfo().getWaitlist();
			if (userWaitlistStatus != null && userWaitlistStatus.getState() != null)
			{
				Log.d(TAG, userWaitlistStatus.getState());
				// States are compared by enum name with equals, so the server string must match
				// exactly. The no-station branch below compares PENDING ignoring case.
				if (userWaitlistStatus.getState().equals(State.DIB_WAITING.name())
					|| userWaitlistStatus.getState().equals(State.WAITING.name()))
				{
					// make new call to place in line api
					requestPlaceInLineWithConfig(userStatus.getWaitlistSessionInfo().getStations());
				}
				else if (userWaitlistStatus.getState().equals(State.ACCEPT_PENDING.name()) || userWaitlistStatus.getState()
					.equals(State.PENDING.name()))
				{
					// Only the first station's name is used; get(0) is reached only when the list
					// is non-empty. An empty or missing name shows the generic waitlist error.
					String stationName = "";
					final StationInfo stationInfo = userStatus.getWaitlistSessionInfo().getStations().get(0);
					if (stationInfo != null)
					{
						Log.d(TAG, stationInfo.getName());
						stationName = stationInfo.getName();
					}
					if (!TextUtils.isEmpty(stationName))
					{
						WidgetUtil.sendViewedAnalytics("Waitlist Status Accept Pending");
						showWaitlistOther(context.getString(R.string.widget_waitlist_tap_you_are_up_at) + " " + stationName,
										  context.getString(R.string.widget_waitlist_tap_to_save_spot),
						                  "ACTION_CLICK_ON_WAITLIST_ACCEPT_PENDING_WIDGET"
						);
					}
					else
					{
						showWaitlistError(context.getString(R.string.widget_waitlist_error_msg));
					}
				}
				else if (userWaitlistStatus.getState().equals(State.PASS.name()))
				{
					WidgetUtil.sendViewedAnalytics("Waitlist Status Pass");
					showWaitlistOther(context.getString(R.string.snoozed),
					                  context.getString(R.string.widget_waitlist_tap_to_view_status),
					                  "ACTION_CLICK_ON_WAITLIST_PASS_WIDGET"
					);
				}
				else if (userWaitlistStatus.getState().equals(State.PENDING_PLUG_IN.name()) || userWaitlistStatus.getState()
					.equals(State.DIB_PENDING_PLUG_IN.name()))
				{
					WidgetUtil.sendViewedAnalytics("Waitlist Status Pending Plugin");
					showWaitlistOther(context.getString(R.string.widget_waitlist_tap_time_to_plugin),
					                  context.getString(R.string.widget_waitlist_tap_to_view_status),
					                  "ACTION_CLICK_ON_WAITLIST_PENDING_PLUGIN_WIDGET"
					);
				}
				else
				{
					// Any state not matched above goes to the station list.
					createStationListView(context.getString(R.string.widget_stationlist_loading));
				}
			}
			else
			{
				createStationListView(context.getString(R.string.widget_stationlist_loading));
			}
		}

		else if (userStatus.getWaitlistSessionInfo().getWaitlist() != null
			&& State.PENDING.name().equalsIgnoreCase(userStatus.getWaitlistSessionInfo().getWaitlist().getState()))
		{
			// No stations but a PENDING waitlist: the alarm choice is the same as above, then a
			// pending message with the start time is shown.
			if (SharedPrefs.getTapToChargeViewRefreshCounter() > 0)
			{
				scheduleAlarm("EXTRAS_SCHEDULE_ALARM_FOR_TAP_TO_CHARGE");
			}
			else
			{
				SharedPrefs.putChargingViewRefreshCounter(0);
				scheduleAlarm("EXTRAS_SCHEDULE_ALARM_FOR_WAITLIST");
			}
			final String message = context.getString(R.string.pending_inline);
			final String timeMsg;
			// Without a start time there is nothing to show after the pending message, so the
			// generic error is drawn. The start time is unboxed to long and narrowed to int for
			// getLocaleTime.
			if (userStatus.getWaitlistSessionInfo().getWaitlist().getStartTime() != null)
			{
				timeMsg = context.getString(R.string.waitlist_starts_at_x,TimeUtil.getLocaleTime(
					context,(int)(long)userStatus.getWaitlistSessionInfo().getWaitlist().getStartTime()));
				showWaitlistOther(message, timeMsg, "ACTION_CLICK_ON_WAITLIST_PENDING_WIDGET");
				WidgetUtil.sendViewedAnalytics("Waitlist Status Pending");
			}
			else
			{
				showWaitlistError(context.getString(R.string.widget_waitlist_error_msg));
			}
		}
		else
		{
			createStationListView(context.getString(R.string.widget_stationlist_loading));
		}
	}

	// set app widget alarm
	public final void scheduleAlarm(String info)
	{
		// Nothing is scheduled or cancelled when no widget instance exists. All branches build the
		// same broadcast: this class, action "SCHEDULE_ALARM" and request code 10.
		final int[] appWidgetIds = getAppWidgetIds();

		if (appWidgetIds != null && appWidgetIds.length > 0)
		{
			// Extras are not part of intent matching, so FLAG_UPDATE_CURRENT reuses one
			// PendingIntent and replaces its extra. setRepeating then replaces any earlier alarm,
			// so only one widget alarm exists and its extra names the latest mode.
			AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// An explicit broadcast back to this provider class, so each alarm lands in onReceive
			// under "SCHEDULE_ALARM".
			final Intent intent = new Intent(context, getClass());
			intent.setAction("SCHEDULE_ALARM");
			intent.putExtra("SCHEDULE_ALARM_FROM", info);
			Log.d(TAG, "Alarm is active for :" + info);
			if ("EXTRAS_SCHEDULE_ALARM_FOR_CHARGING".equals(info))
			{
				PendingIntent pi = PendingIntent.getBroadcast(context,
				                                              10,
				                                              intent,
				                                              PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
				);
				// Example: at the 31st charging response the counter reads 31, so the next
				// reschedule uses 300000 ms (5 minutes) instead of 60000 ms (1 minute).
				if (SharedPrefs.getChargingViewRefreshCounter() > 30)
				{
					Log.d(TAG, "charging status counter > 30, update alarm for 5 mins refresh");
					// RTC alarms do not wake the device, and repeating alarms are inexact from API
					// 19, so all these periods are approximate. Here the first trigger is the
					// current time.
					mgr.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), 300000L, pi);
				}
				else
				{
					Log.d(TAG, "charging status counter < 30, update alarm for 1 mins refresh ");
					mgr.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), 60000L, pi);
				}
			}
			else if ("EXTRAS_SCHEDULE_ALARM_FOR_STATION".equals(info))
			{
				PendingIntent pi = PendingIntent.getBroadcast(context,
				                                              10,
				                                              intent,
				                                              PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
				);
				// The station alarm first fires 900000 ms (15 minutes) from now rather than
				// immediately, then repeats every 15 minutes.
				mgr.setRepeating(AlarmManager.RTC,
				                 System.currentTimeMillis() + 900000L,
				                 900000L,
				                 pi
				);
			}
			else if ("EXTRAS_SCHEDULE_ALARM_FOR_WAITLIST".equals(info))
			{
				PendingIntent pi = PendingIntent.getBroadcast(context,
				                                              10,
				                                              intent,
				                                              PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
				);
				mgr.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), 60000L, pi);
			}
			else if ("EXTRAS_SCHEDULE_ALARM_FOR_TAP_TO_CHARGE".equals(info))
			{
				Log.d(TAG, "Tap to charge alarm set");
				PendingIntent pi = PendingIntent.getBroadcast(context,
				                                              10,
				                                              intent,
				                                              PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
				);
				mgr.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), 40000L, pi);
			}
			else
			{
				// Any other mode, including the "EXTRAS_SCHEDULE_ALARM_FOR_CANCEL" marker used by
				// handleErrorResponse and onDisabled, cancels the single alarm.
				cancelScheduledAlarm(context);
			}
		}
		else
		{
			Log.v(TAG, "No app widget instance is active, Don't schdule alarm");
		}
	}

	/**
	 * Error handling has two paths. A 401 stops polling and the alarm, resets the charging counter
	 * and replaces the widget with a tap-to-login view. Other errors trigger a full widget refresh
	 * only when refreshWidget is true, as on the event bus path, and not after a failed token
	 * exchange.
	 */
	public final void handleErrorResponse(NetworkErrorCP cpErrorResponse, boolean refreshWidget)
	{
		if (cpErrorResponse.getHttpResponseCode() == 401)
		{
			/*
			 * User session is expired. Stop network calls and alarms
			 * and ask the user to log in again.
			 */
			stopUserStatusUpdates();
			scheduleAlarm("EXTRAS_SCHEDULE_ALARM_FOR_CANCEL");
			// Reported with the same label that onDisabled uses.
			AnalyticsWrapper.mMainInstance.trackTodayWidgetConfigurationOptions("Widget Removed");
			SharedPrefs.putChargingViewRefreshCounter(0);
			showLoginError(context.getString(R.string.widget_tap_to_login_error_msg));
		}
		else if (refreshWidget)
		{
			WidgetUtil.refreshWidget(context,AppWidgetManager.ACTION_APPWIDGET_UPDATE,null);
		}
	}
	// Apply filter for station list to show availble or all
	public final void applyStationFilter(final Context context, boolean isAvailableFilter)
	{
		/*
			Change the background to selected one according to selection
		 */
		RemoteViews views = createStationListView(context.getString(R.string.widget_stationlist_loading));
		// createStationListView has already rescheduled the alarm, cleared stations and reset
		// updateFrom; the branches below then override updateFrom with the chosen tag.
		if (!isAvailableFilter)
		{
			views.setInt(R.id.btn_all, "setBackgroundResource", R.drawable.bg_widget_white_selector);
			views.setInt(R.id.btn_available, "setBackgroundResource", R.drawable.bg_widget_gray_selector);
			// The tag values match the "AllTag" and "AvailableTag" actions that onReceive routes
			// back to this method.
			mFilter = "All";
			updateFrom = "AllTag";
			AnalyticsWrapper.mMainInstance.trackTodayWidgetConfigurationOptions("All Filter");
		}
		else
		{
			views.setInt(R.id.btn_available, "setBackgroundResource", R.drawable.bg_widget_white_selector);
			views.setInt(R.id.btn_all, "setBackgroundResource", R.drawable.bg_widget_gray_selector);
			mFilter = "Available";
			updateFrom = "AvailableTag";
			AnalyticsWrapper.mMainInstance.trackTodayWidgetConfigurationOptions("Available Filter");
		}

		// Emptied again after the view is built. The list view is then told its data changed, so
		// its remote adapter reloads for the new filter.
		if (stations != null && stations.size() > 0)
		{
			stations.clear();
		}
		pushWidgetUpdate(views);
		notifyStationListChanged(WIDGET_STATION_LISTVIEW);

	}

	/**
	 * Pushes to every instance of this provider; with none, nothing is sent.
	 */
	public final void pushWidgetUpdate(RemoteViews views)
	{
		final int[] allWidgetIds = getAppWidgetIds();
		if (allWidgetIds != null && allWidgetIds.length > 0)
		{
			appWidgetManager.updateAppWidget(allWidgetIds, views);
		}
	}

	/**
	 * Request code 0 is shared, but each action string gives a distinct PendingIntent because the
	 * action takes part in intent matching. FLAG_IMMUTABLE is used since nothing needs to add data
	 * to the broadcast.
	 */
	public final PendingIntent getActionPendingIntent(Context context, String action)
	{
		final Intent intent = new Intent(context, this.getClass());
		intent.setAction(action);
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Interface used to set callback for bitmap when task completed
	 */
	public interface BitmapCallback
	{
		/**
		 * bindPowerGraph accepts a null bitmap and hides the graph views in that case.
		 */
		void onBitmapReady(Bitmap powerGraphBitmap);
	}
	/*
	Bind power graph image to chargingStatus view
	 */
	public final void bindPowerGraph(RemoteViews views, ChargingSession chargingSessionInfo, Bitmap powerGraphBitmap)
	{
		// the graph bitmap may be missing
		if (powerGraphBitmap != null)
		{
			// The axis label shows the rounded peak power, but never less than 3. A peak of 2.4
			// rounds to 2 and shows 3; a peak of 7.6 rounds to 8 and shows 8.
			views.setBitmap(R.id.showPowergraph_imageview, "setImageBitmap", powerGraphBitmap);
			if ((int) Math.round(WidgetUtil.getMax(chargingSessionInfo.updateData)) < 3)
			{
				views.setTextViewText(R.id.maxpowerTextview, String.valueOf(3));
			}
			else
			{
				views.setTextViewText(R.id.maxpowerTextview,
				                      String.valueOf((int) Math.round(WidgetUtil.getMax(chargingSessionInfo.updateData)))
				);
			}
			views.setTextViewText(R.id.unitpowerTextview, context.getString(R.string.power_graph_kw_units));

			setPowerGraphDescription(chargingSessionInfo, views);
			// Pushes the views again now that they carry the graph bitmap.
			pushWidgetUpdate(views);
		}
		else
		{
			// Without a bitmap the graph and its labels are hidden; this branch does not push.
			views.setViewVisibility(R.id.maxpowerTextview, View.INVISIBLE);
			views.setViewVisibility(R.id.unitpowerTextview, View.INVISIBLE);
			views.setViewVisibility(R.id.showPowergraph_imageview, View.INVISIBLE);
		}
	}

	/**
	 * The content description starts with the graph and pause strings. While charging with at
	 * least one update point, it adds the last point's power. Nothing is set when the session is
	 * not charging.
	 */
	public final void setPowerGraphDescription(final ChargingSession chargingSessionInfo, RemoteViews views)
	{
		final StringBuilder powerDescription = new StringBuilder();
		powerDescription.append(context.getString(R.string.accessibility_graph_energy_distribution_charging_details));
		powerDescription.append(context.getString(R.string.accessibility_pause_between_sentences));
		if (chargingSessionInfo.isCharging())
		{
			if (chargingSessionInfo.updateData != null && chargingSessionInfo.updateData.size() > 0)
			{
				powerDescription.append(context.getString(R.string.accessibility_graph_charging_in_progress,
				                                          UnitsUtil.formatKw(
					                                          chargingSessionInfo.updateData.get(chargingSessionInfo.updateData
						                                                                             .size() - 1).powerKw,
					                                          2
				                                          )
				)
				);
			}
			views.setContentDescription(R.id.showPowergraph_imageview, powerDescription.toString());

		}
	}

	/**
	 * Each call resets the widget toward the station list. It stops user status polling, picks the
	 * tap-to-charge or 15-minute station alarm, has WidgetUtil build the list views, leaves the
	 * event bus and zeroes the charging counter. Most callers use only these side effects;
	 * applyStationFilter styles and pushes the returned views.
	 */
	public final RemoteViews createStationListView(String loadingText)
	{
		Log.d(TAG, "inside onUpdate() set station view ");
		updateFrom = "FROM_WIDGET";
		// Resets the adapter's shared in-progress flag before the list is rebuilt.
		WidgetStationListAdapter.mIsRequestInProgress = false;
		clearStations();
		stopUserStatusUpdates();
		if (SharedPrefs.getTapToChargeViewRefreshCounter() > 0)
		{
			scheduleAlarm("EXTRAS_SCHEDULE_ALARM_FOR_TAP_TO_CHARGE");
		}
		else
		{
			SharedPrefs.putTapToChargeViewRefreshCounter(0);
			scheduleAlarm("EXTRAS_SCHEDULE_ALARM_FOR_STATION");
		}
		final RemoteViews views = WidgetUtil.setStationListAdapter(loadingText, context);
		try
		{
			EventBus.unregister(this);
		}
		catch (IllegalArgumentException e)
		{
			// this provider was not registered on the bus
		}
		SharedPrefs.putChargingViewRefreshCounter(0);
		return views;
	}

/*
 Unregister receiver when it is removed from the phone screen
 */
	public final void unregisterUnlockReceiver(Context context)
	{
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
		// that and any other exception is printed and ignored.
		try
		{
			if (unlockStateReceiver != null)
			{
				context.getApplicationContext().unregisterReceiver(unlockStateReceiver);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// register receiver to check if unlocked
	public final void registerUnlockReceiver(Context context)
	{
		try
		{
			// ACTION_USER_PRESENT is sent after the user unlocks the device. Registering on the
			// application context ties the receiver to the process rather than to this provider
			// instance.
			IntentFilter intentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
			context.getApplicationContext().registerReceiver(unlockStateReceiver, intentFilter);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Zero means tap-to-charge polling is off. A positive counter goes up by one on each user
	 * status result until a result finds it above 7, which resets it to 0. Starting from 1, seven
	 * results raise it to 8 and the eighth result turns it off.
	 */
	public final void updateTapToChargeCounter()
	{
		if (SharedPrefs.getTapToChargeViewRefreshCounter() > 0)
		{
			if (SharedPrefs.getTapToChargeViewRefreshCounter() > 7)
			{
				/**
				 * limit reached and still no session found, turn off the flag,
				 * so we can get back to normal widget interval refresh
				 */
				SharedPrefs.putTapToChargeViewRefreshCounter(0);
				Log.d(TAG, "Tap to charge => Limit reached Turning Off TTC updates");
			}
			else
			{
				SharedPrefs.putTapToChargeViewRefreshCounter(SharedPrefs.getTapToChargeViewRefreshCounter() + 1);
				Log.d(TAG, "Tap to charge Refresh counter => " + SharedPrefs.getTapToChargeViewRefreshCounter());
			}

		}
	}

	public final RemoteViews createRemoteViews(Context context, int layout)
	{
		return new RemoteViews(context.getPackageName(), layout);
	}

	/**
	 * The text is split at the first occurrence of the unit's first character: bold before it, 0.6
	 * relative size from there to the end. For "12 mi" with unit "mi" the split is at index 3, so
	 * "12 " is bold and "mi" is small.
	 */
	public final void setMilesAddedText(String milesAddedText, String milage)
	{
		estimatedStatsText = new SpannableStringBuilder(milesAddedText);

		estimatedStatsText.setSpan(new RelativeSizeSpan(0.6f),
		                           milesAddedText.indexOf(milage.charAt(0)),
			                           milesAddedText.length(),
			                           Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
		);
		estimatedStatsText.setSpan(new StyleSpan(Typeface.BOLD),
		                           0,
			                           milesAddedText.indexOf(milage.charAt(0)),
			                           Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
		);
	}

	public final void showProgressBar(RemoteViews remoteViews)
	{
		remoteViews.setViewVisibility(R.id.progressbar_empty, View.VISIBLE);

	}
	/**
	 * Copies the styled kWh text into the builder used for the stats line.
	 */
	public final void setEstimatedStatsText(
	SpannableString spannableStatsText)
	{
		this.estimatedStatsText = new SpannableStringBuilder(spannableStatsText);
	}
	/**
	 * The text view becomes the list's empty view, so the message shows only when the adapter has
	 * no rows; the no-nearby view is hidden.
	 */
	public final void setStationListEmptyText(RemoteViews views, String message)
	{
		views.setTextViewText(R.id.Textview_stationlist, message);
		views.setEmptyView(R.id.listview_stationlist_widget, R.id.Textview_stationlist);
		views.setViewVisibility(R.id.textview_no_nearby_view, View.GONE);
	}

	/**
	 * The ids are read now, which also refreshes appWidgetManager; the notify call itself is
	 * posted to the main thread.
	 */
	public final void notifyStationListChanged(final int viewId)
	{
		final int[] appWidgetIds = getAppWidgetIds();
		Schedulers.MAIN.handler().post(() -> {
			notifyAppWidgetDataChanged(appWidgetIds, viewId);
		});
	}

	public final void notifyAppWidgetDataChanged(int[] appWidgetIds, int viewId)
	{
		appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, viewId);
	}


	/**
	 * A random delay takes precedence over the status and shows the delay text in a waitlist-style
	 * pill. Each non-null status starts with the spinner hidden and the pill visible, and only
	 * WAITING reverses that. A null status shows the "none" pill.
	 */
	public final void bindChargingStatus(final RemoteViews views, ChargingStatus chargingStatus, final String sessionDelay)
	{
		if (chargingStatus != null)
		{
			views.setViewVisibility(R.id.FrameLayout_waiting_progressBar, View.GONE);
			views.setViewVisibility(R.id.TextView_status, View.VISIBLE);
			if (StationUtil.isRandomDelayed(chargingStatus, sessionDelay))
			{
				views.setInt(R.id.TextView_status, "setBackgroundResource", R.drawable.station_status_waitlist_bg);
				views.setTextViewText(R.id.TextView_status, sessionDelay);
				views.setImageViewResource(R.id.ImageView_car, R.drawable.ic_car_unknown);
				views.setContentDescription(R.id.ImageView_car, sessionDelay);
			}
			else
			{
				switch (chargingStatus)
				{
					case CHARGING:
						views.setInt(R.id.TextView_status, "setBackgroundResource", R.drawable.pill_blue);
						views.setTextViewText(R.id.TextView_status, context.getString(R.string.status_charging));
						views.setImageViewResource(R.id.ImageView_car, R.drawable.ic_car_charging_5);
						views.setContentDescription(R.id.ImageView_car, context.getString(R.string.status_charging));

						break;
					case WAITING:
						views.setImageViewResource(R.id.ImageView_car, R.drawable.ic_car_unknown);
						views.setViewVisibility(R.id.TextView_status, View.GONE);
						views.setViewVisibility(R.id.FrameLayout_waiting_progressBar, View.VISIBLE);
						break;
					case NOT_CHARGING:
						views.setInt(R.id.TextView_status, "setBackgroundResource", R.drawable.pill_dark_gray);
						views.setTextViewText(R.id.TextView_status, context.getString(R.string.status_not_charging));
						views.setImageViewResource(R.id.ImageView_car, R.drawable.ic_car_unknown);
						views.setContentDescription(R.id.ImageView_car, context.getString(R.string.status_not_charging));
						break;
					case FAULT:
						views.setInt(R.id.TextView_status, "setBackgroundResource", R.drawable.pill_red);
						views.setTextViewText(R.id.TextView_status, context.getString(R.string.status_fault));
						views.setImageViewResource(R.id.ImageView_car, R.drawable.ic_car_unknown);
						views.setContentDescription(R.id.ImageView_car, context.getString(R.string.status_fault));
						break;
					// A finished session shows the session-ended text but uses the done string for
					// accessibility.
					case DONE:
						views.setInt(R.id.TextView_status, "setBackgroundResource", R.drawable.pill_dark_gray);
						views.setTextViewText(R.id.TextView_status, context.getString(R.string.session_ended));
						views.setImageViewResource(R.id.ImageView_car, R.drawable.ic_car_unknown);
						views.setContentDescription(R.id.ImageView_car, context.getString(R.string.status_done));
						break;
					case FULLY_CHARGED:
						views.setInt(R.id.TextView_status, "setBackgroundResource", R.drawable.pill_blue);
						views.setTextViewText(R.id.TextView_status, context.getString(R.string.status_charging_complete));
						views.setImageViewResource(R.id.ImageView_car, R.drawable.ic_car_charging_5);
						views.setContentDescription(R.id.ImageView_car, context.getString(R.string.status_charging_complete));
						break;
				}
			}
		}
		else
		{
			views.setInt(R.id.TextView_status, "setBackgroundResource", R.drawable.pill_dark_gray);
			views.setTextViewText(R.id.TextView_status, context.getString(R.string.status_none));
			views.setImageViewResource(R.id.ImageView_car, R.drawable.ic_car_unknown);
		}
	}

	/*
	Launch waitlist state screen from widget
	 */
	public final void launchWaitlistState(Context context, final State currentState)
	{
		// The state travels as a Serializable enum extra. FLAG_ACTIVITY_NEW_TASK is required
		// because the context passed from onReceive is not an activity.
		final Intent intent = new Intent(context, DeepLinkLauncherActivity.class);
		intent.putExtra("EXTRAS_WAITLIST_CURRENT_STATE", currentState);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	// Launch log in screen again when `TAP TO LOGIN` clicking
	public final void launchLoginAgain(Context context)
	{
		final Intent intent = new Intent(context, DeepLinkLauncherActivity.class);
		// Reached from the tap-to-login view set by showLoginError, through onReceive.
		intent.putExtra("EXTRAS_LOGIN_AGAIN_FROM_WIDGET", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Position 1 shows the right thumb pill; any higher position shows the left one. Tapping the
	 * layout broadcasts the place-in-line action, which onReceive turns into the waitlist screen
	 * for WAITING.
	 */
	public final void showPlaceInLineView(final int positionInline, final int totalStationCount, SpannableStringBuilder strNum)
	{

		WidgetUtil.sendViewedAnalytics("Waitlist Place In Line");
		RemoteViews views = createRemoteViews(context, WIDGET_WAITLIST_PLACE_LAYOUT);
		views.setTextViewText(R.id.TextView_pil, strNum);
		views.setContentDescription(R.id.TextView_pil,
		                            strNum + context.getString(R.string.accessibility_pause_between_sentences)
		);
		views.setTextViewText(R.id.TextView_title,
		                      context.getResources().getQuantityString(R.plurals.in_line_for_x,
		                                                               totalStationCount,
		                                                               totalStationCount
		                      )
		);
		views.setOnClickPendingIntent(R.id.linear_layout_placeinline,
		                              getActionPendingIntent(context, "ACTION_CLICK_ON_WAITLIST_PLACEINLINE_WIDGET")
		);
		if (positionInline > 1)
		{
			views.setViewVisibility(R.id.imageview_thumpill_left, View.VISIBLE);
			views.setViewVisibility(R.id.imageview_thumpill_right, View.GONE);
		}
		else
		{
			views.setViewVisibility(R.id.imageview_thumpill_right, View.VISIBLE);
			views.setViewVisibility(R.id.imageview_thumpill_left, View.GONE);
		}
		views.setTextViewText(R.id.textview_icon, context.getString(R.string.about_chargepoint));
		pushWidgetUpdate(views);
	}

	/**
	 * Tapping the message broadcasts an action that onReceive answers with a full widget refresh.
	 */
	public final void showWaitlistError(String errorMsg)
	{
		AnalyticsWrapper.mMainInstance.trackTodayWidget(0, "Informational", false);
		final RemoteViews views = createRemoteViews(context, R.layout.widget_waitlist_state_error);
		views.setTextViewText(R.id.TextView_error_title, errorMsg);
		views.setTextViewText(R.id.Textview_icon, context.getString(R.string.about_chargepoint));
		views.setOnClickPendingIntent(R.id.TextView_error_title,
		                              getActionPendingIntent(context, "ACTION_CLICK_ON_WAITLIST_ERROR_MSG")
		);
		pushWidgetUpdate(views);
	}

	// Login again 'TAP TO LOGIN ' - user session expired case
	public final void showLoginError(String errorMsg)
	{
		// Uses the same error layout as showWaitlistError, but a tap leads to launchLoginAgain
		// instead of a refresh.
		AnalyticsWrapper.mMainInstance.trackTodayWidget(0, "Informational", false);
		final RemoteViews views = createRemoteViews(context, R.layout.widget_waitlist_state_error);
		views.setTextViewText(R.id.TextView_error_title, errorMsg);
		views.setTextViewText(R.id.Textview_icon, context.getString(R.string.about_chargepoint));
		views.setOnClickPendingIntent(R.id.TextView_error_title,
		                              getActionPendingIntent(context, "ACTION_CLICK_ON_LOGIN_AGAIN_ERROR_MSG")
		);
		pushWidgetUpdate(views);
	}

	/**
	 * Shared by the waitlist states that show no position. The action string chosen by the caller
	 * decides which waitlist screen onReceive opens on a tap.
	 */
	public final void showWaitlistOther(String heading, String subheading, String action)
	{
		RemoteViews views = createRemoteViews(context, WIDGET_WAITLIST_OTHER_LAYOUT);
		views.setTextViewText(R.id.TextView_heading_title, heading);
		views.setTextViewText(R.id.TextView_subheading_title, subheading);
		views.setTextViewText(R.id.textview_icon, context.getString(R.string.about_chargepoint));
		views.setOnClickPendingIntent(R.id.LinearLayout_waitlist_others, getActionPendingIntent(context, action));
		pushWidgetUpdate(views);
	}

	/**
	 * Returns an empty array rather than null when there is no context; callers still check for
	 * null and for length. As a side effect it stores the current AppWidgetManager in the field.
	 */
	public final int[] getAppWidgetIds()
	{
		if (context != null && context.getApplicationContext() != null)
		{
			this.appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
			final ComponentName widgetProvider = new ComponentName(context, WidgetProvider.class);
			if (appWidgetManager != null)
			{
				return appWidgetManager.getAppWidgetIds(widgetProvider);
			}
		}
		return new int[0];
	}

	/**
	 * Fixed at false, so showMockWidget returns false and onUpdate runs the normal flow.
	 */
	public final boolean isMockMode(){
		return false;
	}

	// This method use for development testing of widget when you want to see some particular widget as per backend
	public final boolean showMockWidget()
	{
		// When mock mode is on, mockWidgetType picks the view. A value that matches none of them
		// draws nothing but still returns true, which skips the normal flow in onUpdate.
		if (isMockMode())
		{
			final MockWidgetHelper mockWidgetHelper = new MockWidgetHelper();
			if (mockWidgetType.equalsIgnoreCase(MockWidgetConstants.MOCK_NEARBYSTATIONS_WIDGET))
			{
				mockWidgetHelper.showNearbyStationsView();
			}
			else if (mockWidgetType.equalsIgnoreCase(MockWidgetConstants.MOCK_CHARGINGSTATUS_WIDGET))
			{
				mockWidgetHelper.showChargingStatusView();
			}
			else if (mockWidgetType.equalsIgnoreCase(MockWidgetConstants.MOCK_WAITLISTPLACEINLINE_WIDGET))
			{
				mockWidgetHelper.showPlaceInLineMockView();
			}
			else if (mockWidgetType.equalsIgnoreCase(MockWidgetConstants.MOCK_WAITLISTPENDING_WIDGET))
			{
				mockWidgetHelper.showPendingView();
			}
			else if (mockWidgetType.equalsIgnoreCase(MockWidgetConstants.MOCK_WAITLISTTIMETOPLUGIN_WIDGET))
			{
				mockWidgetHelper.showTimeToPluginView();
			}
			else if (mockWidgetType.equalsIgnoreCase(MockWidgetConstants.MOCK_WAITLISTSNOOZE_WIDGET))
			{
				mockWidgetHelper.showSnoozeView();
			}
			else if (mockWidgetType.equalsIgnoreCase(MockWidgetConstants.MOCK_WAITLISTYOUAREUP_WIDGET))
			{
				mockWidgetHelper.showYouAreUpView();
			}
			return true;
		}
		return false;
	}

	// Helper class to show the widget with mocked data
	public class MockWidgetHelper
	{



		public final void loadChargingStatusMock()
		{
			// Asks for session details with a fixed id of 100 and binds the result directly,
			// without the event bus; failures are ignored.
			Long sessionId = 100L;
			ChargingStatusRequestParams params = new ChargingStatusRequestParams(sessionId);
			new GetSessionDetailsApiRequest(sessionId, params).makeAsync(new NetworkCallbackCP<ChargingStatusResponse>()
			{

				@Override
				public void success(final ChargingStatusResponse chargingStatusResponse)
				{
					RemoteViews views = createRemoteViews(context, WIDGET_CHARGING_STATUS_LAYOUT);
					bindChargingSession(views, chargingStatusResponse.chargingStatus);

				}

				@Override
				public void failure(final NetworkErrorCP cpErrorResponse)
				{

				}
			});
		}

		public final void showChargingStatusView()
		{
			// Pushes the progress view to all instances before loading mock data, using the
			// appWidgetManager that getAppWidgetIds has just set.
			final int[] appWidgetIds = getAppWidgetIds();

			RemoteViews views = createRemoteViews(context, WIDGET_CHARGING_STATUS_LAYOUT);
			views.setTextViewText(R.id.imageview_icon, context.getString(R.string.about_chargepoint));
			showProgressBar(views);
			appWidgetManager.updateAppWidget(appWidgetIds, views);

			// load mocked charging data
			loadChargingStatusMock();
		}

		public final void showNearbyStationsView()
		{
			final int[] appWidgetIds = getAppWidgetIds();
			// Draws the station list layout backed by MockWidgetService instead of the real
			// adapter, with the filter labels and an empty message for the empty view.
			RemoteViews views = createRemoteViews(context, WIDGET_STATION_LIST_LAYOUT);
			Intent intent = new Intent(context, MockWidgetService.class);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds);
			// unique data uri so the remote adapter intent is not reused
			intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
			views.setRemoteAdapter(R.id.listview_stationlist_widget, intent);
			views.setTextViewText(R.id.imageview_icon, context.getString(R.string.about_chargepoint));
			views.setTextViewText(R.id.btn_available,context.getString(R.string.widget_filter_available));
			views.setTextViewText(R.id.btn_all,context.getString(R.string.widget_filter_all));
			setStationListEmptyText(views, "");
			pushWidgetUpdate(views);
		}

		public final void showPendingView()
		{
			final String message = context.getString(R.string.pending_inline);
			// The time argument is a fixed value passed to getLocaleTime.
			final String timeMsg = context.getString(R.string.waitlist_starts_at_x,
				TimeUtil.getLocaleTime(context,456789093));
			showWaitlistOther(message, timeMsg, "ACTION_CLICK_ON_WAITLIST_PENDING_WIDGET");
		}

		public final void showSnoozeView()
		{
			showWaitlistOther(context.getString(R.string.snoozed),
			                  context.getString(R.string.widget_waitlist_tap_to_view_status),
			                  "ACTION_CLICK_ON_WAITLIST_PASS_WIDGET"
			);
		}

		public final void showTimeToPluginView()
		{
			showWaitlistOther(context.getString(R.string.widget_waitlist_tap_time_to_plugin),
			                  context.getString(R.string.widget_waitlist_tap_to_view_status),
			                  "ACTION_CLICK_ON_WAITLIST_PENDING_PLUGIN_WIDGET"
			);
		}
		public final void showPlaceInLineMockView()
		{
			// Position 1 with one station gives the right thumb pill and the title's quantity-1
			// plural form.
			int positionInline= 1;
			int stationCount = 1;
			String placeinline = context.getString(R.string.place_in_line) + " " + "#" + positionInline;
			// show the number after '#' as superscript
			SpannableStringBuilder strNum = TextFormatUtil
				.makeTextOnSuperscript(placeinline, "#", 0.4f);

			showPlaceInLineView(positionInline,stationCount,strNum);
		}

		public final void showYouAreUpView()
		{
			showWaitlistOther(context.getString(R.string.widget_waitlist_tap_you_are_up_at) + " " + "Demo Station",
			                  context.getString(R.string.widget_waitlist_tap_to_save_spot),
			                  "ACTION_CLICK_ON_WAITLIST_ACCEPT_PENDING_WIDGET"
			);
		}

	}

	@Subscribe
	public void onChargingSessionError(NetworkErrorCP cpErrorResponse)
	{
		// Leaves the bus first, so later events do not reach this instance, then handles the error
		// with refreshWidget set to true.
		EventBus.unregister(this);
		handleErrorResponse(cpErrorResponse, true);
	}

	@Subscribe
	public void onChargingSessionResponse(ChargingStatusResponse chargingStatusResponse)
	{
		// Reached after startChargingStatusRequest. The session is drawn only while a widget
		// exists, the response carries a status and Session reports an active session; otherwise
		// the whole widget is refreshed. The final unregister runs in every case, so each request
		// is handled once.
		final int[] appWidgetIds = getAppWidgetIds();
		if (appWidgetIds != null && appWidgetIds.length > 0){
			if (chargingStatusResponse != null)
			{
				Log.v(TAG, "ChargingStatusResponse from Eventbus : " + JsonUtil.toJson(chargingStatusResponse));
				if (chargingStatusResponse.chargingStatus != null && Session.hasActiveSession())
				{
					final RemoteViews views = createRemoteViews(context, R.layout.widget_charging_status_item);
					bindChargingSession(views, chargingStatusResponse.chargingStatus);
					// Counts charging responses. The same counter picks the 1- or 5-minute
					// charging alarm and is reset to 0 on view switches.
					int counter = SharedPrefs.getChargingViewRefreshCounter();
					SharedPrefs.putChargingViewRefreshCounter(++counter);
					Log.d(TAG, "Refresh counter ==>" + counter);
					// past the refresh limit, look up the station type once

					if (counter > 30 && !SharedPrefs.getChargingStationTypeFlag() && !TextUtils.isEmpty(
						chargingStatusResponse.chargingStatus.deviceId))
					{
						requestStationDetails(chargingStatusResponse.chargingStatus.deviceId);
					}
				}
				else
				{
					WidgetUtil.refreshWidget(context,AppWidgetManager.ACTION_APPWIDGET_UPDATE,null);
				}
			}
			else
			{
				Log.v(TAG, "ChargingStatusResponse null refresh widget : ");
				WidgetUtil.refreshWidget(context,AppWidgetManager.ACTION_APPWIDGET_UPDATE,null);
			}
		}
		EventBus.unregister(this);

	}

	/**
	 * The type flag is set once details arrive, so the lookup is not repeated. A null body or a
	 * failure leaves it false, and the next response over 30 tries again. For a non-DC station the
	 * charging alarm is rescheduled, and with the counter above 30 it now repeats every 5 minutes.
	 * A DC station keeps the current alarm.
	 */
	public final void requestStationDetails(final String deviceId)
	{
		new StationDetailApiRequest(deviceId, false).makeAsync(new NetworkCallbackCP<StationDetails>()
		{
			@Override
			public void success(final StationDetails stationDetails)
			{

				if (stationDetails != null)
				{
					final boolean isPortDC = stationDetails.portsInfo != null ? stationDetails.portsInfo.dc : false;
					SharedPrefs.putChargingStationTypeFlag(true);
					if (!isPortDC)
					{
						scheduleAlarm("EXTRAS_SCHEDULE_ALARM_FOR_CHARGING");
					}
				}
				else
				{
					SharedPrefs.putChargingStationTypeFlag(false);
				}

			}

			@Override
			public void failure(final NetworkErrorCP cpErrorResponse)
			{
				SharedPrefs.putChargingStationTypeFlag(false);

			}
		});
	}

	/**
	 * Fills the charging layout from one session. A tap opens the launcher activity with the
	 * session id, and FLAG_UPDATE_CURRENT with request code 0 replaces that extra on every bind.
	 * For the stats, state of charge takes precedence. Without it, the distance added is shown
	 * when a vehicle is known, and the energy in kWh otherwise.
	 */
	public final void bindChargingSession(final RemoteViews views, final ChargingSession session)
	{
		WidgetUtil.sendViewedAnalytics("Charging");
		Log.v(TAG, "sendUpdatedChargingStatus :" + session.currentCharging);
		Log.v(TAG, "sendUpdatedChargingStatus :" + session.address1);
		// Keeps chargingSessionId in step with the session actually shown.
		chargingSessionId = session.sessionId;
		Intent intent = new Intent(context, DeepLinkLauncherActivity.class);
		intent.putExtra("ACTION_VIEW_CHARGING_ACTIVITY", session.sessionId);

		views.setOnClickPendingIntent(R.id.LinearLayout_charging_status_view,
		                              PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE)
		);
		views.setImageViewResource(R.id.ImageView_car, R.drawable.ic_car_charging_5);
		views.setViewVisibility(R.id.progressbar_empty, View.GONE);
		//bind charging duration
		views.setTextViewText(R.id.TextView_duration, com.dradaza.core.util.TimeUtil.getHourMinuteFormat(session.sessionTime));
		// Shows when the widget last refreshed, as formatted by WidgetUtil.
		views.setTextViewText(R.id.TextView_Nextupdate,
		                      context.getString(R.string.widget_updated_on_text) + ": " + WidgetUtil.upDatedDate(context)
		);
		boolean chargingInfoValid = ChargingDetailsUtil.isChargingInfoValid(session);
		// With a zero timestamp the stats text is not rebuilt, so the check further down decides
		// visibility from whatever the field holds, which is null on a new instance.
		if (session.lastUpdateDataTimestamp != 0)
		{
			views.setViewVisibility(R.id.TextView_chargingEstimatedStats, View.VISIBLE);
			if (session.soc == null)
			{
				// no state of charge: show distance added when a vehicle is known
				if (session.hasVehicle())
				{
					// The distance is rounded for the locale, and the unit label follows the
					// user's miles or kilometres setting.
					String formattedMilesAdded = String.valueOf(UnitsUtil.getRoundedLocaleDistance(session.milesAdded));
					String milage = UnitsUtil.usesMiles() ? context.getString(R.string.mi) : context.getString(R.string.km);
					setMilesAddedText(formattedMilesAdded + " " + milage, milage);
					views.setViewVisibility(R.id.TextView_chargingEstimatedStats_Added, View.VISIBLE);
					views.setTextViewText(
						R.id.TextView_chargingEstimatedStats_Added,
						context.getString(R.string.widget_charging_addded)
					);
				}
				//Show kiloWatts Hour
				else
				{
					String energyKwhDisplay = session.energyKwhDisplay;
					setEstimatedStatsText(
						ChargingActivityUtil.spannableKwhValueAndUnit(context, energyKwhDisplay, R.string.x_kwh_formatted));
					views.setViewVisibility(R.id.TextView_chargingEstimatedStats_Added, View.VISIBLE);
					views.setTextViewText(R.id.TextView_chargingEstimatedStats_Added, context.getString(R.string.x_kwh_added));
				}
			}
			else
			{
				// For a soc of 81.6 the percentage is 82, and bold runs from the first '8' up to
				// the '%'. If the format has no '%', or the digit comes after it, setSpan throws.
				// The "added" label is hidden because a fill level needs none.
				int percentage = Math.round(session.soc.floatValue());
				String formattedSoC = context.getString(R.string.x_percent_full, percentage);
				views.setViewVisibility(R.id.TextView_chargingEstimatedStats_Added, View.INVISIBLE);

				if (!TextUtils.isEmpty(formattedSoC))
				{
					estimatedStatsText = new SpannableStringBuilder(formattedSoC);
					try
					{
						estimatedStatsText.setSpan(new StyleSpan(Typeface.BOLD),
						                           formattedSoC.indexOf(String.valueOf(percentage).charAt(0)),
						                           formattedSoC.indexOf("%"),
						                           Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
						);
					}
					catch (IndexOutOfBoundsException indexOutOfBounds)
					{
						// keep the text without bold styling
					}
				}
			}
		}


		if (!TextUtils.isEmpty(estimatedStatsText))
		{
			views.setTextViewText(R.id.TextView_chargingEstimatedStats, estimatedStatsText);
		}
		else
		{
			views.setViewVisibility(R.id.TextView_chargingEstimatedStats, View.INVISIBLE);
		}

		String costResult = ChargingActivityUtil.initCostlabel(
			context,
			chargingInfoValid,
			session,
			Config.Dynamic.SHOW_FREE_SESSION_AS_ZERO()
		);
		// A null cost label hides the cost view; otherwise the label is shown with a spoken
		// description ending in a pause.
		if (costResult != null)
		{
			views.setViewVisibility(R.id.TextView_cost, View.VISIBLE);
			views.setTextViewText(R.id.TextView_cost, costResult);
			String accessibilityMessage = context.getString(R.string.charging_session_cost_accessibility, costResult);
			accessibilityMessage += context.getString(R.string.accessibility_pause_between_sentences);
			views.setContentDescription(R.id.TextView_cost, accessibilityMessage);
		}
		else
		{
			views.setViewVisibility(R.id.TextView_cost, View.INVISIBLE);
		}

		if (chargingInfoValid)
		{
			// With valid charging info, the plain label is replaced by the styled cost text at 13
			// sp whenever the util returns one.
			if (costResult != null)
			{
				SpannableString spannStr = ChargingActivityUtil.initCostTextView(
					null,
					session.isHomeCharger,
					session.paymentType,
					session.currencyIsoCode,
					session.totalAmount,
					true,
					session.utility != null || session.hasManualPricing(),
					true,
					true,
					costResult
				);
				if (spannStr != null)
				{
					views.setFloat(R.id.TextView_cost, "setTextSize", 13.0f);
					views.setTextViewText(R.id.TextView_cost, spannStr);
				}
			}
		}

		// bindChargingStatus compares this delay string to decide whether to show the delay pill.
		final String sessionDelay = StationUtil.getDelayString(
			session.randomizedDelay,
			session.sessionTime,
			session.getRandomDelayEndDate()
		);
		// Now bind charging status view
		bindChargingStatus(views, session.currentCharging, sessionDelay);

		// draw the power graph, the view is pushed once the bitmap is ready
		final Bitmap powerGraphBitmap = Bitmap.createBitmap(
			(int) AndroidUtil.dpToPixels(200.0),
				(int) AndroidUtil.dpToPixels(120.0),
			Bitmap.Config.ARGB_8888
		);

		// The bitmap is 200 by 120 dp converted to pixels. With no update points no graph is drawn
		// and the image is hidden.
		if (session.updateData != null && session.updateData.size() > 0)
		{
			views.setViewVisibility(R.id.showPowergraph_imageview, View.VISIBLE);
			new WidgetPowerGraph(
				context,
				powerGraphBitmap,
				session.updateData,
				bitmap -> bindPowerGraph(views, session, bitmap)
			).show();
		}
		else
		{
			views.setViewVisibility(R.id.showPowergraph_imageview, View.INVISIBLE);
		}

		views.setTextViewText(R.id.imageview_icon, context.getString(R.string.about_chargepoint));

		// This push does not wait for the graph; bindPowerGraph pushes the same views again once
		// it has the bitmap.
		pushWidgetUpdate(views);

	}

	@Override
	public void onDisabled(Context context)
	{
		// Runs when the last instance is removed. Statics, counters, the saved previous state and
		// both cached station lists are reset to defaults for the next widget added.
		WidgetStationListAdapter.mIsRequestInProgress = false;
		updateFrom = "AvailableTag";
		mFilter = "Available";
		// No widget ids remain at this point, so this call only logs; cancelScheduledAlarm below
		// is what removes the alarm.
		scheduleAlarm("EXTRAS_SCHEDULE_ALARM_FOR_CANCEL");
		cancelScheduledAlarm(context);
		AnalyticsWrapper.mMainInstance.trackTodayWidgetConfigurationOptions("Widget Removed");
		SharedPrefs.putChargingViewRefreshCounter(0);
		SharedPrefs.saveWidgetPreviousState("");
		unregisterUnlockReceiver(context);
		com.cp.session.prefs.SharedPrefs.putCachedStationListForWidget("", "Available");
		com.cp.session.prefs.SharedPrefs.putCachedStationListForWidget("", "All");

		super.onDisabled(context);
	}

	// Cancels the repeating widget alarm even when no widget instance remains.
	private void cancelScheduledAlarm(Context context)
	{
		// Rebuilds the same PendingIntent that scheduleAlarm uses (same class, action and request
		// code 10) so AlarmManager can match it. Cancelling the PendingIntent as well removes it
		// from the system.
		final Intent intent = new Intent(context, getClass());
		intent.setAction("SCHEDULE_ALARM");
		PendingIntent pi = PendingIntent.getBroadcast(context, 10, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		mgr.cancel(pi);
		pi.cancel();
	}


	@Override
	public void onEnabled(Context context)
	{
		// Runs when the first instance is added. It stores the context, reports the event,
		// registers the unlock receiver and may prompt for background location.
		this.context = context;
		super.onEnabled(context);
		AnalyticsWrapper.mMainInstance.trackTodayWidgetConfigurationOptions("Widget Initialize");
		// register the unlock receiver when the first widget is added
		registerUnlockReceiver(context);
		showBackgroundLocationPrompt(context);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Stores the context and reads the widget ids before anything else. Custom actions are
		// handled only while at least one widget exists. super.onReceive always runs afterward and
		// dispatches the standard widget broadcasts to onUpdate, onEnabled, onDisabled and the
		// rest.
		this.context = context;
		final int[] appWidgetIds = getAppWidgetIds();
		if (intent != null && intent.getAction() != null && appWidgetIds != null && appWidgetIds.length > 0)
		{
			Log.d(TAG, "inside OnReceive() with " + intent.getAction());
			switch (intent.getAction())
			{
				case "ACTION_CLICK_TO_REFRESH_STATIONVIEW":
				case "ACTION_SET_LATEST_LOCATION_AND_REFRESH":
				{
					Log.v(TAG, "call refreshWidget again ...");
					WidgetUtil.refreshWidget(context.getApplicationContext(),AppWidgetManager.ACTION_APPWIDGET_UPDATE,null);
				}
				break;
				case "ACTION_CLICK_TO_ENABLE_GPS":
				{
					// Opens the location settings and leaves a tap-to-refresh message on the
					// widget for when the user returns.
					final Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					gpsOptionsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					this.context.startActivity(gpsOptionsIntent);
					WidgetUtil.notifyNoStationViewToWidget(this.context, this.context.getString(R.string.text_tap_to_refresh));
				}
				break;
				case "ACTION_CLICK_ON_LOGIN_AGAIN_ERROR_MSG":
					launchLoginAgain(this.context);
					break;
				case "ACTION_CLICK_TO_REFRESH_LOCATION_PERMISSION":
					Log.v(TAG, "call refreshWidget again ...");
					// With background location granted, the station list is fetched. Otherwise the
					// app's permission settings open and the widget asks for a tap to refresh.
					if (WidgetUtil.checkBackgroundLocationPermission(context))
					{
						WidgetUtil.callStationListApi(context, null);
					}
					else
					{
						WidgetUtil.notifyNoStationViewToWidget(this.context, this.context.getString(R.string.text_tap_to_refresh));
						Shortcuts.APP_DETAILS_SETTINGS_PERMISSIONS.launch(this.context);
					}
					break;
				case "AvailableTag":

					applyStationFilter(context, true);
					break;
				case "AllTag":
					applyStationFilter(context, false);
					break;
				// periodic refresh from the scheduled alarm
				case "SCHEDULE_ALARM":
					// In charging, waitlist and tap-to-charge modes the alarm polls user status,
					// whose callback redraws and reschedules. In station mode it polls user status
					// only when Session reports an active session, and otherwise fetches stations
					// directly.
					if ("EXTRAS_SCHEDULE_ALARM_FOR_CHARGING".equals(intent.getStringExtra("SCHEDULE_ALARM_FROM")))
					{

						refreshUserStatus();
					}

					else if ("EXTRAS_SCHEDULE_ALARM_FOR_STATION".equals(intent.getStringExtra("SCHEDULE_ALARM_FROM")))
					{
						if (Session.hasActiveSession())
						{
							refreshUserStatus();
						}
						else
						{
							WidgetUtil.callStationListApi(context, null);
						}

					}
					else if ("EXTRAS_SCHEDULE_ALARM_FOR_WAITLIST".equals(intent.getStringExtra("SCHEDULE_ALARM_FROM")))
					{
						refreshUserStatus();
					}
					else if ("EXTRAS_SCHEDULE_ALARM_FOR_TAP_TO_CHARGE".equalsIgnoreCase(
						intent.getStringExtra("SCHEDULE_ALARM_FROM")))
					{
						refreshUserStatus();
					}
					break;
				case "ACTION_CHARGING_ACTIVITY_START_BY_USER":
					setChargingView(context);
					break;
				case "ACTION_CHARGING_ACTIVITY_STOP_BY_USER":
				{
					createStationListView(context.getString(R.string.widget_stationlist_loading));
				}
				break;
				// Polls user status now and, while the tap-to-charge counter is positive, switches
				// the alarm to the 40-second period.
				case ACTION_TAP_TO_CHARGE:
					refreshUserStatus();
					if (SharedPrefs.getTapToChargeViewRefreshCounter() > 0)
					{
						scheduleAlarm("EXTRAS_SCHEDULE_ALARM_FOR_TAP_TO_CHARGE");
					}
					break;
				case "ACTION_CLICK_REFRESH_ICON":
				{
					SharedPrefs.putWidgetRefreshIconState(true);
					refreshUserStatus();
					// show the progress bar in place of the refresh icon

					if (appWidgetManager != null)
					{
						// partiallyUpdateAppWidget merges only these two visibility changes into
						// the current layout, without replacing the rest of the widget.
						RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.widget_station_list_provider);
						remoteViews.setViewVisibility(R.id.refresh_progressbar, View.VISIBLE);
						remoteViews.setViewVisibility(R.id.refresh_icon, View.GONE);
						appWidgetManager.partiallyUpdateAppWidget(getAppWidgetIds(), remoteViews);
						AnalyticsWrapper.mMainInstance.trackTodayWidget(0,"Widget Refresh Icon Click",true);
					}
				}
				break;
				case "ACTION_CLICK_ON_WAITLIST_ERROR_MSG":
					WidgetUtil.refreshWidget(context,AppWidgetManager.ACTION_APPWIDGET_UPDATE,null);
					break;
				case "ACTION_CLICK_ON_WAITLIST_ACCEPT_PENDING_WIDGET":
				{
					AnalyticsWrapper.mMainInstance.trackTodayWidget(0, "Waitlist Status Accept Pending", true);
					launchWaitlistState(context, State.ACCEPT_PENDING);
					break;
				}
				case "ACTION_CLICK_ON_WAITLIST_PLACEINLINE_WIDGET":
				{
					AnalyticsWrapper.mMainInstance.trackTodayWidget(0, "Waitlist Place In Line", true);
					launchWaitlistState(context, State.WAITING);
					break;
				}

				case "ACTION_CLICK_ON_WAITLIST_PASS_WIDGET":
				{
					AnalyticsWrapper.mMainInstance.trackTodayWidget(0, "Waitlist Status Pass", true);
					launchWaitlistState(context, State.PASS);
					break;
				}
				case "ACTION_CLICK_ON_WAITLIST_PENDING_PLUGIN_WIDGET":
				{
					AnalyticsWrapper.mMainInstance.trackTodayWidget(0, "Waitlist Status Pending Plugin", true);
					launchWaitlistState(context, State.PENDING_PLUG_IN);
				}
				break;
				case "ACTION_CLICK_ON_WAITLIST_PENDING_WIDGET":
				{
					AnalyticsWrapper.mMainInstance.trackTodayWidget(0, "Waitlist Status Pending", true);
					launchWaitlistState(context, State.PENDING);
					break;
				}
				case "ACTION_SET_STATION_LIST_MOCK":
					// Only tells the list view that its data changed, so its adapter reloads.
					notifyStationListChanged(R.id.listview_stationlist_widget);
					break;
				default:
					break;
			}
		}
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIdsIncoming)
	{
		// The mock check comes first. With an active session, the charging placeholder shows while
		// user status decides the view; otherwise the station list is built. The incoming ids are
		// not used, because the methods look up all ids themselves.
		this.context = context;
		// check to show mock widget , should be called before normal flow
		if(!showMockWidget()){
			if (Session.hasActiveSession())
			{
				setChargingView(context);
			}
			else
			{
				createStationListView(context.getString(R.string.widget_stationlist_loading));
			}
		}
		super.onUpdate(context, appWidgetManager, appWidgetIdsIncoming);

	}
}
