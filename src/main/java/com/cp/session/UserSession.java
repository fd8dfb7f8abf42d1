/*
 * Keeps the user's current charging, notify-me and waitlist state, refreshed by a repeating
 * user-status request that starts when a listener registers. Removing the last listener schedules
 * a stop thirty seconds later on the main handler, and a start attempt made while polling is still
 * running cancels that pending stop. Each status response goes to listeners, then is stored and
 * pushed to the waitlist relay. Unless the waitlist is pending, it is also compared with the
 * stored charging session to raise start and end notifications. Charging update events for a
 * different session force an immediate refresh, and a connected Wear OS device is sent session
 * details and place-in-line updates.
 */
package com.cp.session;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.Dimens;
import com.dradaza.core.data.charging.ChargingStatus;
import com.dradaza.core.data.globalconfig.UniNosResponse;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.framework.Observable;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.framework.events.data.HomeChargerChargingUpdateEvent;
import com.dradaza.core.framework.events.data.PublicChargerChargingUpdateEvent;
import com.dradaza.core.util.location.ContinuousLocation;
import com.dradaza.network.account.placeinline.WaitlistPlaceInLineRequest;
import com.dradaza.network.base.CPResult;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.base.callback.RequestHandler;
import com.dradaza.network.base.dependencies.GetGlobalConfigResponseListener;
import com.dradaza.network.base.request.ApiServiceType;
import com.dradaza.network.data.account.WaitlistPlaceInLine;
import com.dradaza.network.data.session.ChargingSessionInfo;
import com.dradaza.network.data.session.NotifyMeSessionInfo;
import com.dradaza.network.data.session.UserStatus;
import com.dradaza.network.data.session.WaitlistSessionInfo;
import com.dradaza.network.data.waitlist.WaitlistStateAndPosition;
import com.dradaza.network.driverbff.GetSessionDetailsApiRequest;
import com.dradaza.network.mapcache.MapRequest;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusRequestParams;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponseCallback;
import com.dradaza.network.mapcache.mapdata.MapDataResponse;
import com.dradaza.network.mapcache.userstatus.UserStatusApiRequest;
import com.dradaza.network.mapcache.userstatus.UserStatusRequestParams;
import com.dradaza.network.mapcache.userstatus.UserStatusResponse;
import com.dradaza.network.requesthandlers.ContinuousRequestHandler;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.network.session.routes.ApiUrls;
import com.cp.CpApplication;
import com.cp.data.push.WaitlistPushPayload;
import com.cp.framework.reactive.ActionRelay;
import com.cp.network.ApiManager;
import com.cp.service.wear.WearConstants;
import com.cp.service.wear.WearablesManager;
import com.cp.session.config.Config;
import com.cp.session.map.MapRequestResult;
import com.cp.session.prefs.SharedPrefs;
import com.cp.session.waitlist.WaitlistSession;
import com.cp.session.waitlist.WaitlistState;
import com.cp.util.AnalyticsUtil;
import com.cp.util.AndroidUtil;
import com.cp.util.JsonUtil;
import com.cp.util.log.Log;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;

/**
 * Data and state management for a user's "session".
 */
public class UserSession extends Observable<UserSession.SessionListener>
{
    /**
     * Each callback is wrapped in a Runnable and handed to the inherited callback handler once per
     * registered listener.
     */
    public interface SessionListener
    {
        void onChargingSessionStarted(@NonNull ChargingSessionInfo chargingSessionInfo);

        void onChargingSessionEnded();

        void onUserStatusResponseReceived(UserStatus status);

        void onWaitlistPlaceInLineRetrieved(WaitlistPlaceInLine waitlistPlaceInLine);
    }

    /**
     * Null when no session is known; replaced by every non-null status update and cleared when an
     * update carries none.
     */
    public ChargingSessionInfo chargingSessionInfo;
    public NotifyMeSessionInfo notifyMeSessionInfo;
    /**
     * May be null; the relay then receives the shared empty placeholder instead of null.
     */
    public WaitlistSessionInfo waitlistSessionInfo;

