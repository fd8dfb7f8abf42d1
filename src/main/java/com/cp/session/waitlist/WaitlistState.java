/*
 * Holds the client-side record of a user's station waitlist: the queue State, timing in epoch
 * seconds, the station, and the token that later requests use. Static helpers parse a State out of
 * push, API, map and session payloads, and bind states to views. Instances change through the set
 * overloads, which take notification details, a server Waitlist or another state. On a state
 * change they restart the timing but keep the token and stations. isExpired and
 * getRemainingDuration then derive countdowns from startTimeUTC plus duration. The nested Action
 * enum pairs each user action's API request with the Waitlist that stands for the state expected
 * afterwards.
 */
package com.cp.session.waitlist;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.dradaza.core.data.Dimens;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StationInfo;
import com.dradaza.core.data.map.Status;
import com.dradaza.core.data.waitlist.State;
import com.dradaza.core.data.waitlist.WaitlistNotificationDetails;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.timerbar.TimerBarView;
import com.dradaza.core.timerbar.TimerTextView;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.network.data.session.WaitlistSessionInfo;
import com.dradaza.network.data.waitlist.Waitlist;
import com.dradaza.network.mapcache.mapdata.MapDataResponse;
import com.dradaza.network.waitlist.WaitlistApiResponse;
import com.dradaza.network.waitlist.WaitlistApiUnsnoozeResponse;
import com.dradaza.network.waitlist.community.WaitlistApiAcceptRequest;
import com.dradaza.network.waitlist.community.WaitlistApiBlockedRequest;
import com.dradaza.network.waitlist.community.WaitlistApiCancelRequest;
import com.dradaza.network.waitlist.community.WaitlistApiFaultOptionRequest;
import com.dradaza.network.waitlist.community.WaitlistApiPlugOutOptionRequest;
import com.dradaza.network.waitlist.community.WaitlistApiSnoozeRequest;
import com.dradaza.network.waitlist.community.WaitlistApiUnSnoozeRequest;
import com.coulombtech.R;
import com.cp.data.push.WaitlistPushPayload;
import com.cp.framework.events.data.WaitlistTimeoutEvent;
import com.cp.network.ApiObservable;
import com.cp.network.ApiObservableAdapter;
import com.cp.session.UserSession;
import com.cp.session.context.Stations;
import com.cp.session.map.MapRequestResult;
import com.cp.session.prefs.SharedPrefs;
import com.cp.util.ObjectsUtil;
import com.cp.util.TimeUtil;
import com.cp.util.timer.ExponentialBackoffTimer;
import com.cp.viewmodels.WaitlistViewModel;
import com.google.android.gms.maps.model.LatLngBounds;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * Represents the status of the current waitlist.
 */
@Parcel
public class WaitlistState {
    private static final String TAG = "WaitlistState";
    // use this when you want to see logs for detailed debugging
    private static final boolean DEBUG = false;
    /**
     * Sentinel returned by getWaitlist(MapDataResponse) whenever the response carries no waitlist;
     * every such caller receives this same mutable instance.
     */
    public static Waitlist INACTIVE_WAITLIST = new Waitlist();
    /**
     * Shared default instance built by the no-arg constructor, so its state starts as UNKNOWN.
     */
    public static WaitlistState INACTIVE_WAITLISTSTATE = new WaitlistState();

    /**
     * One day, 86400 seconds; isExpired treats a waitlist state with no running timer as expired
     * once startTimeUTC is older than this.
     */
    public static long MAX_SESSION_DURATION_SECS = TimeUnit.DAYS.toSeconds(1);

    // snooze durations in seconds
    static long SNOOZE_10_SEC = TimeUnit.SECONDS.convert(10, TimeUnit.MINUTES);
    /**
     * 1800 seconds, sent by Action.SNOOZE_30.
     */
    static long SNOOZE_30_SEC = TimeUnit.SECONDS.convert(30, TimeUnit.MINUTES);
    /**
     * 3600 seconds, sent by Action.SNOOZE_60.
     */
    static long SNOOZE_60_SEC = TimeUnit.SECONDS.convert(60, TimeUnit.MINUTES);
    /**
     * The text form of BLOCKED_BY_CAR's value, "1"; Action.BLOCK always sends this option.
     */
    static String BlOCK_OPTION_DEFAULT = WaitlistState.BlockOption.BLOCKED_BY_CAR.getValueText();
    /**
     * Current queue state; init sets it to UNKNOWN and getState reports UNKNOWN when it is null.
     */
    State state;
    // all times are in seconds
    Long startTime;
    /**
     * Epoch second from which the countdown runs; getRemainingDuration and bindStatusViews compute
     * startTimeUTC plus duration minus now.
     */
    Long startTimeUTC;
    /**
     * Countdown length in seconds; null means there is no timer, which sends isExpired down a
     * different branch.
     */
    Long duration;
    /**
     * Auto-snooze flag from the server or a notification; isAutoSnoozed combines it with the PASS
     * state.
     */
    Boolean autoUpdate;

    // station info
    Long deviceId;
    /**
     * Outlet number copied from notifications and server waitlists alongside deviceId.
     */
    Integer portNo;

    /**
     * Token passed to the Action requests; set(Waitlist) keeps the old token when the server sends
     * none.
     */
    String token;
    Dimens dimens;
    LatLngBounds bounds;
    /**
     * Stations tied to this waitlist; set(details, token) inserts the notified device at index 0
     * when it is missing, and getStationCount reads its size.
     */
    List<StationInfo> stationInfos;
    /**
     * The latest details applied through set(details, token); cleared by resetSession.
     */
    WaitlistNotificationDetails lastNotification;
    /**
     * Only whether it is non-null is used, passed as hasUpdateTimer to bindStatusViews; resetTimer
     * drops it on every state change and set(WaitlistState) shares the same object.
     */
    transient ExponentialBackoffTimer updateTimer;

