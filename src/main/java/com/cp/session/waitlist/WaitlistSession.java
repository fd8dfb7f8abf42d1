/*
 * Keeps the user's waitlist state as one WaitlistState in currentState, persists it through
 * SharedPrefs and sends each accepted change to subscribers through stateRelay on the main
 * handler. Updates arrive from the map-result, session-info and push relays, from event-bus
 * events, and from the join, leave, action and notification-detail requests. Each is moved to the
 * session executor or scheduler, applied by an apply method, and passed into saveState. saveState
 * skips updates that add nothing, carries over notification, station, token and device data for
 * states other than NOT_QUEUED, UNKNOWN, WAITING and DIB_WAITING, and schedules a
 * WaitlistTimeoutTask when the state has a duration. When that task fires, handleStateTimeout
 * requests a new user status with exponential backoff and posts a timeout event.
 */
package com.cp.session.waitlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StationInfo;
import com.dradaza.core.data.waitlist.State;
import com.dradaza.core.data.waitlist.WaitlistNotificationDetails;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.core.util.NotificationsUtil;
import com.dradaza.network.account.waitlist.JoinWaitListRequest;
import com.dradaza.network.account.waitlist.LeaveWaitlistRequest;
import com.dradaza.network.account.waitlist.WaitlistJoinRequestPayload;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.session.WaitlistSessionInfo;
import com.dradaza.network.data.waitlist.Waitlist;
import com.dradaza.network.mapcache.MapRequest;
import com.dradaza.network.mapcache.mapdata.MapDataResponse;
import com.dradaza.network.waitlist.WaitlistApiResponse;
import com.dradaza.network.waitlist.community.WaitlistApiNotificationDetailRequest;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.data.push.WaitlistPushPayload;
import com.cp.framework.events.data.ReportProblemCompleteEvent;
import com.cp.framework.events.data.WaitlistSmsEvent;
import com.cp.framework.events.data.WaitlistTimeoutEvent;
import com.cp.framework.reactive.ActionRelay;
import com.cp.network.ApiObservable;
import com.cp.network.ApiObservableAdapter;
import com.cp.service.fcm.FCMMessagingService;
import com.cp.session.Schedulers;
import com.cp.session.UserSession;
import com.cp.session.context.Stations;
import com.cp.session.map.MapRequestResult;
import com.cp.session.prefs.SharedPrefs;
import com.cp.session.routes.Params;
import com.cp.ui.activity.launcher.LauncherActivity;
import com.cp.ui.activity.map.MapActivity;
import com.cp.ui.activity.waitlist.JoinWaitlistException;
import com.cp.util.AnalyticsUtil;
import com.cp.util.ObjectsUtil;
import com.cp.util.log.Log;
import com.cp.util.timer.ExponentialBackoffTimer;
import com.google.android.gms.maps.model.LatLngBounds;
import com.squareup.otto.Subscribe;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

/**
 * Exposes waitlist state for the current user session.
 */
public class WaitlistSession {
    /**
     * Delegates to the UserSession singleton instead of holding a static instance of its own.
     */
    public static WaitlistSession getInstance() {
        return UserSession.getInstance().getWaitlistSession();
    }

    /**
     * The update that this session is caching information from.
     */
    public WaitlistState currentState;
    /**
     * State last built from a map result in applyMapResult; applyWaitlist restores it when a
     * waitlist update has an UNKNOWN state, and resetState sets it to null.
     */
    public WaitlistState mapState;

    /**
     * When true, the session-info relay filter and applySessionInfo accept the next session info
     * even if its state equals the current one; applyWaitlist sets it for session states, and
     * applySessionInfo and resetState clear it.
     */
    public boolean sessionStale = true;
    /**
     * When true, applyMapResult rebuilds the state from the next map result even if the state did
     * not change; applyWaitlist sets it for non-session states and resetState sets it to false.
     */
    public boolean mapStale = true;
    /**
     * Timer thread on which saveState schedules timeout tasks; those tasks only submit work back
     * to the executor.
     */
    public Timer waitlistTimer = new Timer("Waitlist");
    /**
     * The pending timeout task, cancelled and replaced by each saveState that passes its no-change
     * check, and set to null by WaitlistTimeoutRunnable when it fires.
     */
    public TimerTask timeoutTask = null;
    /**
     * Session executor on which posted waitlist updates, notification details, the logout reset
     * and timeouts are applied.
     */
    public ExecutorService executor = (ExecutorService) Schedulers.Session.executor();