    public static final WaitlistSessionInfo emptyWaitlistSessionInfo = new WaitlistSessionInfo();

    public Context context = null;
    public Dimens displayDimens = null;
    /**
     * One static params object reused for every status call; the handler's newCall ignores its
     * argument and builds the request from this instance.
     */
    public static final UserStatusRequestParams userStatusParams = new UserStatusRequestParams();

    /**
     * Guards against starting the continuous handler and registering on the event bus twice.
     */
    public boolean userStatusStarted = false;
    public WaitlistSession waitlistSession = null;
    private static final String TAG = "UserSession";

    /**
     * Raw map from session id, autoboxed to Long, to the number of charging updates seen, stored
     * as Integer.
     */
    public HashMap chargingUpdateCounts = new HashMap();
    /**
     * Scheduled by postStopSession and removed by cancelStopSession, so the same instance must be
     * used for both.
     */
    public Runnable stopSessionRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            stopUserStatusRequests();
        }
    };

    public ActionRelay<WaitlistSessionInfo> waitlistSessionInfoRelay = null;

    public ActionRelay<WaitlistSessionInfo> getWaitlistSessionInfoRelay()
    {
        // Created lazily on first access and reused afterwards.
        if (waitlistSessionInfoRelay == null) { waitlistSessionInfoRelay = new ActionRelay<>(); }
        return waitlistSessionInfoRelay;
    }

    /*UserStatus endpoint request*/
    public static class UserStatusRequestHandler
            extends ContinuousRequestHandler<UserStatusRequestParams, UserStatusResponse>
    {
        @Override
        public
        @NonNull
        Call<UserStatusResponse> newCall(@NonNull UserStatusRequestParams requestParams)
        {
            // The interval is read from dynamic config on each new call, so a config change
            // applies from the next request on.
            setRequestInterval(Config.Dynamic.USER_STATUS_AUTO_REFRESH_RATE());
            Call<UserStatusResponse> rideRequest =
                    new UserStatusApiRequest(userStatusParams).getCall();
            return rideRequest;
        }
    }

    public UserStatusRequestHandler userStatusRequestHandler = new UserStatusRequestHandler();

    public RequestHandler.RequestCallback<UserStatusRequestParams, UserStatusResponse>
            userStatusCallback
            = new RequestHandler.RequestCallback<UserStatusRequestParams, UserStatusResponse>()
    {
        @Override
        public void onResponseSuccess(UserStatusRequestParams requestParams,
                                      UserStatusResponse response)
        {

            // Null responses are skipped, and errors and cancellations do nothing, so the previous
            // state stays until the next successful poll.
            if (response != null && response.getUserStatus() != null)
            {
                // Listeners are given the raw status before the notify-me, waitlist and charging
                // fields are updated.
                notifyUserStatusReceived(response.getUserStatus());
                UserStatus status = response.getUserStatus();
                setNotifyMeSessionInfo(status.getNotifyMeBySessionInfo());
                setWaitlistSessionInfo(status.getWaitlistSessionInfo());
                // While the waitlist is pending, the charging session is left untouched, so no
                // start or end notifications fire.
                if (!getWaitlistState().isPending())
                {
                    updateChargingSession(status.getChargingSessionInfo());
                }
            }
        }

        @Override
        public void onResponseError(UserStatusRequestParams requestParams,
                                    NetworkErrorCP errorCP)
        {
        }

        @Override
        public void onCancelled(UserStatusRequestParams requestParams)
        {
        }

    };

    /*local getter*/
    public Context getContext()
    { return context; }

    public long getLastUserStatusRequestUTC()
    { return userStatusRequestHandler.getLastRequestUTC(); }

    public final void startUserStatusRequests()
    {
        // Skips when already polling or when no map cache endpoint is configured. In both cases a
        // pending delayed stop is cancelled, so a listener that registers again within thirty
        // seconds keeps the existing polling alive.
        if (userStatusStarted || TextUtils.isEmpty(CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.MAP_CACHE_API_URL)))
        {
            cancelStopSession();
            return;
        }
        userStatusRequestHandler.startRequest(userStatusParams, userStatusCallback);
        // Registering here means the @Subscribe charging-update handlers receive events only while
        // polling runs.
        EventBus.register(this);
        userStatusStarted = true;
    }

    public final void stopUserStatusRequests()
    {
        // Does nothing if polling never started, so extra stop calls are harmless.
        if (userStatusStarted)
        {
            userStatusRequestHandler.stopRequest();
            userStatusStarted = false;
            EventBus.unregister(this);
        }
    }

    public void requestUserStatus()
    {
        if (!TextUtils.isEmpty(CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.MAP_CACHE_API_URL)))
        {
            // Asks the running handler to refresh now rather than wait for the next interval;
            // nothing happens when the endpoint is missing.
            userStatusRequestHandler.updateRequest();
        }
    }

    /*listener*/
    public final void notifyChargingSessionStarted(final ChargingSessionInfo chargingSessionInfo)
    {
        // Each listener gets its own posted Runnable capturing the same session info.
        for (final SessionListener listener : mCallbacks)
        {
            mCallbackHandler.postCallback(listener, new Runnable()
            {
                @Override
                public void run()
                {
                    listener.onChargingSessionStarted(chargingSessionInfo);
                }
            });
        }
    }

    public void notifyChargingSessionEnded()
    {
        for (final SessionListener listener : mCallbacks)
        {
            mCallbackHandler.postCallback(listener, new Runnable()
            {
                @Override
                public void run()
                {
                    listener.onChargingSessionEnded();

                }
            });
        }
    }

    public final void notifyUserStatusReceived(final UserStatus userStatus)
    {
        for (final SessionListener listener : mCallbacks)
        {
            mCallbackHandler.postCallback(listener, new Runnable()
            {
                @Override
                public void run()
                {
                    listener.onUserStatusResponseReceived(userStatus);

                }
            });
        }
    }

    public void notifyWaitlistPlaceInLineRetrieved(final WaitlistPlaceInLine placeInLine)
    {
        for (final SessionListener listener : mCallbacks)
        {
            mCallbackHandler.postCallback(listener, new Runnable()
            {
                @Override
                public void run()
                {
                    listener.onWaitlistPlaceInLineRetrieved(placeInLine);
                }
            });
        }
    }

    /**
     * Stores the waitlist session info, refreshes the place in line and publishes the info to the relay.
     *
     * @param waitlistSessionInfo The updated waitlist session object; an empty one is published when null.
     */
    public void setWaitlistSessionInfo(WaitlistSessionInfo waitlistSessionInfo)
    {
        this.waitlistSessionInfo = waitlistSessionInfo;
        if (this.waitlistSessionInfo != null)
        {
            // The place in line is fetched asynchronously, so the relay receives this info before
            // the new place in line arrives.
            updateWaitlistPlaceInLine();
            getWaitlistSessionInfoRelay().accept(this.waitlistSessionInfo);
        }
        else
        {
            getWaitlistSessionInfoRelay().accept(emptyWaitlistSessionInfo);
        }
    }

    public WaitlistPlaceInLine getCurrentWaitlistPlaceInLine()
    { return waitlistSessionInfo != null ? waitlistSessionInfo.getPlaceInLine() : null; }

    @MainThread
    public boolean hasChargingSession()
    {
        // Only the CHARGING status counts; a stored session in any other status returns false.
        return chargingSessionInfo != null && chargingSessionInfo.getChargingStatus() == ChargingStatus.CHARGING;
    }

    @MainThread
    public boolean hasChargingSession(@NonNull Station station)
    {
        // Looks only at the station's own charging info and ignores the stored session.
        return station != null && station.chargingInfo != null;
    }

    /**
     * Stores the notify me by session info.
     *
     * @param notifyMeSessionInfo The updated notify me session object.
     */
    public void setNotifyMeSessionInfo(NotifyMeSessionInfo notifyMeSessionInfo)
    {
        this.notifyMeSessionInfo = notifyMeSessionInfo;
    }

    /**
     * Notifies charging session listeners when a charging session starts or ends.
     *
     * @param updatedChargingSession The updated charging session object, or null when there is none.
     */
    public void updateChargingSession(ChargingSessionInfo updatedChargingSession)
    {
        // check if app is connected with wear and just updating charging session
        if (updatedChargingSession != null && WearablesManager.getInstance().isWearOSDeviceCurrentlyConnected())
        {
            // if its bff push it to wear
            if (ApiServiceType.isBaseUrlValid(ApiServiceType.DRIVER_BFF_API))
            {
                // Every non-null update is sent to a connected wear device, whether or not it
                // changes the stored session.
                sendChargingStatusToWear(updatedChargingSession);
            }
            else
            {
                // Call Global config so that we get the correct base urls
                String emptyPrefValue = "";
                // When the driver BFF base URL is not yet valid, global config is fetched first
                // with empty arguments. The details are sent only if that returns a UniNos
                // response, otherwise nothing reaches the wear device.
                ApiManager.getGlobalConfig(getContext(), emptyPrefValue, emptyPrefValue, emptyPrefValue, new GetGlobalConfigResponseListener()
                {
                    @Override
                    public void onGetGlobalConfigResponse(CPResult result, UniNosResponse uniNosResponse)
                    {
                        if (uniNosResponse != null)
                        {
                            Log.d(TAG, "Calling user status after global config");
                            sendChargingStatusToWear(updatedChargingSession);
                        }
                        else
                        {
                            Log.d(TAG, "Global config response is null");
                        }
                    }

                    @Override
                    public void onPreSaveGlobalConfigResponse(CPResult response, UniNosResponse uniNos)
                    {
                    }
                });
            }
        }

        // A non-null update replaces the stored session. Listeners are told when a session starts,
        // including when the update carries a different session ID, and when it ends.
        if (this.chargingSessionInfo == null)
        {
            if (updatedChargingSession != null)
            {
                this.chargingSessionInfo = updatedChargingSession;
                notifyChargingSessionStarted(chargingSessionInfo);
            }
        }
        else
        {
            if (updatedChargingSession == null)
            {
                // The count entry is removed before the field is cleared, while its session id is
                // still available.
                removeSessionIdFromCountMapping(this.chargingSessionInfo.sessionId);
                this.chargingSessionInfo = null;
                notifyChargingSessionEnded();
            }
            else
            {
                // Example: with stored id 10, an update with id 12 replaces it and notifies a
                // start, while an update with id 10 replaces it silently.
                boolean isNewSession = updatedChargingSession.sessionId != this.chargingSessionInfo.sessionId;
                this.chargingSessionInfo = updatedChargingSession;
                if (isNewSession)
                {
                    notifyChargingSessionStarted(chargingSessionInfo);
                }
            }
        }
    }

    public void registerListener(SessionListener profileListener)
    {
        registerObserver(profileListener);
        // Starting is safe to repeat, because the started flag makes later calls only cancel a
        // pending stop.
        startUserStatusRequests();
    }

    public void unregisterListener(SessionListener profileListener)
    {
        unregisterObserver(profileListener);
        // Polling stops only after the last listener leaves, and even then only after the delayed
        // stop runs.
        if (isEmpty())
        {
            Log.d("UserSession", "All listeners are empty. So posting stopsession");
            postStopSession();
        }
        else
        {
            Log.d("UserSession", "Listeners Not empty. So NOT posting stopsession. Listeners are : " + mCallbacks.toString());
        }
    }

    public final void postStopSession()
    { Schedulers.MAIN.handler().repostDelayed(stopSessionRunnable, 30000); }

    public final void cancelStopSession()
    {
        Schedulers.MAIN.handler().removeCallbacks(stopSessionRunnable);
    }

    public UserSession(Context context)
    {
        // The observable gets its own handler for posting listener callbacks; display dimensions
        // are read once at construction.
        super(new Handler());
        this.context = context;
        displayDimens = AndroidUtil.getDisplayDimens();

    }

    public static UserSession getInstance()
    {
        // Resolved through the application object, so every caller shares the instance it holds.
        CpApplication application = CpApplication.getInstance();
        return application.getUserSession();
    }

    @Subscribe
    public void onHomeChargerChargingUpdateEvent(HomeChargerChargingUpdateEvent homeChargerChargingUpdateEvent)
    {
        onChargingUpdate(homeChargerChargingUpdateEvent.sessionId);
    }

    @Subscribe
    public void onPublicChargerChargingUpdateEvent(PublicChargerChargingUpdateEvent
                                                           publicChargerChargingUpdateEvent)
    {
        onChargingUpdate(publicChargerChargingUpdateEvent.sessionId);
    }

    public final void onChargingUpdate(long sessionId)
    {
        // Acts only when a session is stored and the event names a different session. An event for
        // the current session, or any event while none is stored, triggers nothing.
        if (chargingSessionInfo != null)
        {
            if (sessionId != chargingSessionInfo.getSessionId())
            {
                requestUserStatus();
            }
        }
    }


    @MainThread
    public WaitlistSession getWaitlistSession()
    {
        // Created lazily on first use and reused afterwards; the main-thread annotation keeps this
        // check-then-create on one thread.
        if (waitlistSession == null)
        { waitlistSession = new WaitlistSession(this); }
        return waitlistSession;
    }

    @MainThread
    public WaitlistState getWaitlistState()
    {
        return getWaitlistSession().getLastState();
    }

    public ActionRelay<WaitlistPushPayload> getWaitlistPushRelay()
    { return waitlistPushRelay == null ? waitlistPushRelay = new ActionRelay<>() : waitlistPushRelay; }

    public ActionRelay<MapRequestResult> getMapDataRelay()
    { return mapDataRelay == null ? mapDataRelay = new ActionRelay<>() : mapDataRelay; }

    public ActionRelay<WaitlistPushPayload> waitlistPushRelay;
    public ActionRelay<MapRequestResult> mapDataRelay;

    public void postMapData(MapRequest request, MapDataResponse response)
    { getMapDataRelay().accept(new MapRequestResult(request, response)); }

    public final void sendChargingStatusToWear(ChargingSessionInfo chargingSessionInfo)
    {
        Log.d(TAG, "Requesting charging status response so it could be sent to the connected wear OS device");

        // The session id is used both for the request params and to identify the session-details
        // request.
        ChargingStatusRequestParams chargingStatusRequestParams = new ChargingStatusRequestParams(chargingSessionInfo.sessionId);
        GetSessionDetailsApiRequest request = new GetSessionDetailsApiRequest(chargingSessionInfo.sessionId, chargingStatusRequestParams);
        request.makeAsync(new ChargingStatusResponseCallback(true));
    }

    @MainThread
    public ContinuousLocation getContinuousLocation()
    {
        return ContinuousLocation.getInstance();
    }

    public String getLocationCountryCode()
    {
        // Returns the US country code on every call; it is not derived from the device location.
        return Locale.US.getCountry();
    }

    public void updateWaitlistPlaceInLine()
    {
        // Captured so analytics can report the request duration on both success and failure.
        final long startTime = System.currentTimeMillis();
        WaitlistPlaceInLineRequest waitlistPlaceInLineRequest = new WaitlistPlaceInLineRequest();
        waitlistPlaceInLineRequest.makeAsync(new NetworkCallbackCP<WaitlistPlaceInLine>()
        {
            @Override
            public void failure(NetworkErrorCP error)
            {
                notifyWaitlistPlaceInLineRetrieved(null);
                AnalyticsWrapper.mMainInstance.trackPlaceInLine(AnalyticsUtil.getEventStatusFromThrowable(error), System.currentTimeMillis() - startTime);
            }

            @Override
            public void success(WaitlistPlaceInLine waitlistPlaceInLine)
            {
                // The result is dropped if the waitlist info was cleared while the request was in
                // flight.
                if (waitlistPlaceInLine != null && waitlistSessionInfo != null)
                {
                    // A new initial place is saved when none is stored or the join date differs,
                    // which marks a new waitlist join; for example, a stored 0 and a position of 7
                    // store 7 with its join date.
                    if (SharedPrefs.getWaitlistInitialPlaceInLine() == 0 || SharedPrefs.getWaitlistJoinDate() != waitlistPlaceInLine.joinDate)
                    {
                        SharedPrefs.putWaitlistInitialPlaceInLine(waitlistPlaceInLine.positionInline);
                        SharedPrefs.putWaitlistJoinDate(waitlistPlaceInLine.joinDate);
                    }
                    // Read before setPlaceInLine replaces it. Example: old 5 and new 3 store 5 as
                    // previous, and on the first fetch the fallback makes previous equal to the
                    // new position.
                    int previousPlaceInLine = getCurrentWaitlistPlaceInLine() != null ? getCurrentWaitlistPlaceInLine().positionInline : waitlistPlaceInLine.positionInline;
                    SharedPrefs.putWaitlistPreviousPlaceInLine(previousPlaceInLine);
                    waitlistSessionInfo.setPlaceInLine(waitlistPlaceInLine);
                    notifyWaitlistPlaceInLineRetrieved(waitlistPlaceInLine);
                    if (WearablesManager.getInstance().isWearOSDeviceCurrentlyConnected())
                    {
                        WaitlistStateAndPosition waitlistStateAndPosition = new WaitlistStateAndPosition();
                        waitlistStateAndPosition.setPlaceinLine(waitlistPlaceInLine);
                        // The state comes from the singleton session, not necessarily this
                        // instance.
                        waitlistStateAndPosition.setState(UserSession.getInstance().getWaitlistState().getState());
                        WearablesManager.getInstance().sendMessageToWearable(WearConstants.PLACE_IN_LINE_PATH, JsonUtil.toJson(waitlistStateAndPosition));
                    }
                    AnalyticsWrapper.mMainInstance.trackPlaceInLine(AnalyticsWrapper.EventStatus.SUCCESS.toString(), System.currentTimeMillis() - startTime);
                }
                else
                {
                    // Listeners still hear a null result here, but no analytics event is tracked
                    // on this path.
                    notifyWaitlistPlaceInLineRetrieved(null);
                }
            }
        });
    }

    @MainThread
    public void putChargingUpdateCount(long key)
    {
        // The first update for a key stores 1, so isFirstChargingUpdate is true until a second
        // update arrives.
        if (chargingUpdateCounts.get(key) == null)
        {
            chargingUpdateCounts.put(key, 1);
        }
        else
        {
            // The cast unboxes the stored Integer.
            int counts = (int) chargingUpdateCounts.get(key);
            if (counts != Long.MAX_VALUE)
            {
                counts++;
            }
            chargingUpdateCounts.put(key, counts);
        }
    }

    @MainThread
    public boolean isFirstChargingUpdate(long key)
    {
        boolean isFirstChargingUpdate = false;
        // True only when exactly one update has been recorded for the key; missing keys and higher
        // counts return false.
        if (chargingUpdateCounts != null && chargingUpdateCounts.get(key) != null &&
                (int) chargingUpdateCounts.get(key) == 1)
        {
            isFirstChargingUpdate = true;
        }
        return isFirstChargingUpdate;
    }

    /**
     * Remove the charging session ID from the map that tracks charging time updates to ensure that
     * we don't accumulate stale data for charging sessions that have stopped. If the ID is not in
     * a non-empty mapping, the entire mapping is cleared.
     *
     * @param chargingSessionId The charging session ID to be removed from the charging update count
     *                          mapping.
     */
    @MainThread
    public void removeSessionIdFromCountMapping(long chargingSessionId)
    {
        if (chargingUpdateCounts.containsKey(chargingSessionId) || chargingUpdateCounts.isEmpty())
        {
            chargingUpdateCounts.remove(chargingSessionId);
        }
        else
        {
            chargingUpdateCounts.clear();
        }
    }

}