    /**
     * Reasons for a blocked-station report; the numeric value is sent as text via getValueText.
     */
    public enum BlockOption {
        BLOCKED_BY_CAR(1),
        STATION_NOT_WORKING(2),
        CAR_NOT_CHARGING(3);

        public final int value;

        BlockOption(final int value) {
            this.value = value;
        }

        public String getValueText() {
            return String.valueOf(value);
        }
    }

    /**
     * 1 means the user still wants to charge after a fault, 0 that they are done; the FAULT_*
     * actions send this value.
     */
    public enum FaultOption {
        STILL_CHARGE(1),
        DONE(0);

        public final int value;

        FaultOption(final int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Same encoding as FaultOption, sent by the PLUG_OUT_* actions in reply to a plug-out prompt.
     */
    public enum PlugOutOption {
        STILL_CHARGE(1),
        DONE(0);

        public final int value;

        PlugOutOption(final int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    // returns formatted station address & city
    public static String getDeviceAddressDisplay(@Nullable WaitlistNotificationDetails details) {
        // Returns an empty string when there are no details or no address, so
        // getDeviceAddressWithCity never receives null from here.
        return details != null && details.getDeviceFullAddress() != null ? getDeviceAddressWithCity(details.getDeviceFullAddress()) : "";
    }

    /**
     * Keeps the first two comma-separated parts. For example, "1 Main St, Springfield, CA" splits
     * into three parts and yields "1 Main St, Springfield", because the space after the comma
     * stays inside the second part. An address with no comma comes back unchanged.
     */
    public static String getDeviceAddressWithCity(String fullAddress) {
        String[] addressWithCity = fullAddress.split(",");
        if ((addressWithCity != null) && (addressWithCity.length > 1))
            return addressWithCity[0] + "," + addressWithCity[1];
        else
            return fullAddress;
    }


    public static long getDeviceId(@Nullable WaitlistNotificationDetails details) {
        // -1 when the details or their device id are missing; set(details, token) only adopts ids
        // above zero.
        return details != null && details.getDeviceId() != null ? Long.valueOf(details.getDeviceId()) : -1;
    }


    /**
     * Returns 0 when the details or their device id are missing, or when the latitude is null or
     * not a number. Both exceptions are swallowed, so a bad coordinate still lets a StationInfo be
     * built.
     */
    public static double getDeviceLat(@Nullable WaitlistNotificationDetails details) {
        double lat = 0;
        if (details != null && details.getDeviceId() != null) {
            try {
                lat = Double.parseDouble(details.getDeviceLat());
            }
            catch (NumberFormatException | NullPointerException exc) {
                //do nothing
            }
        }
        return lat;
    }

    /**
     * Same fallback to 0 as getDeviceLat, applied to the longitude.
     */
    public static double getDeviceLon(@Nullable WaitlistNotificationDetails details) {
        double lon = 0;
        if (details != null && details.getDeviceId() != null) {
            try {
                lon = Double.parseDouble(details.getDeviceLon());
            }
            catch (NumberFormatException | NullPointerException exc) {
                //do nothing
            }
        }
        return lon;
    }

    /**
     * Joins the two parts with one space, or returns whichever one is non-empty; when both are
     * empty the second is returned as is.
     */
    public static String getDeviceNameDisplay(String first, String second) {
        if (ObjectsUtil.isEmpty(first))
            return second;

        if (ObjectsUtil.isEmpty(second))
            return first;

        return first + " " + second;
    }

    /**
     * These overloads turn each payload type into a State. They give UNKNOWN when the payload or
     * its state field is missing, but a present name that parseState cannot match yields null.
     */
    public static State getState(@Nullable WaitlistPushPayload payload) {
        return payload == null ? State.UNKNOWN : parseState("WaitlistPush", payload.state);
    }

    public static State getState(@Nullable WaitlistApiResponse response) {
        // A response that is not successful counts as UNKNOWN even if it carries details.
        return response != null && response.isSuccessful() && response.getResponse() != null ? getState(response.getResponse())
                : State.UNKNOWN;
    }

    public static State getState(@Nullable WaitlistNotificationDetails details) {
        return details != null && details.getSubscriberQueueState() != null ?
                parseState("WaitlistApiResponse", details.getSubscriberQueueState()) : State.UNKNOWN;
    }

    /**
     * Delegates to the MapDataResponse overload, which reads mapData.waitlist.
     */
    public static State getState(@Nullable MapRequestResult waitlistRequestResult) {
        return waitlistRequestResult == null ? State.UNKNOWN : getState(waitlistRequestResult.getMapDataResponse());
    }

    public static State getState(@Nullable MapDataResponse response) {
        return response == null || response.mapData == null || response.mapData.waitlist == null ? State.UNKNOWN : parseState(
                "MapData", response.mapData.waitlist.getState());
    }

    public static State getState(@Nullable WaitlistSessionInfo waitlistSessionInfo) {
        return waitlistSessionInfo == null || waitlistSessionInfo.getWaitlist() == null || waitlistSessionInfo.getWaitlist().getState() == null
                ? State.UNKNOWN
                : parseState("WaitlistSessionInfo", waitlistSessionInfo.getWaitlist().getState());
    }

    public static State getState(@Nullable Waitlist waitlist) {
        return waitlist == null || waitlist.getState() == null ? State.UNKNOWN : parseState("Waitlist", waitlist.getState());
    }

    public static Waitlist getWaitlist(@Nullable MapDataResponse mapDataResponse) {
        return mapDataResponse == null || mapDataResponse.mapData == null || mapDataResponse.mapData.waitlist == null
                ? INACTIVE_WAITLIST
                : mapDataResponse.mapData.waitlist;
    }

    /**
     * True for any state except null, UNKNOWN and NOT_QUEUED, so being offered to join does not
     * count as a session.
     */
    public static boolean hasSession(State state) {
        if (state == null) {
            return false;
        }
        return isWaitlistState(state) && state != State.NOT_QUEUED;
    }

    /**
     * Lists the ten states that have a status to show; CHARGING, PENDING, OVER_STAYED, UNKNOWN and
     * null all return false.
     */
    public static boolean hasStatus(State state) {
        if (state == null)
            return false;

        switch (state) {
            case NOT_QUEUED:
            case WAITING:
            case DIB_WAITING:
            case ACCEPT_PENDING:
            case DIB_PENDING_PLUG_IN:
            case PENDING_PLUG_IN:
            case PASS:
            case PENDING_PLUG_OUT:
            case DIB_PLUG_OUT:
            case CHARGING_FAULT:
                return true;
            default:
                return false;
        }
    }

    /**
     * The three states with a response timer: the offer to accept and the two plug-in waits.
     * isExpired relies on this to count down a pending state.
     */
    public static boolean isPending(State state) {
        if (state == null) {
            return false;
        }
        switch (state) {
            case PENDING_PLUG_IN:
            case ACCEPT_PENDING:
            case DIB_PENDING_PLUG_IN:
                return true;
            default:
                return false;
        }
    }

    /**
     * Shows the user's place in line on a seek bar whose progress counts toward the head of the
     * queue. When the user has moved up since the place saved in SharedPrefs, the bar animates
     * from that place. A null pilFragmentView makes the method return before touching anything.
     */
    public static void setWaitlistPlaceInLine(final int numberOfWaitlist, final int positionInline, TextView pilNumberTextView,
            final View pilFragmentView) {
        if (pilFragmentView == null) {
            return;
        }

        if (pilNumberTextView != null) {
            pilNumberTextView.setText(String.valueOf(positionInline));
        }

        pilFragmentView.setVisibility(View.VISIBLE);
        // The start circle is made visible only when the user is not last in line; nothing here
        // hides it again.
        if (positionInline != numberOfWaitlist) {
            AppCompatImageView pilSeekBarStartCircle = (AppCompatImageView) pilFragmentView.findViewById(R.id.seekBarStartCircle);
            if (pilSeekBarStartCircle != null) {
                pilSeekBarStartCircle.setVisibility(View.VISIBLE);
            }

        }
        // With a max of 100, first place shows as 99 of 100, an almost full bar. For example, five
        // in line at place 1 gives 99 of 100, while place 3 gives 2 of 5.
        int maxSeekBarValue;
        // This is for the scenario when user is already the 1st in the waitlist
        if (positionInline == 1) {
            maxSeekBarValue = 100;
        }
        else {
            maxSeekBarValue = numberOfWaitlist;
        }
        AppCompatSeekBar pilSeekBar = (AppCompatSeekBar) pilFragmentView.findViewById(R.id.pilSeekBar);
        // Everything after this needs the seek bar; without it only the number text and the
        // visibility are updated.
        if (pilSeekBar != null) {
            pilSeekBar.setMax(maxSeekBarValue);
            pilSeekBar.setKeyProgressIncrement(1);

            // Distance already covered toward the head. It goes negative when the position exceeds
            // the entry count: place 7 of 5 entries gives -2.
            final int progressToTopOfList = maxSeekBarValue - positionInline;
            if (progressToTopOfList < 0) // return if the position in the list is more than the total number of entries retrieved for the waitlist
            {
                return;
            }

            // This method only reads the saved place; it does not write the new one.
            int previousWaitlistPlace = SharedPrefs.getWaitlistPreviousPlaceInLine();

            //If the user has moved up in line since the previous place was stored
            //then show the animation with initial seekbar position = maxSeekBarValue - previous place
            if (previousWaitlistPlace < maxSeekBarValue && positionInline < previousWaitlistPlace) {
                // For first place, the starting point is set against the real queue length and
                // then the max switches back to 100. For example, five in line with a saved place
                // of 3 sets progress 2 under max 5 before the max returns to 100.
                if (positionInline == 1) {
                    pilSeekBar.setMax(numberOfWaitlist);
                    pilSeekBar.setProgress(numberOfWaitlist - previousWaitlistPlace);
                    pilSeekBar.setMax(maxSeekBarValue);
                }
                else {
                    // Example: five in line, saved place 4, now place 3; the bar starts at 1 and
                    // after 800 ms moves to 2.
                    pilSeekBar.setProgress(maxSeekBarValue - previousWaitlistPlace);
                }

                // The delay lets the starting progress be drawn before the move to the current
                // place, so the change can be seen.
                Schedulers.MAIN.handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        moveToCurrentProgress(pilSeekBar, progressToTopOfList);
                    }
                }, 800);
            }
            else {
                moveToCurrentProgress(pilSeekBar, progressToTopOfList);
            }
        }
    }

