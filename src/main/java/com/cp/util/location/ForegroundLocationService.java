/*
 * Chooses one of three capture jobs from the start intent's action, runs OneTimeLocation, and
 * routes its single result in onOneTimeLocationReceived using fields stored beforehand. A tap
 * capture saves the pin and starts a 60-second timer, which requests the user status and stops the
 * service 10 seconds later. A watch capture sends the location to the wearable and stops 5 seconds
 * later. A charging-session capture reports the stored pins plus the new one, then stops. stopSelf
 * is called only from stopService, which may clear the saved pins, cancels the timer and resets
 * the watch flag.
 */
package com.cp.util.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.TapToChargeEvent;
import com.dradaza.core.data.TapToChargePinLocation;
import com.dradaza.core.data.map.ChargingSession;
import com.cp.util.CrashLog;
import com.dradaza.core.util.NotificationsUtil;
import com.dradaza.core.util.OneTimeLocation;
import com.dradaza.core.util.PermissionUtil;
import com.dradaza.widget.WidgetUtil;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.service.wear.WearablesManager;
import com.cp.session.Schedulers;
import com.cp.session.Session;
import com.cp.session.UserSession;
import com.cp.session.prefs.TapToChargePrefs;
import com.cp.session.routes.Params;
import com.cp.ui.activity.launcher.LauncherActivity;
import com.cp.util.log.Log;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcels;

/**
 * Service which captures the gps location while tapping to charge, while starting a charging
 * session, or on request from a paired watch. It runs in the foreground with a persistent
 * notification while doing so.
 */
public class ForegroundLocationService extends Service implements OneTimeLocation.Listener {
    private static final String TAG = ForegroundLocationService.class.getSimpleName();
    /**
     * Chooses the branch in onOneTimeLocationReceived. Only startLocationCapture sets it, so a
     * watch request keeps the value from the previous capture.
     */
    private boolean isCapturedAtTap;
    private ChargingSession chargingSession = null;