    /**
     * Optional bounds set by updateLatLngBounds; when non-null, joinWaitlist uses them instead of
     * the bounds from the last map result.
     */
    public LatLngBounds bounds = null;

    /**
     * Created in subscribeToRelays, so it is null until then, which saveState checks before
     * notifying.
     */
    public ActionRelay<WaitlistState> stateRelay;

    /**
     * Posted to the main handler by handleStateTimeout to request a new user status after each
     * backoff interval.
     */
    public Runnable refreshRunnable = () -> refreshUserStatus();

    /**
     * The session this data is tied to
     */
    public UserSession userSession;

    /**
     * Order matters: loadLastState must run first so currentState is non-null before the relay
     * filters read it, and userSession is only assigned inside subscribeToRelays.
     */
    public WaitlistSession(@NonNull UserSession userSession) {
        loadLastState();
        subscribeToRelays(userSession);
    }

    /**
     * Returns the live currentState object; saveState replaces the field instead of changing it,
     * so a held reference no longer reflects the session after the next save.
     */
    public WaitlistState getLastState() {
        return currentState;
    }

    /**
     * Fetches details for one notification on the IO scheduler. Each response is handed to
     * postNotificationDetails with the notification id as the token, so session state updates on
     * the executor while the caller still receives the response on the main thread.
     */
    public Observable<WaitlistApiResponse> getNotificationDetails(final String notificationId) {
        return new ApiObservable<>(new WaitlistApiNotificationDetailRequest(notificationId).getCall())
            .subscribeOn(Schedulers.IO.scheduler())
            .observeOn(Schedulers.MAIN_SCHEDULER)
            .doOnNext(new Consumer<WaitlistApiResponse>() {
                @Override
                public void accept(WaitlistApiResponse response) {
                    postNotificationDetails(response, notificationId);
                }
            })
            .doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
    }

    /**
     * Returns the duration of the current state if it matches {@code state}, otherwise
     * the default duration for {@code state} from {@link WaitlistState#lastNotification},
     * or null.
     */
    public Long getStateDuration(State state) {
        // Example: if the current state is WAITING with duration 600, asking for WAITING returns
        // 600. Asking for any other state falls back to that state's default from the last
        // notification, or null when there is none.
        WaitlistState lastState = getLastState();
        if (lastState.getState() == state && lastState.getDuration() != null) {
            return lastState.getDuration();
        }

        final WaitlistNotificationDetails lastNotification = lastState.lastNotification;
        if (lastNotification != null) {
            return state.defaultDuration(lastNotification);
        }

        return null;
    }

    /**
     * Returns the state, if the station matches {@link WaitlistState#getStationInfo()}, otherwise
     * {@link State#UNKNOWN}.
     */
    public State getWaitlistState(Station station) {
        // Matching is by device id only; a null station, a null id on either side or missing
        // station info all give UNKNOWN.
        WaitlistState lastState = getLastState();
        StationInfo stationInfo = lastState.getStationInfo();

        if (stationInfo != null && station != null && station.deviceId != null && stationInfo.getDeviceId() != null && station.deviceId.equals(stationInfo.getDeviceId())) {
            return lastState.getState();
        }
        return State.UNKNOWN;
    }

    /**
     * Returns the station associated with the current state, or null.
     */
    public Station getWaitlistStation() {
        WaitlistState lastState = getLastState();
        StationInfo stationInfo = lastState.getStationInfo();
        if (stationInfo == null) return null;

        // Converts the stored info with a fixed "available" status, then stamps the result with
        // the current waitlist state.
        Station station = Stations.Convert.toStation(stationInfo, "available");
        station.waitlistState = lastState.getState();
        return station;
    }

    /**
     * Returns the current state station info, or null
     */
    public StationInfo getWaitlistStationInfo() {
        WaitlistState lastState = getLastState();
        return lastState.getStationInfo();
    }