    /**
     * Animated setProgress exists only from API 24 (N) onward; older devices jump straight to the
     * value.
     */
    private static void moveToCurrentProgress(final AppCompatSeekBar seekBar, final int progress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            seekBar.setProgress(progress, true);
        }
        else {
            seekBar.setProgress(progress);
        }
    }

    /**
     * First matches any State name ignoring case, then maps legacy names by an exact,
     * case-sensitive switch. When no State matches, "IN_LINE" becomes WAITING but "in_line"
     * returns null. The prefix argument does not affect the result.
     */
    public static State parseState(final String prefix, final String stateName) {
        // use state's equalsIgnoreCase
        if (stateName == null) {
            return State.UNKNOWN;
        }

        for (State state : State.values()) {
            if (state.name().equalsIgnoreCase(stateName)) {
                return state;
            }
        }

        // legacy state names
        State state;
        switch (stateName) {
            case "CHARGE_MAX":
            case "CHARGING_DONE":
                state = State.PENDING_PLUG_OUT;
                break;
            case "YOU_ARE_UP":
            case "DIB_HOLD":
                state = State.ACCEPT_PENDING;
                break;
            case "ACCEPTED":
                state = State.PENDING_PLUG_IN;
                break;
            case "SNOOZE":
            case "SNOOZED":
                state = State.PASS;
                break;
            case "JOIN_PROPOSAL":
                state = State.NOT_QUEUED;
                break;
            case "IN_LINE":
                state = State.WAITING;
                break;
            default:
                // Unrecognised names give null rather than UNKNOWN; the set overloads turn that
                // null into UNKNOWN.
                state = null;
                break;
        }

        return state;
    }