    /**
     * Exists only between a tap capture and the timer either firing or being cancelled.
     */
    private Disposable chargingSessionCheck;
    private boolean captureErrorLocation;
    private Intent launchIntent;
    private TapToChargeEvent tapEvent;
    /**
     * A single shared instance, so removeCallbacks in onStartCommand can cancel a stop already
     * posted by the watch path (5 s) or by the session check (10 s).
     */
    private final Runnable delayedStop = new Runnable() {
        @Override
        public void run() {
            stopService();
        }
    };
    /**
     * Static, so it outlives service instances. onCreate uses it to pick the notification text,
     * and the location callback uses it to send a non-tap result to the watch. In this class only
     * stopService writes it, resetting it to false.
     */
    public static boolean mIsLocationCapturedFromWatch = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "On Create");
        // Built before the notification is posted, because startForegroundNotification passes it
        // to the notification as the launch target.
        launchIntent = new Intent(this, LauncherActivity.class);
        launchIntent.setAction(Intent.ACTION_VIEW);
        launchIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Runs in onCreate so the service enters the foreground as soon as it exists, which a
        // service started with startForegroundService must do promptly.
        startForegroundNotification(mIsLocationCapturedFromWatch);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes a pending 60-second timer so it cannot request the user status after the
        // service is gone.
        cancelChargingSessionCheck();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        WidgetUtil.refreshWidget(this, "ACTION_TAP_TO_CHARGE", null);
        boolean isCaptureAtTap = false;
        boolean shouldRemoveNotificationAndService = false;
        boolean isCaptureErrorLocationOnFirebase = false;
        boolean isLocationCapturedFromWatch = false;
        TapToChargeEvent tapEvent = null;
        // All three action flags compare the same action string, so at most one of them is true.
        // The error-capture flag and the tap event come from extras and are read independently.
        if (intent != null && intent.getAction() != null) {
            isCaptureAtTap = intent.getAction()
                    .equals("LOCATION_CAPTURE_AT_TAP");
            shouldRemoveNotificationAndService = intent.getAction()
                    .equals("REMOVE_PERSISTENT_NOTIF_AND_LOC_SERVICE");
            isCaptureErrorLocationOnFirebase = intent.getBooleanExtra(
                    "CAPTURE_ERROR_LOCATION_ON_FIREBASE", false);
            isLocationCapturedFromWatch = intent.getAction().equals("LOCATION_CAPTURE_REQUEST_FROM_WATCH");
            tapEvent = intent.getParcelableExtra("TAP_TO_CHARGE_EVENT");
        }
        // Posted again with this request's own watch flag, because onCreate picked the text from
        // the static field.
        startForegroundNotification(isLocationCapturedFromWatch);
        if (isCaptureAtTap) {
            // A new tap cancels a stop scheduled by an earlier request, so the service is not
            // stopped while this capture runs.
            Schedulers.MAIN.handler().removeCallbacks(delayedStop);
            startLocationCapture(isCaptureAtTap, null, isCaptureErrorLocationOnFirebase, tapEvent);
        } else if (shouldRemoveNotificationAndService) {
            stopService();
        } else if (isLocationCapturedFromWatch) {
            startLocationCaptureForWearOS();
        } else {
            // Any other action is treated as the start of a charging session; the session arrives
            // as a Parceler-wrapped extra.
            chargingSession = Parcels.unwrap(intent.getParcelableExtra(Params.Param.CHARGING_SESSION.key()));
            startLocationCapture(isCaptureAtTap, chargingSession,
                    isCaptureErrorLocationOnFirebase, tapEvent);
        }
        // With START_NOT_STICKY, the system does not recreate the service after the process is
        // killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onOneTimeLocationReceived(Location location) {
        // A null location ends the service without saving or reporting anything.
        if (location != null) {
            Log.d(TAG, "OneTime Location received is " + location.toString()
                    + "isCapturedAtTap ?: " + isCapturedAtTap);
            TapToChargePinLocation tapToChargePinLocation =
                    TapToChargePinLocation.builder(location, isCapturedAtTap).build();

            // A tap result is stored and timed. Otherwise the static watch flag decides between
            // sending to the wearable and the charging-session report.
            if (isCapturedAtTap) {
                List<TapToChargePinLocation> pinsJustFetched = new ArrayList<>();
                pinsJustFetched.add(tapToChargePinLocation);
                // Saves a one-element list that holds only this pin.
                TapToChargePrefs.saveTappedStationLocation(pinsJustFetched);

                if (captureErrorLocation) {
                    List<TapToChargePinLocation> errorPinsJustFetched = new ArrayList<>();
                    errorPinsJustFetched.add(tapToChargePinLocation);
                    AnalyticsWrapper.mMainInstance
                            .trackTapChargeErrorLocation(errorPinsJustFetched);
                    errorPinsJustFetched.clear();
                }
                // The service stays alive after a tap so the charging session can be checked
                // later.
                scheduleChargingSessionCheck();
            } else {
                if (mIsLocationCapturedFromWatch) {
                    WearablesManager.getInstance().sendLocationToWearOS(location);

                    // The stop is delayed by 5000 ms; a tap start arriving within that window
                    // cancels it.
                    Schedulers.MAIN.handler().postDelayed(delayedStop, 5000);
                } else {
                    // Pins saved by earlier taps are combined with this one for the start-charge
                    // event. Example: one stored tap pin plus this location gives a list of two.
                    List<TapToChargePinLocation> tapToChargePinLocations =
                            TapToChargePrefs.getTapToChargePinLocations();
                    tapToChargePinLocations.add(tapToChargePinLocation);

                    AnalyticsWrapper.mMainInstance.trackStartTapChargeLocation(chargingSession,
                            tapToChargePinLocations);
                    if (Session.hasActiveSession()) {
                        // deviceId is sent as "-1" when chargingSession is null.
                        AnalyticsWrapper.mMainInstance.trackStationLocation(
                                "Start Charge",
                                chargingSession != null ? chargingSession.deviceId : "-1",
                                location);
                    }

                    tapToChargePinLocations.clear();
                    stopService();
                }
            }
        } else {
            // Ignore this location capture for this tap.
            Log.d(TAG, "OneTime Location received is null. Ignore location capture for this TAP");
            stopService();
        }
    }

    /**
     * Cancelling first keeps at most one timer, so repeated taps restart the 60-second wait. The
     * delay runs on the IO scheduler and the result is observed on the main scheduler, where the
     * request is made and the stop is posted.
     */
    private void scheduleChargingSessionCheck() {
        Log.d("Start the timer for checking charging session");
        cancelChargingSessionCheck();
        chargingSessionCheck = Observable.just(true)
                .delay(60000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.IO.scheduler()).observeOn(Schedulers.MAIN_SCHEDULER)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // Check the charging session 60 seconds after tapping to charge.
                        if (chargingSessionCheck != null && !chargingSessionCheck.isDisposed()) {
                            Log.d(TAG,
                                    "60 seconds after tapped. Force checking now for charging session");
                            UserSession.getInstance().requestUserStatus();
                            Schedulers.MAIN.handler().postDelayed(delayedStop, 10000); // stop 10 seconds after requesting the user status
                        }
                    }
                });
    }

    /**
     * Steps run in order: saved pins, timer, static flag, then stopSelf.
     */
    private void stopService() {
        // if app runs in background and does not have location permissions, do not clear the TTC pins info from
        // tapToChargePrefs
        if (CpApplication.getInstance().isAppRunningInTheForeground() || PermissionUtil.hasAnyPermission(
                getApplicationContext(), PermissionUtil.LOCATION_PERMISSIONS)) {
            TapToChargePrefs.clearTappedLocationsInfo();
        } else {
            Log.d(TAG, "App runs in background and does not have location permissions. Don't clear anything from SharedPrefs reg TTC");
        }
        cancelChargingSessionCheck();
        mIsLocationCapturedFromWatch = false;
        stopSelf();
    }

    /**
     * Does nothing when no timer exists or it is already disposed; otherwise it disposes the timer
     * and drops the reference.
     */
    private void cancelChargingSessionCheck() {
        if (chargingSessionCheck != null && !chargingSessionCheck.isDisposed()) {
            Log.d(TAG, "Disposing the Charging Session disposable");
            chargingSessionCheck.dispose();
            chargingSessionCheck = null;
        }
    }

    /**
     * Stores the request in fields before asking for the location, because
     * onOneTimeLocationReceived reads them when the result arrives.
     */
    private void startLocationCapture(boolean isCapturedAtTap, ChargingSession chargingSession,
                                      boolean isCaptureErrorLocationOnFirebase, TapToChargeEvent tapEvent) {
        Log.d(TAG, "Initiate Current Location Capture with isCapturedAtTap ?: " + isCapturedAtTap
                + " and session is " + chargingSession);
        this.isCapturedAtTap = isCapturedAtTap;
        this.chargingSession = chargingSession;
        this.captureErrorLocation = isCaptureErrorLocationOnFirebase;
        this.tapEvent = tapEvent;
        OneTimeLocation.getAsync(this, this);
    }

    /**
     * Without any location permission, the watch is told that no location is available and the
     * service stops. With a permission, the result arrives in onOneTimeLocationReceived. This path
     * does not set isCapturedAtTap.
     */
    private void startLocationCaptureForWearOS() {
        Log.d(TAG, "InitiateCurrentLocationAndSendToWearOS");
        if (!PermissionUtil.hasAnyPermission(getApplicationContext(), PermissionUtil.LOCATION_PERMISSIONS)) {
            Log.d(TAG, "Location services are not enabled in the phone, So send empty location to wearos");
            WearablesManager.getInstance().sendLocationNotAvailableToWearOS();
            stopService();
            return;
        } else {
            OneTimeLocation.getAsync(this, this);
        }
    }

    private void startForegroundNotification(boolean isLocationCapturedFromWatch){
        String notificationMessage = (!isLocationCapturedFromWatch) ? getString(R.string.starting_charging_session):getString(R.string.share_available_stations_wearos);
        try {
            // From Android 10 on, the location foreground-service type is passed along with the
            // notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(NotificationsUtil.PERSISTENT_NOTIF_ID, NotificationsUtil.getPersistentNotificationCompat(
                        this, "CPPeristentNotification", NotificationsUtil.PERSISTENT_NOTIF_ID,
                        "Voltaro", notificationMessage, true, launchIntent),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                startForeground(NotificationsUtil.PERSISTENT_NOTIF_ID, NotificationsUtil.getPersistentNotificationCompat(
                        this, "CPPeristentNotification", NotificationsUtil.PERSISTENT_NOTIF_ID,
                        "Voltaro", notificationMessage, true, launchIntent));
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception while attempting to start the FGS on TTC");
            CrashLog.log(TAG, e.getMessage());
        }
    }

    /**
     * In both cases the service posts its foreground notification itself, in onCreate and again in
     * onStartCommand.
     */
    public static void launchServiceAppropriately(Context context, Intent intent) {
        if (!CpApplication.getInstance().isAppRunningInTheForeground()) {
            // From the background the service has to be started as a foreground service.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

}