    /**
     * Join waitlist for map area.
     */
    public Observable<Waitlist> joinWaitlist() {
        // Joining requires NOT_QUEUED plus dimens and bounds from the last map result. In any
        // other case the returned observable fails on subscription with a JoinWaitlistException.
        WaitlistState lastState = getLastState();

        switch (lastState.getState()) {
            case NOT_QUEUED:
                if (lastState.dimens != null && lastState.bounds != null) {
                    // Taken when the observable is built, so the tracked duration also counts any
                    // delay before subscription.
                    final long startTime = System.currentTimeMillis();

                    // Override bounds from updateLatLngBounds take priority over the last map
                    // bounds; width and height always come from the last map request's dimens.
                    WaitlistJoinRequestPayload payload =
                        new WaitlistJoinRequestPayload(bounds != null ? bounds : lastState.bounds,
                            lastState.dimens.w,
                            lastState.dimens.h);

                    // The join call has no body, so success is turned into a local Waitlist in
                    // DIB_WAITING that starts at the current time.
                    return new ApiObservableAdapter<Void, Waitlist>(new JoinWaitListRequest(payload).getCall(), true) {
                        @Override
                        public Waitlist adaptResponse(Void response) {
                            return this.toWaitlist(response);
                        }

                        public Waitlist toWaitlist(Void asVoid) {
                            return new Waitlist(State.DIB_WAITING.name(),
                                System.currentTimeMillis(),
                                null);
                        }
                    }.subscribeOn(Schedulers.IO.scheduler())
                        .observeOn(Schedulers.MAIN_SCHEDULER)
                        .doOnNext(new Consumer<Waitlist>() {
                            @Override
                            public void accept(Waitlist waitlist) {
                                // The DIB_WAITING waitlist is applied on the executor, and
                                // applyWaitlist also requests a status refresh when that state
                                // differs from the current one.
                                postWaitlistUpdate(waitlist);
                                final long endTime = System.currentTimeMillis();
                                AnalyticsWrapper.mMainInstance.trackJoinWaitlist(AnalyticsWrapper.EventStatus.SUCCESS.toString(), (endTime - startTime));
                            }
                        }).doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                final long endTime = System.currentTimeMillis();
                                AnalyticsWrapper.mMainInstance.trackJoinWaitlist(AnalyticsUtil.getEventStatusFromThrowable(throwable), (endTime - startTime));
                            }
                        });
                } else {
                    return createMissingBoundsError();
                }
            // Every state other than NOT_QUEUED fails with the state-mismatch error.
            default:
                return createStateMismatchError();
        }
    }

    /**
     * Leave waitlist. Refreshes the user status if the request fails.
     */
    public Observable<Waitlist> leaveWaitlist() {
        // A missing device id is tracked as -1 in the leave analytics.
        final Long deviceId = getLastState().deviceId;
        final long device_id = (deviceId == null) ? -1 : deviceId;
        final long startTime = System.currentTimeMillis();

        // The leave call has no body; success is turned into an empty Waitlist and posted like any
        // other update.
        return new ApiObservableAdapter<Void, Waitlist>(new LeaveWaitlistRequest().getCall(), true) {
            @Override
            public Waitlist adaptResponse(Void response) {
                return this.toWaitlist(response);
            }

            public Waitlist toWaitlist(Void asVoid) {
                return new Waitlist();
            }
        }.subscribeOn(Schedulers.IO.scheduler())
            .observeOn(Schedulers.MAIN_SCHEDULER)
            .doOnNext(new Consumer<Waitlist>() {
                @Override
                public void accept(Waitlist waitlist) {
                    postWaitlistUpdate(waitlist);
                    SharedPrefs.putWaitlistInitialPlaceInLine(0);
                    final long endTime = System.currentTimeMillis();
                    AnalyticsWrapper.mMainInstance.trackLeaveWaitlist(device_id, AnalyticsWrapper.EventStatus.SUCCESS.toString(), (endTime - startTime));
                }
            }).doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // On failure the user status is requested again before tracking, so the local
                    // state is brought back in line with the server.
                    refreshUserStatus();
                    final long endTime = System.currentTimeMillis();
                    String event_status = AnalyticsUtil.getEventStatusFromThrowable(throwable);
                    // Non-network errors are tracked with their status unchanged; network errors
                    // with an empty message get the suffix " - WithoutMSG" so they are recorded
                    // separately.
                    if (!(throwable instanceof NetworkErrorCP)) {
                        AnalyticsWrapper.mMainInstance.trackLeaveWaitlist(device_id, event_status, (endTime - startTime));
                        return;
                    }
                    String msg = ((NetworkErrorCP) throwable).getMessage();
                    if (!TextUtils.isEmpty(msg)) {
                        AnalyticsWrapper.mMainInstance.trackLeaveWaitlist(device_id, event_status, (endTime - startTime));
                    } else {
                        AnalyticsWrapper.mMainInstance.trackLeaveWaitlist(device_id, event_status + " - WithoutMSG", (endTime - startTime));
                    }
                }
            });
    }

    /**
     * Performs a waitlist action (snooze, accept, block) and tracks its result.
     */
    public Observable<WaitlistApiResponse> performAction(@NonNull final WaitlistState.Action action, final String token) {
        // As in join and leave, timing starts when the observable is built, not when it is
        // subscribed.
        final long startTime = System.currentTimeMillis();

        // The Action supplies both the request and the resulting Waitlist; this method adds the
        // threading, the state posting and the analytics for each action.
        return action.createRequest(token)
            .subscribeOn(Schedulers.IO.scheduler())
            .observeOn(Schedulers.MAIN_SCHEDULER)
            .doOnNext(new Consumer<WaitlistApiResponse>() {
                @Override
                public void accept(WaitlistApiResponse response) {
                    // The update is posted before the checks below, so it is applied even when an
                    // accept did not succeed.
                    postWaitlistUpdate(action.createWaitlist(token, response));
                    // An accept that the server reports as failed is shown to the user as a local
                    // notification, under the waitlist notification name and id, that opens the
                    // launcher.
                    if (action == WaitlistState.Action.ACCEPT && !response.didActionSucceed()) {
                        Log.d("WaitlistSession",
                            "User has tried to accept from You are up push notification after it has expired or has been snoozed");
                        Intent intent = new Intent(CpApplication.getInstance(), LauncherActivity.class);
                        NotificationsUtil.showNotification(CpApplication.getInstance(),
                            FCMMessagingService.getWaitlistNotificationName(),
                            FCMMessagingService.getWaitlistNotificationId(),
                            FCMMessagingService.getWaitlistNotificationTitle(),
                            CpApplication.getInstance().getString(R.string.unable_to_accept_waitlist_offer),
                            true, intent, null, R.drawable.ic_cp_logo);
                    }
                    WaitlistState lastState = getLastState();
                    final long endTime;
                    // Each action kind has its own tracking call, with a missing device id sent as
                    // -1; any other action is not tracked.
                    switch (action) {
                        case SNOOZE_10:
                        case SNOOZE_30:
                        case SNOOZE_60:
                            endTime = System.currentTimeMillis();
                            AnalyticsWrapper.mMainInstance.trackSnoozeWaitlist(lastState.deviceId != null ? lastState.deviceId : -1L,
                                AnalyticsWrapper.EventStatus.SUCCESS.toString(), (endTime - startTime));
                            return;
                        case ACCEPT:
                            endTime = System.currentTimeMillis();
                            AnalyticsWrapper.mMainInstance.trackAcceptWaitlist(lastState.deviceId != null ? lastState.deviceId : -1L,
                                AnalyticsWrapper.EventStatus.SUCCESS.toString(), (endTime - startTime));
                            return;
                        case BLOCK:
                            // On success BLOCK also posts a ReportProblemCompleteEvent with no
                            // arguments on the main event bus.
                            Schedulers.MAIN.eventbus().post(new ReportProblemCompleteEvent());
                            endTime = System.currentTimeMillis();
                            AnalyticsWrapper.mMainInstance.trackBlockWaitlist(lastState.deviceId != null ? lastState.deviceId : -1L,
                                AnalyticsWrapper.EventStatus.SUCCESS.toString(), (endTime - startTime));
                            return;
                        default:
                            return;
                    }
                }
            }).doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    WaitlistState lastState = getLastState();
                    final long endTime;
                    switch (action) {
                        case SNOOZE_10:
                        case SNOOZE_30:
                        case SNOOZE_60:
                            endTime = System.currentTimeMillis();
                            AnalyticsWrapper.mMainInstance.trackSnoozeWaitlist(lastState.deviceId != null ? lastState.deviceId : -1L,
                                AnalyticsUtil.getEventStatusFromThrowable(throwable), (endTime - startTime));
                            return;
                        case ACCEPT:
                            endTime = System.currentTimeMillis();
                            AnalyticsWrapper.mMainInstance.trackAcceptWaitlist(lastState.deviceId != null ? lastState.deviceId : -1L,
                                AnalyticsUtil.getEventStatusFromThrowable(throwable), (endTime - startTime));
                            return;
                        case BLOCK:
                            // On failure the event carries NetworkErrorCP.connectionIO built from
                            // the error.
                            Schedulers.MAIN.eventbus().post(new ReportProblemCompleteEvent(NetworkErrorCP.connectionIO(throwable)));
                            endTime = System.currentTimeMillis();
                            AnalyticsWrapper.mMainInstance.trackBlockWaitlist(lastState.deviceId != null ? lastState.deviceId : -1L,
                                AnalyticsUtil.getEventStatusFromThrowable(throwable), (endTime - startTime));
                            return;
                        default:
                            return;
                    }
                }
            });
    }

    /**
     * Returns an observable that emits no items and fails each subscriber with a
     * JoinWaitlistException. Its message wraps the missing-bounds text in the unexpected-error
     * format, and both strings are resolved at subscription time.
     */
    public final Observable createMissingBoundsError() {
        final Context context = CpApplication.getInstance();

        return new Observable() {
            @Override
            public void subscribeActual(Observer observer) {
                String message = context.getString(R.string.error_waitlist_join_bounds_missing);
                message = context.getString(R.string.error_unexpected_format, message);
                observer.onError(new JoinWaitlistException(message));
            }
        };
    }

    /**
     * Same shape as createMissingBoundsError, with the state-mismatch text as the message.
     */
    public final Observable createStateMismatchError() {
        final Context context = CpApplication.getInstance();

        return new Observable() {
            @Override
            public void subscribeActual(Observer observer) {
                String message = context.getString(R.string.error_waitlist_join_state_mismatch);
                message = context.getString(R.string.error_unexpected_format, message);
                observer.onError(new JoinWaitlistException(message));
            }
        };
    }

    /**
     * Leaves the waitlist and resets the stored state.
     */
    public void logout() {
        // The state reset runs on the session executor, like the other state changes, and not on
        // the caller's thread.
        leaveWaitlist();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                resetState();
            }
        });
    }

    /**
     * Called by the event bus and by the push relay subscription in subscribeToRelays; a push only
     * triggers a status request, and the payload is not read.
     */
    @Subscribe
    public void onNext(WaitlistPushPayload payload) {
        refreshUserStatus();
    }

    /**
     * A waitlist push from the event bus likewise leads to a full status request without reading
     * the payload.
     */
    @Subscribe
    public void onWaitlistPushUpdate(@NonNull WaitlistPushPayload payload) {
        refreshUserStatus();
    }

    /**
     * A waitlist SMS event also only triggers a status request.
     */
    @Subscribe
    public void onWaitlistSmsUpdate(@NonNull WaitlistSmsEvent event) {
        refreshUserStatus();
    }

    /**
     * Restores the cached state, resetting it if it has expired.
     */
    public final void loadLastState() {
        // The saved state is used as it is unless expired; an expired state is reset in place, and
        // the reset is not written back to SharedPrefs here.
        currentState = SharedPrefs.getLastWaitlistState();

        if (currentState.isExpired()) {
            currentState.reset();
        }
    }

    /**
     * Subscribe to all relevant data streams.
     */
    public final void subscribeToRelays(UserSession userSession) {
        // userSession is assigned here, so refreshUserStatus works only after this method has run.
        this.userSession = userSession;
        this.stateRelay = new ActionRelay<WaitlistState>();

        // Map results are dropped while WaitlistState.hasSession is true for the result's state or
        // for the current state; the rest are applied on the session scheduler through
        // runMapResultUpdate.
        Observable<MapRequestResult> mapObservable = userSession.getMapDataRelay()
            .filter(new Predicate<MapRequestResult>() {
                @Override
                public boolean test(MapRequestResult result) {
                    // Ignore map results while either the result or the current
                    // state has a waitlist session.
                    final boolean state =
                        WaitlistState.hasSession(WaitlistState.getState(result))
                            || WaitlistState.hasSession(getCurrentState().getState());

                    return !state;
                }
            })
            .map(new Function<MapRequestResult, MapRequestResult>() {
                @Override
                public MapRequestResult apply(MapRequestResult result) {
                    MapDataResponse response = result.getMapDataResponse();
                    State state = WaitlistState.getState(response);

                    if (WaitlistState.isWaitlistState(state)) {
                        final List<Station> stations = response.mapData.stations;

                        if (CollectionUtil.isEmpty(stations)) {
                        }
                    }

                    return result;
                }
            });

        mapObservable.observeOn(Schedulers.Session.scheduler())
            .subscribe(new Consumer<MapRequestResult>() {
                @Override
                public void accept(MapRequestResult result) {
                    runMapResultUpdate(result);
                }
            });

        // Push payloads from the user session relay go through onNext on the session scheduler,
        // which means a status request.
        userSession.getWaitlistPushRelay()
            .observeOn(Schedulers.Session.scheduler())
            .subscribe(new Consumer<WaitlistPushPayload>() {
                @Override
                public void accept(WaitlistPushPayload payload) {
                    onNext(payload);
                }
            });

        // Session info passes when the session is marked stale or its state differs from the
        // current one. An UNKNOWN info while NOT_QUEUED is always dropped, even when stale. The
        // filter runs before observeOn, so it reads currentState on the emitting thread.
        userSession.getWaitlistSessionInfoRelay()
            .filter(new Predicate<WaitlistSessionInfo>() {
                @Override
                public boolean test(WaitlistSessionInfo info) {
                    final State state = getCurrentState().state;
                    final State infoState = WaitlistState.getState(info);
                    // Ignore an unknown state while not queued.
                    if (state == State.NOT_QUEUED && infoState == State.UNKNOWN) {
                        return false;
                    }
                    return isSessionStale() || state != infoState;
                }
            })
            .observeOn(Schedulers.Session.scheduler())
            .subscribe(new Consumer<WaitlistSessionInfo>() {
                @Override
                public void accept(WaitlistSessionInfo info) {
                    runSessionInfoUpdate(info);
                }
            });

        // Registering on the main event bus activates the @Subscribe handlers in this class.
        Schedulers.MAIN.eventbus().register(this);
    }

    /**
     * Clears both stale flags, so the next session info or map result is applied only if its state
     * differs from the new default. Unlike saveState, this neither notifies stateRelay nor touches
     * the pending timeout task.
     */
    public final void resetState() {
        currentState = new WaitlistState();
        mapState = null;
        sessionStale = false;
        mapStale = false;

        SharedPrefs.putLastWaitlistState(currentState);
    }

    /**
     * On background thread, process waitlist update
     */
    private void runWaitlistUpdate(Waitlist waitlist) {
        applyWaitlist(waitlist);
    }

    /**
     * On background thread, process waitlist notification details
     */
    private void runNotificationDetailsUpdate(WaitlistApiResponse response, String token) {
        applyNotificationDetails(response, token);
    }

    /**
     * On background thread, process map update
     */
    private void runMapResultUpdate(MapRequestResult result) {
        applyMapResult(result);
    }

    /**
     * On background thread, process a waitlist session info update
     */
    private void runSessionInfoUpdate(WaitlistSessionInfo info) {
        applySessionInfo(info);
    }

    /**
     * On background thread, process a state timeout
     */
    void runStateTimeout(WaitlistState info) {
        handleStateTimeout(info);
    }

    /**
     * Processes the waitlist update on the session executor.
     */
    public void postWaitlistUpdate(final Waitlist waitlist) {
        if (executor == null) return;

        executor.submit(new Runnable() {
            @Override
            public void run() {
                runWaitlistUpdate(waitlist);
            }
        });
    }

    /**
     * Processes the notification details on the session executor.
     */
    public void postNotificationDetails(final WaitlistApiResponse response, final String token) {
        if (executor == null) return;

        executor.submit(new Runnable() {
            @Override
            public void run() {
                runNotificationDetailsUpdate(response, token);
            }
        });
    }

    /**
     * An unchanged state is ignored. A new state starts from a fresh WaitlistState, sets the stale
     * flag for the source that will bring its full data, is saved, and is followed by a status
     * request. Example: from NOT_QUEUED, a hint for a state with a session sets sessionStale, so
     * the next session info is applied even if its state matches.
     */
    public final void applyWaitlist(Waitlist waitlist) {
        // Unknown state: restore the map state and refresh from the server.
        if (WaitlistState.getState(waitlist) == State.UNKNOWN) {
            if (mapState != null) {
                saveState(mapState);
            }
            refreshUserStatus();
            return;
        }

        State hintState = WaitlistState.getState(waitlist);

        // No change
        if (hintState == currentState.getState()) {
            return;
        }

        // This is something new
        WaitlistState newState = new WaitlistState();
        newState.state = hintState;
        newState.set(waitlist);

        // Non-session states are marked for refresh from map results, and session states from
        // session info.
        if (!newState.hasSession()) {
            mapStale = true;
        } else {
            sessionStale = true;
        }

        saveState(newState);
        refreshUserStatus();
    }

    /**
     * Requires subscribeToRelays to have run first, since that is where userSession is set.
     */
    public final void refreshUserStatus() {
        userSession.requestUserStatus();
    }

    /**
     * Applies session info only when the session is stale or the state changed. The new state
     * takes the waitlist and station list from the info, and the stale flag is cleared before
     * saving.
     */
    public final void applySessionInfo(WaitlistSessionInfo info) {
        State infoState = WaitlistState.getState(info);
        // Not stale, bail
        if (!sessionStale && infoState == currentState.getState()) {
            return;
        }

        sessionStale = false;
        WaitlistState newState = new WaitlistState();
        newState.set(info.getWaitlist());
        newState.stationInfos = info.getStations();

        saveState(newState);
    }

    /**
     * Goes through the usual saveState rules, so a rich-notification state can still be skipped or
     * have missing data filled in from the current state.
     */
    public void saveWaitlistStateFromRichNotification(WaitlistState richNotificationState) {
        saveState(richNotificationState);
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP brings an existing MapActivity forward and delivers these
     * extras to it, instead of stacking a new instance.
     */
    public static Intent buildWaitlistNotificationLaunch(@NonNull Context context,
                                                         @Nullable State notificationStateFilter,
                                                         @Nullable String token) {

        final Intent mapIntent = new Intent(context, MapActivity.class);
        final int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP |
            Intent.FLAG_ACTIVITY_SINGLE_TOP;

        mapIntent.setFlags(flags);
        mapIntent.putExtras(buildWaitlistNotificationLaunchArgs(notificationStateFilter, token));

        return mapIntent;
    }

    /**
     * A null filter is stored as UNKNOWN so the state argument is always present; the token key is
     * added only when a token is given.
     */
    public static Bundle buildWaitlistNotificationLaunchArgs(@Nullable State stateFilter,
                                                             @Nullable String token) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable(Params.ARG_LAUNCH_CONTEXT, Params.LAUNCH_CONTEXT_WAITLIST_NOTIFICATION);
        stateFilter = (stateFilter == null) ? State.UNKNOWN : stateFilter;
        bundle.putSerializable(Params.ARG_WAITLIST_STATE, stateFilter);
        if (token != null) {
            bundle.putString(Params.ARG_TOKEN, token);
        }

        return bundle;
    }

    /**
     * Rebuilds the state when the result has a request and either mapStale is set or the state
     * changed. Bounds come from the response when present, otherwise from the request; dimens
     * always come from the request.
     */
    public final void applyMapResult(MapRequestResult result) {
        MapRequest mapRequest = result.getMapRequest();
        State mapResultState = WaitlistState.getState(result);
        if (mapRequest != null && (mapStale || mapResultState != currentState.state)) {
            WaitlistState newState = new WaitlistState();

            newState.state = mapResultState;
            LatLngBounds bounds = null;
            if (result.getMapDataResponse().mapData.bounds == null)
                bounds = mapRequest.getLatLngBounds();
            else
                bounds = result.getMapDataResponse().mapData.bounds.toLatLngBounds();

            newState.bounds = bounds;
            newState.dimens = mapRequest.getDimens();

            final Waitlist waitlist = WaitlistState.getWaitlist(result.getMapDataResponse());
            newState.startTime = waitlist.getStartTime();
            newState.startTimeUTC = waitlist.getStartTimeUTC();
            newState.duration = waitlist.getDuration();
            // autoUpdate is true only in PASS when auto-snooze is TRUE; a null auto-snooze counts
            // as false.
            newState.autoUpdate = (mapResultState == State.PASS && waitlist.getAutoSnooze() == Boolean.TRUE);

            // Map-derived states carry no stations. saveState keeps this null only for NOT_QUEUED,
            // UNKNOWN, WAITING and DIB_WAITING, and fills it from currentState for the other
            // states.
            newState.stationInfos = null;

            // Kept as mapState so applyWaitlist can restore it when an update has an UNKNOWN
            // state.
            mapState = newState;

            saveState(newState);
        }
    }

    /**
     * Used by the relay filters, which read currentState on the emitting thread, before the
     * observeOn switch.
     */
    WaitlistState getCurrentState() {
        return currentState;
    }

    /**
     * Nothing happens unless the action succeeded and returned a body.
     */
    public final void applyNotificationDetails(WaitlistApiResponse response, String token) {
        if (response.didActionSucceed()
            && (response.getResponse() != null)) {
            final WaitlistNotificationDetails details = response.getResponse();
            // A subscriber without a queue state is no longer in the waitlist, so reset the state.
            if ((details.getSubscriberId() != null) && details.getSubscriberQueueState() == null) {
                saveState(new WaitlistState());
            } else {
                final State detailsState = WaitlistState.getState(details);
                final WaitlistState newState;

                // A state change starts from a fresh WaitlistState. The same state starts from one
                // built from the last state, so its fields carry over before set(details, token)
                // overlays the details.
                if (detailsState != getLastState().getState()) {
                    newState = new WaitlistState();
                } else {
                    newState = new WaitlistState(getLastState());
                }
                newState.set(details, token);

                saveState(newState);
            }
        }
    }

    /**
     * Overrides the bounds used when joining the waitlist.
     */
    public void updateLatLngBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    /**
     * After the state timeout expires. Schedules a refresh with backoff
     * and posts a timeout event.
     */
    public final void handleStateTimeout(WaitlistState state) {
        if (state.updateTimer == null) {
            state.updateTimer = new ExponentialBackoffTimer();
        }

        if (state.updateTimer.hasNext()) {
            Schedulers.MAIN.handler().
                postDelayed(refreshRunnable, state.updateTimer.nextInterval());
        }

        Schedulers.MAIN.eventbus().post(new WaitlistTimeoutEvent(state));
    }

    /**
     * Replays the current state right after subscribing, so a new observer gets it at once. This
     * accept runs on the caller's thread, unlike the main-handler post in saveState, and it needs
     * stateRelay to have been created by subscribeToRelays.
     */
    public void subscribe(Observer<WaitlistState> observer) {
        stateRelay.subscribe(observer);
        stateRelay.accept(currentState);
    }

    /**
     * Apply state update
     */
    public final void saveState(final WaitlistState newState) {
        final State newStateFlag = newState.getState();

        // A save is skipped only when the state is unchanged and the new one adds nothing: no
        // notification, and no token, stations or duration that the current state lacks. Example:
        // current WAITING without a token and new WAITING with one is saved; the same pair without
        // the token is skipped.
        if (currentState.getState() == newStateFlag
            && newState.lastNotification == null
            && (ObjectsUtil.isEmpty(newState.getToken()) || !ObjectsUtil.isEmpty(currentState.getToken()))
            && (CollectionUtil.isEmpty(newState.stationInfos) || !CollectionUtil.isEmpty(currentState.stationInfos))
            && (newState.getDuration() == null || currentState.getDuration() != null)) {
            return;
        }

        // For the other states, auxiliary data missing from the new state
        // is taken from the current state.
        switch (newStateFlag) {
            case NOT_QUEUED:
            case UNKNOWN:
            case WAITING:
            case DIB_WAITING:
                break;
            default:
                WaitlistNotificationDetails lastNotification = newState.lastNotification;
                newState.lastNotification = (lastNotification == null) ? currentState.lastNotification : lastNotification;
                List<StationInfo> stationInfos = newState.stationInfos;
                newState.stationInfos = (stationInfos == null) ? currentState.stationInfos : stationInfos;
                String token = newState.token;
                newState.token = (token == null) ? currentState.token : token;
                Long deviceId = newState.deviceId;
                newState.deviceId = (deviceId == null) ? currentState.deviceId : deviceId;
        }

        // From here the new state is live and persisted, and the timeout is rebuilt from it.
        currentState = newState;

        SharedPrefs.putLastWaitlistState(currentState);

        // Cancel any running timers.
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }

        // Schedule a new task.
        if (newState.getDuration() != null) {
            // Remaining time is multiplied by 1000 for the timer's milliseconds, and an overdue
            // state fires at once. Example: remaining 90 is scheduled at 90000 ms, and remaining
            // -5 at 0. A null remaining schedules nothing.
            Long remaining = newState.getRemainingDuration();
            if (remaining != null) {
                timeoutTask = new WaitlistTimeoutTask(this, newState);
                waitlistTimer.schedule(timeoutTask,
                    (remaining > 0) ? remaining * 1000 : 0);
            }
        }

        // Subscribers are notified on the main handler after the state is already stored and
        // persisted, so they may run after later executor work.
        Schedulers.MAIN.handler().post(new Runnable() {
            @Override
            public void run() {
                if (stateRelay != null) {
                    stateRelay.accept(newState);
                }
            }
        });
    }

    boolean isSessionStale() {
        return sessionStale;
    }

    /**
     * Used by WaitlistTimeoutRunnable to clear the fired task before the timeout is handled.
     */
    void setTimeoutTask(TimerTask task) {
        timeoutTask = task;
    }

    /**
     * Used by WaitlistTimeoutTask to hand work off the timer thread.
     */
    ExecutorService getExecutor() {
        return executor;
    }

}