    /**
     * Writes the title, subtitle and countdown for a state into whichever views are non-null. It
     * returns false when all three text views are null or the state is UNKNOWN, and true
     * otherwise. The state must be non-null, since it is switched on directly.
     */
    public static boolean bindStatusViews(TextView titleTextView, TextView subtitleTextView, TimerTextView timerTextView,
            TextView durationTextView, View detailsLayout, State state, Long startTime, Long startTimeUTC, Long duration,
            int stationCount, boolean hasUpdateTimer) {
        // format resource for the countdown text
        int timerFormatResId = 0;
        if (titleTextView == null && subtitleTextView == null && timerTextView == null) {
            return false;
        }

        // The first non-null view supplies the Context for string lookups, checked in the order
        // title, subtitle, timer.
        final Context context;
        if (titleTextView != null) {
            context = titleTextView.getContext();
        }
        else if (subtitleTextView != null) {
            context = subtitleTextView.getContext();
        }
        else {
            context = timerTextView.getContext();
        }

        String subtitle = null;
        String title;
        switch (state) {
            case UNKNOWN:
                return false;
            case NOT_QUEUED:
                title = context.getString(R.string.join_waitlist);
                break;
            case PENDING:
                title = context.getString(R.string.pending_inline);
                // The start-time subtitle appears only when a start time is known; the seconds
                // value is narrowed to int before formatting.
                if (startTime != null) {
                    subtitle = context.getString(R.string.waitlist_starts_at_x,
                            TimeUtil.getLocaleTime(context, (int) startTime.longValue()));
                }
                break;
            case WAITING:
            case DIB_WAITING:
                // When stations are known, the title depends on the views. With no details layout
                // it uses the place in line from UserSession. With a details layout it uses the
                // plural station count. Otherwise it uses the plain in-line text. This branch
                // produces no wait-estimate subtitle.
                if (stationCount > 0) {
                    int positionInline;
                    if (UserSession.getInstance().getCurrentWaitlistPlaceInLine() != null) {
                        positionInline = UserSession.getInstance().getCurrentWaitlistPlaceInLine().positionInline;
                    }
                    else {
                        positionInline = 0;
                    }
                    if (positionInline > 0 && detailsLayout == null) {
                        title = context.getString(R.string.place_in_line).concat(" ")
                                .concat(context.getString(R.string.place_in_line_with_prefix, Integer.valueOf(positionInline)));
                    }
                    else if (detailsLayout != null) {
                        title = context.getResources()
                                .getQuantityString(R.plurals.in_line_for_x, stationCount, Integer.valueOf(stationCount));
                    }
                    else {
                        title = context.getString(R.string.in_line);
                    }
                    break;
                }
                // With no stations, the plain in-line title is used and the duration in seconds
                // becomes milliseconds for the wait estimate; 900 becomes 900000.
                title = context.getString(R.string.in_line);
                if (duration != null) {
                    subtitle = context.getString(R.string.est_wait_x,
                            TimeUtil.getHourMinuteSecondWordString(duration.longValue() * 1000L));
                }
                break;
            case ACCEPT_PENDING:
                title = context.getString(R.string.youre_up);
                // States that set timerFormatResId get a formatted countdown; the others keep 0.
                timerFormatResId = R.string.time_to_respond_x;
                break;
            case DIB_PENDING_PLUG_IN:
            case PENDING_PLUG_IN:
                title = context.getString(R.string.plugin);
                timerFormatResId = R.string.time_to_plug_in_x;
                break;
            case PASS:
                title = context.getString(R.string.snoozed);
                timerFormatResId = R.string.snooze_time_left_x;
                break;
            case CHARGING:
                title = context.getString(R.string.charging);
                break;
            case PENDING_PLUG_OUT:
            case OVER_STAYED:
                title = context.getString(R.string.charging_done);
                timerFormatResId = R.string.time_to_respond_x;
                break;
            case CHARGING_FAULT:
                title = context.getString(R.string.station_fault);
                timerFormatResId = R.string.time_to_respond_x;
                break;
            case DIB_PLUG_OUT:
                title = context.getString(R.string.plug_out);
                timerFormatResId = R.string.time_to_respond_x;
                break;
            default:
                title = "";
                break;
        }

        if (title != null && titleTextView != null) {
            titleTextView.setText(title);
        }

        if (subtitleTextView != null) {
            if (!TextUtils.isEmpty(subtitle)) {
                subtitleTextView.setText(subtitle);
            }
            else {
                // With no subtitle, PENDING_PLUG_IN shows the waiting-for-update text and every
                // other state blanks the view, so text from an earlier state does not linger.
                subtitleTextView.setText(state == State.PENDING_PLUG_IN
                        ? subtitleTextView.getContext().getText(R.string.waitlist_waiting_for_update) : "");
            }
        }

        if (timerTextView != null) {
            // Cancels any earlier countdown before a new one may start.
            timerTextView.cancelTimer();
            if (duration != null) {
                long remaining = duration;
                // Example: startTimeUTC 1000, duration 600 and a clock of 1300 seconds leave 300,
                // which starts the timer at 300000 ms. Without startTimeUTC the full duration is
                // used. A result of zero or less starts no timer.
                if (startTimeUTC != null && remaining > 0L) {
                    remaining = startTimeUTC + duration - System.currentTimeMillis() / 1000L;
                }
                if (remaining > 0L) {
                    timerTextView.startTimer(remaining * 1000L, timerFormatResId);
                }
            }
        }
        return true;
    }

    @ParcelConstructor
    public WaitlistState() {
        // The no-argument constructor is marked as Parceler's constructor, so a restored instance
        // starts at UNKNOWN.
        init();
    }

    public WaitlistState(State state) {
        init();
        this.state = state;
        // The countdown reference becomes the current epoch second.
        this.startTimeUTC = System.currentTimeMillis() / 1000;
    }

    public WaitlistState(WaitlistState waitlistState) {
        // Copies every field of the given state, or resets instead when it is null.
        init();
        set(waitlistState);
    }

    public boolean bindStationStatus(Station station, TextView statusTextView) {
        if (station == null) {
            return false;
        }

        // Only the station this waitlist is on gets a status; any other station returns false.
        if (getWaitlistStationId() != station.getId()) {
            return false;
        }

        // Delegates to the state field directly, not to getState.
        return state.bindStationStatus(statusTextView);
    }

    public void bindStatusView(final TimerBarView timerBarView) {
        final TimerTextView timerTextView = timerBarView.getTimerTextView();
        // The timer text view doubles as the subtitle view; its subtitle text is set before the
        // timer is started on it.
        bindStatusViews(timerBarView.getTitleTextView(), timerTextView, timerTextView, null, null);
    }

    public void bindStatusView(Context context, WaitlistViewModel model) {
        if (model != null) {
            final State state = getState();
            // Null timing fields reach the view model as 0.
            final long start = startTime != null ? startTime : 0L;
            final Long startUTC = startTimeUTC != null ? startTimeUTC : 0L;
            model.bindStatusViews(state, start, startUTC, duration != null ? duration : 0L, getStationCount());
        }
    }

    public boolean bindStatusViews(TextView titleTextView, TextView subtitleTextView, TimerTextView timerTextView, TextView duration,
            View detailsLayout) {
        // Passes the stored fields; hasUpdateTimer reflects whether updateTimer is set.
        return bindStatusViews(titleTextView, subtitleTextView, timerTextView, duration, detailsLayout, getState(), startTime, startTimeUTC,
                this.duration, getStationCount(), updateTimer != null);
    }


    /**
     * Bind the timeout value that is passed in to the timerTextView
     * <p/>
     * If the event belongs to this state, then the view will be set. Otherwise do nothing.
     *
     * @param timerBarView  TimerBarView to bind view to
     * @param timeoutEvent event to check against.
     * @return true if bound and updated.
     */
    public boolean bindTimeoutStatusView(@NonNull final TimerBarView timerBarView, @NonNull WaitlistTimeoutEvent timeoutEvent) {
        return bindTimeoutStatusView(timerBarView.getTimerTextView(), timeoutEvent);
    }

    public boolean bindTimeoutStatusView(TimerTextView timerTextView, WaitlistTimeoutEvent timeoutEvent) {
        // Compares by identity, so an event carrying an equal copy of this state does not match.
        if (timeoutEvent.getWaitlistState() == this && timerTextView != null) {
            timerTextView.setText(timerTextView.getContext().getText(R.string.waitlist_waiting_for_update));
            return true;
        }
        return false;
    }

    public void clearStatusView(final TimerBarView timerBarView) {
        final TimerTextView timerTextView = timerBarView.getTimerTextView();
        clearStatusViews(timerBarView.getTitleTextView(), timerTextView, timerTextView);
    }

    /**
     * Blanks each of the three views that is non-null and always returns true.
     */
    public boolean clearStatusViews(TextView titleTextView, TextView subtitleTextView, TimerTextView timerTextView) {
        if (titleTextView != null) {
            titleTextView.setText("");
        }
        if (subtitleTextView != null) {
            subtitleTextView.setText("");
        }
        if (timerTextView != null) {
            timerTextView.setText("");
        }
        return true;
    }

    public Long getDuration() {
        return duration;
    }

    public Long getRemainingDuration() {
        Long duration = this.duration;
        Long startTimeUTC = this.startTimeUTC;
        // Example: startTimeUTC 1000, duration 600 and a clock of 1700 give -100. Negative values
        // are returned as is, and isExpired treats them as expired.
        return startTimeUTC == null || duration == null ? null : (startTimeUTC + duration) - (System.currentTimeMillis() / 1000);
    }

    /**
     * @return the current state, UNKNOWN if none is set
     */
    public State getState() {
        return state == null ? State.UNKNOWN : state;
    }

    public Station getStation() {
        StationInfo stationInfo = getStationInfo();
        // Converts with the AVAILABLE status, whatever the station's real status is.
        return stationInfo == null ? null : Stations.Convert.toStation(stationInfo, Status.AVAILABLE.name());
    }

    public StationInfo getStationInfo() {
        // Linear search of stationInfos for the entry whose id equals deviceId; null when either
        // is missing or nothing matches.
        if (!CollectionUtil.isEmpty(stationInfos) && deviceId != null) {
            for (StationInfo info : stationInfos) {
                if (info.getId() == deviceId.longValue()) {
                    return info;
                }
            }
        }
        return null;
    }

    public int getStationCount() {
        // 0 for a null or empty list.
        return CollectionUtil.isEmpty(stationInfos) ? 0 : stationInfos.size();
    }

    public String getStationStatus(Station station) {
        if (station == null) {
            return "";
        }

        // Same station check as bindStationStatus; an empty string means there is no status for
        // this station.
        if (getWaitlistStationId() != station.getId()) {
            return "";
        }

        return state.getStationStatus();
    }

    public String getToken() {
        return token;
    }

    public long getWaitlistStationId() {
        // -1 when no device is set.
        return deviceId == null ? -1L : deviceId;
    }

    public boolean hasSession() {
        return hasSession(getState());
    }

    /**
     * Is the view state still active?
     * <p/>
     * isWaitlistState() checks if we can do something with the state. isExpired() checks if the state is still possible to have
     *
     * @return true if the state is expired
     */
    public boolean isExpired() {
        Long remaining;

        // A pending state without a duration has no remaining time, so it counts as expired at
        // once.
        if (isPending() || hasDuration()) { // we have a timer to count
            remaining = getRemainingDuration();
            return remaining == null || remaining <= 0;
        }
        else if (isWaitlistState(getState())) {
            // Without a timer, a waitlist state lasts one day from startTimeUTC, and a null
            // startTimeUTC counts as expired. UNKNOWN falls through to the last branch and never
            // expires.
            return startTimeUTC == null || TimeUtil.isBeforeNow(startTimeUTC + MAX_SESSION_DURATION_SECS, TimeUnit.SECONDS);
        }
        else {
            return false;
        }
    }

    public Boolean isAutoSnoozed() {
        // Null when the flag was never supplied; otherwise true only while the state is PASS.
        return autoUpdate == null ? null : autoUpdate && getState() == State.PASS;
    }

    public boolean isPending() {
        return isPending(getState());
    }

    public void reset() {
        // Clears the session data, then the state, then the timer. Afterwards the state is UNKNOWN
        // and startTime holds the current second.
        resetSession();
        resetState();
        resetTimer();
    }

    /**
     * Clears what identifies the station and the request; state and timing are left to resetState.
     */
    public void resetSession() {
        this.deviceId = null;
        this.portNo = null;
        this.token = null;
        this.stationInfos = null;
        this.lastNotification = null;
    }

    public void resetState() {
        this.state = State.UNKNOWN;
        // startTime is stamped with the current second while startTimeUTC is cleared, so a reset
        // state has no countdown.
        this.startTime = System.currentTimeMillis() / 1000;
        this.startTimeUTC = null;
        this.duration = null;
        this.autoUpdate = null;
    }

    public void resetTimer() {
        updateTimer = null;
    }

    /**
     * Applies a push notification's details and requires non-null details. On a state change,
     * timing restarts from the notification's last-updated epoch second, or from now when that is
     * absent. The token, stations and device survive the change.
     */
    public void set(final WaitlistNotificationDetails details, String token) {
        // parseState yields null for unrecognised names, which is treated as UNKNOWN here.
        final State newState = getState(details) == null ? State.UNKNOWN : getState(details);
        final State oldState = getState();

        if (newState != oldState) {
            // keep the token and stations
            resetState();
            resetTimer();
            this.state = newState;
            this.startTimeUTC =
                    details.getEpochLastUpdatedTime() == null ? System.currentTimeMillis() / 1000 : details.getEpochLastUpdatedTime();
        }

        this.token = token;

        // keep old duration unless this is new
        this.duration = this.duration == null ? newState.defaultDuration(details) : this.duration;
        this.autoUpdate = details.getAutoSnooze();

        // the waitlist details doesn't include the stations
        this.stationInfos = this.stationInfos == null ? new ArrayList<StationInfo>() : this.stationInfos;
        // Ids of 0 or below, including the -1 returned for a missing id, leave the stations,
        // deviceId and portNo untouched.
        long deviceId = getDeviceId(details);
        if (deviceId > 0) {
            // The notified device goes to the front of the list only when it is absent, so
            // repeated notifications for it add no duplicates.
            if (CollectionUtil.isEmpty(this.stationInfos) || CollectionUtil.findById(this.stationInfos, deviceId) == null) {
                final StationInfo info = new StationInfo(String.valueOf(deviceId), getDeviceLat(details), getDeviceLon(details), details.getDeviceName());
                this.stationInfos.add(0, info);
            }

            this.deviceId = deviceId;
            this.portNo = details.getDeviceDetailOutletNumber();
        }

        this.lastNotification = details;
    }

    public void set(WaitlistState waitlistState) {
        // A null source resets everything; copying from itself does nothing.
        if (waitlistState == null) {
            reset();
            return;
        }
        else if (this == waitlistState) {
            return;
        }

        this.state = waitlistState.state;
        this.startTime = waitlistState.startTime;
        this.startTimeUTC = waitlistState.startTimeUTC;
        this.duration = waitlistState.duration;
        this.autoUpdate = waitlistState.autoUpdate;

        this.deviceId = waitlistState.deviceId;
        this.portNo = waitlistState.portNo;
        this.lastNotification = waitlistState.lastNotification;

        this.token = waitlistState.token;
        // The list and the timer are shared by reference, so a change to one state's list shows in
        // the other.
        this.stationInfos = waitlistState.stationInfos;
        this.updateTimer = waitlistState.updateTimer;
    }

    /**
     * Applies a server Waitlist and requires a non-null argument. The reset runs on a state change
     * or when the server sends no duration. Its lasting effect is resetTimer, since every field
     * resetState clears is assigned again below. stationInfos and lastNotification are not
     * touched.
     */
    public void set(Waitlist waitlist) {
        final State oldState = this.state;
        final State newState = getState(waitlist) == null ? State.UNKNOWN : getState(waitlist);
        // a changed state or a missing duration starts the local state over
        if (newState != oldState || waitlist.getDuration() == null) {
            // keep the token and stations
            resetState();
            resetTimer();
        }

        this.state = newState;
        this.startTime = waitlist.getStartTime();
        // Prefers the server's start time, then its current time, then the local clock, all in
        // epoch seconds.
        this.startTimeUTC = waitlist.getStartTimeUTC() == null ?
                waitlist.getCurrentTimeUTC() == null ? System.currentTimeMillis() / 1000 : waitlist.getCurrentTimeUTC() :
                waitlist.getStartTimeUTC();
        this.duration = waitlist.getDuration();
        this.autoUpdate = waitlist.getAutoSnooze();

        // deviceId and portNo are taken as given, null included. The token, by contrast, keeps its
        // old value when the server sends none.
        this.deviceId = waitlist.getDeviceId();
        this.portNo = waitlist.getPortNo();
        this.token = waitlist.getToken() == null ? this.token : waitlist.getToken();
    }

    /**
     * @return a new Waitlist built from this state
     */
    public Waitlist getWaitlist() {
        // Each call builds a new object and passes the current epoch second as the fourth
        // argument; with no state set, UNKNOWN is written by name.
        return new Waitlist(getState().name(), startTime, startTimeUTC, System.currentTimeMillis() / 1000, duration, getToken(),
                autoUpdate, deviceId, portNo);
    }

    private boolean hasDuration() {
        return getDuration() != null;
    }

    private boolean hasStations() {
        return getStationCount() > 0;
    }

    private boolean hasToken() {
        return getToken() != null;
    }

    private void init() {
        state = State.UNKNOWN;
    }

    /**
     * Null and UNKNOWN are the only states rejected.
     */
    public static boolean isWaitlistState(final State state) {
        if (state == null) {
            return false;
        }

        switch (state) {
            case UNKNOWN:
                return false;
            default:
                return true;
        }
    }

    @Override
    public String toString() {
        return state + " " + deviceId + " " + duration;
    }

    /**
     * Each constant pairs the API call it makes with createWaitlist, which stands for the state
     * expected after the action. requestAction runs the action through WaitlistSession.
     */
    public enum Action {
        ACCEPT {
            @Override
            public Observable<WaitlistApiResponse> createRequest(String token) {
                final WaitlistApiAcceptRequest request = new WaitlistApiAcceptRequest(token);
                return new ApiObservable<>(request.getCall());
            }

            @Override
            public Waitlist createWaitlist(final String token, final WaitlistApiResponse ignored) {
                // Accepting moves to PENDING_PLUG_IN with no duration and keeps the token.
                return new Waitlist(State.PENDING_PLUG_IN.name(), System.currentTimeMillis() / 1000, null, token);
            }
        },
        CANCEL {
            @Override
            public Observable<WaitlistApiResponse> createRequest(String token) {
                final WaitlistApiCancelRequest request = new WaitlistApiCancelRequest(token);
                return new ApiObservable<>(request.getCall());
            }

            @Override
            public Waitlist createWaitlist(final String ignored, final WaitlistApiResponse ignoredResponse) {
                // Cancelling yields UNKNOWN with no token, which ends the session locally.
                return new Waitlist(State.UNKNOWN.name(), System.currentTimeMillis() / 1000, null, null);
            }
        },
        SNOOZE_10 {
            @Override
            public Observable<WaitlistApiResponse> createRequest(String token) {
                final WaitlistApiSnoozeRequest request = new WaitlistApiSnoozeRequest(token, SNOOZE_10_SEC);
                return new ApiObservable<>(request.getCall());
            }

            @Override
            public Waitlist createWaitlist(final String token, final WaitlistApiResponse ignored) {
                // 600 seconds, the same span as SNOOZE_10_SEC, in state PASS; the 30 and 60
                // variants follow the same pattern.
                return new Waitlist(State.PASS.name(), System.currentTimeMillis() / 1000, TimeUnit.MINUTES.toSeconds(10), token);
            }
        },
        SNOOZE_30 {
            @Override
            public Observable<WaitlistApiResponse> createRequest(String token) {
                final WaitlistApiSnoozeRequest request = new WaitlistApiSnoozeRequest(token, SNOOZE_30_SEC);
                return new ApiObservable<>(request.getCall());
            }

            @Override
            public Waitlist createWaitlist(final String token, final WaitlistApiResponse ignored) {
                return new Waitlist(State.PASS.name(), System.currentTimeMillis() / 1000, TimeUnit.MINUTES.toSeconds(30), token);
            }
        },
        SNOOZE_60 {
            @Override
            public Observable<WaitlistApiResponse> createRequest(String token) {
                final WaitlistApiSnoozeRequest request = new WaitlistApiSnoozeRequest(token, SNOOZE_60_SEC);
                return new ApiObservable<>(request.getCall());
            }

            @Override
            public Waitlist createWaitlist(final String token, final WaitlistApiResponse ignored) {
                return new Waitlist(State.PASS.name(), System.currentTimeMillis() / 1000, TimeUnit.MINUTES.toSeconds(60), token);
            }
        },
        UNSNOOZE {
            @Override
            public Observable<WaitlistApiResponse> createRequest(@Nullable String token) {
                // The unsnooze request takes no token. The adapter keeps only the success flag and
                // passes null details.
                final WaitlistApiUnSnoozeRequest request = new WaitlistApiUnSnoozeRequest();
                return new ApiObservableAdapter<WaitlistApiUnsnoozeResponse, WaitlistApiResponse>(request.getCall()) {
                    @Override
                    public WaitlistApiResponse adaptResponse(final WaitlistApiUnsnoozeResponse response) {
                        return new WaitlistApiResponse(response.isSuccessful(), null);
                    }
                };
            }

            @Override
            public Waitlist createWaitlist(final String token, final WaitlistApiResponse ignored) {
                // Unsnooze, block and the fault still-charge option all return to WAITING without
                // a token.
                return new Waitlist(State.WAITING.name(), System.currentTimeMillis() / 1000, null, null);
            }
        },
        BLOCK {
            @Override
            public Observable<WaitlistApiResponse> createRequest(String token) {
                // Always reports BLOCKED_BY_CAR.
                final WaitlistApiBlockedRequest request = new WaitlistApiBlockedRequest(token, BlOCK_OPTION_DEFAULT);
                return new ApiObservable<>(request.getCall());
            }

            @Override
            public Waitlist createWaitlist(final String token, final WaitlistApiResponse ignored) {
                return new Waitlist(State.WAITING.name(), System.currentTimeMillis() / 1000, null, null);
            }
        },
        FAULT_STILL_CHARGE {
            @Override
            public Observable<WaitlistApiResponse> createRequest(String token) {
                final WaitlistApiFaultOptionRequest request =
                        new WaitlistApiFaultOptionRequest(FaultOption.STILL_CHARGE.getValue(), token);
                return new ApiObservable<>(request.getCall());
            }

            @Override
            public Waitlist createWaitlist(final String token, final WaitlistApiResponse ignored) {
                return new Waitlist(State.WAITING.name(), System.currentTimeMillis() / 1000, null, null);
            }
        },
        FAULT_DONE {
            @Override
            public Observable<WaitlistApiResponse> createRequest(String token) {
                final WaitlistApiFaultOptionRequest request = new WaitlistApiFaultOptionRequest(FaultOption.DONE.getValue(), token);
                return new ApiObservable<>(request.getCall());
            }

            @Override
            public Waitlist createWaitlist(final String token, final WaitlistApiResponse ignored) {
                // Reuses CANCEL, so finishing after a fault ends the waitlist locally.
                return Action.CANCEL.createWaitlist(token, ignored);
            }
        },
        PLUG_OUT_STILL_CHARGE {
            @Override
            public Observable<WaitlistApiResponse> createRequest(String token) {
                final WaitlistApiPlugOutOptionRequest request =
                        new WaitlistApiPlugOutOptionRequest(PlugOutOption.STILL_CHARGE.getValue(), token);
                return new ApiObservable<>(request.getCall());
            }

            @Override
            public Waitlist createWaitlist(final String token, final WaitlistApiResponse ignored) {
                // Staying to charge after the plug-out prompt moves to DIB_PENDING_PLUG_IN and
                // keeps the token.
                return new Waitlist(State.DIB_PENDING_PLUG_IN.name(), System.currentTimeMillis() / 1000, null, token);
            }
        },
        PLUG_OUT_DONE {
            @Override
            public Observable<WaitlistApiResponse> createRequest(String token) {
                final WaitlistApiPlugOutOptionRequest request =
                        new WaitlistApiPlugOutOptionRequest(PlugOutOption.DONE.getValue(), token);
                return new ApiObservable<>(request.getCall());
            }

            @Override
            public Waitlist createWaitlist(final String token, final WaitlistApiResponse ignored) {
                // Like FAULT_DONE, finishing at the plug-out prompt reuses CANCEL.
                return Action.CANCEL.createWaitlist(token, ignored);
            }
        };

        /**
         * Wraps the action's API call in an Observable of WaitlistApiResponse; UNSNOOZE ignores
         * the token.
         */
        public abstract Observable<WaitlistApiResponse> createRequest(String token);

        /**
         * Create a waitlist to represent the new state given the token
         * <p/>
         * This creates a new object and does not update an existing one.
         *
         * @param token    could be null
         * @param response could be null
         * @return the new Waitlist
         */
        public abstract Waitlist createWaitlist(String token, WaitlistApiResponse response);

        public void requestAction(@NonNull String token, @NonNull final Observer<WaitlistApiResponse> listener) {
            // Hands this action and the token to WaitlistSession.performAction and subscribes the
            // listener to the Observable it returns.
            WaitlistSession.getInstance().performAction(this, token).subscribe(listener);
        }
    }

}
