/*
 * Listens for messages from a Wear OS watch and acts on them by path. On creation it registers the
 * charging status listener. Each message with a payload marks a watch as connected, and its
 * handling is posted to the main-thread handler. There, the path selects the action: request user
 * status, remove the listener, stop a charging session, flag a TTC session, send initializer data
 * and a location, or leave the waitlist. Location capture is started in one of two ways, by
 * Android version.
 */
package com.cp.service.wear;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;

import com.dradaza.core.data.WearOSLocationData;
import com.dradaza.core.data.charging.WearableEVChargingStatus;
import com.dradaza.core.threading.Schedulers;
import com.cp.session.UserSession;
import com.cp.session.prefs.SharedPrefs;
import com.cp.session.waitlist.WaitlistSession;
import com.cp.ui.activity.chargingDetails.ChargingDetailsUtil;
import com.cp.util.JsonUtil;
import com.cp.util.location.FetchLocationWorkerWithFGService;
import com.cp.util.location.ForegroundLocationService;
import com.cp.util.log.Log;
import com.google.android.gms.wearable.ChannelClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

public class WearableMessageService extends WearableListenerService {

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener registered here is removed again when a STOP_SESSION_UPDATES_DATA_PATH
        // message arrives.
        WearablesManager.getInstance().registerChargingStatusListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("WearableMessageService", "Destroying WearableMessageService");
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {

        // Messages without a payload are ignored entirely, whatever their path.
        if (messageEvent != null && messageEvent.getData() != null) {
            String messageText = new String(messageEvent.getData());
            Log.d("WearableMessageService", "Received message from Wearable: " + messageText);
            WearablesManager.getInstance().setIsWearOSDeviceConnected(true);
            Handler wearableHandler = Schedulers.MAIN.handler().androidHandler;
            // The Runnable runs later on the main thread, after onMessageReceived has returned.
            wearableHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Messages are handled here..
                    if (messageEvent.getPath().equals(WearConstants.CHARGING_STATUS_DATA_PATH)) {
                        UserSession.getInstance().requestUserStatus();
                    } else if (messageEvent.getPath().equals(WearConstants.STOP_SESSION_UPDATES_DATA_PATH)) {
                        WearablesManager.getInstance().removeChargingStatusListener();
                    } else if (messageEvent.getPath().equals(WearConstants.STOP_CHARGING_DATA_PATH)) {
                        if (messageText != null) {
                            // The payload is JSON for WearableEVChargingStatus. Its deviceId,
                            // outletNumber and sessionId identify the session to stop.
                            WearableEVChargingStatus evStatus = JsonUtil.fromJson(messageText, WearableEVChargingStatus.class);
                            Log.d("WearableMessageService", "mSessionId to be Stopped is " + evStatus.sessionId);
                            ChargingDetailsUtil.sendChargingSessionStop(Long.toString(evStatus.deviceId),
                                    evStatus.outletNumber, evStatus.sessionId, true);
                        }
                    } else if (messageEvent.getPath().equals(WearConstants.TTC_START_FROM_WATCH)) {
                        Log.d("WearableMessageService", "New TTC tap from Watch..");
                        SharedPrefs.putIsTTCChargingSession(true);
                    } else if (messageEvent.getPath().equals(WearConstants.INITIALIZER_VALUE_REQUEST)) {
                        Log.d("WearableMessageService", "New Launch from Watch.. Send the values it may need");
                        WearablesManager.getInstance().sendInitializerData(messageText);
                        //Since we now have the most important data required to start the application on wearOS device,
                        //let us capture one time location
                        if (SharedPrefs.getFakeLocationEnabled()) {
                            Log.d("WearableMessageService", "Send the Fake location data to wear os");
                            WearOSLocationData locationData = new WearOSLocationData();
                            locationData.setLatitude(1.0);
                            locationData.setLongitude(1.0);
                            String locationDataJsonString = JsonUtil.toJson(locationData);
                            WearablesManager.getInstance().sendMessageToWearable(WearConstants.UPDATED_LOCATION_DATA, locationDataJsonString);
                        } else {
                            WearableMessageService.triggerLocationCapture(WearableMessageService.this);
                        }
                    } else if (messageEvent.getPath().equals(WearConstants.LEAVE_WAITLIST_PATH)) {
                        Log.d("WearableMessageService", "Leave Waitlist command received from WearOS..");
                        // Calling subscribe() with no arguments starts the leave request without
                        // observing its result.
                        WaitlistSession.getInstance().leaveWaitlist().subscribe();
                    }
                }
            });
            super.onMessageReceived(messageEvent);
        }
    }

    @Override
    public void onChannelOpened(@NonNull ChannelClient.Channel channel) {
        super.onChannelOpened(channel);
        Log.d("WearableMessageService", "Channel is opened");
    }

    @Override
    public void onChannelClosed(@NonNull ChannelClient.Channel channel, int closeReason, int appSpecificErrorCode) {
        super.onChannelClosed(channel, closeReason, appSpecificErrorCode);
        Log.d("WearableMessageService", "Channel is closed");
    }

    public static void triggerLocationCapture(WearableMessageService context) {
        context.launchLocationCapture();
    }

    public final void launchLocationCapture() {
       Log.d("WearableMessageService", "Launching Foreground location service to capture location and send to WearOS");
       // From Android 12 (API 31), background apps generally may not start foreground services. So
       // here the capture runs as an expedited WorkManager job whose input action marks it as a
       // watch request. If the expedited quota is used up, the request is dropped rather than run
       // as ordinary work.
       if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
           Data.Builder builder = new Data.Builder();
           builder.putString(FetchLocationWorkerWithFGService.Companion.getACTION(), "LOCATION_CAPTURE_REQUEST_FROM_WATCH");

           OneTimeWorkRequest.Builder mRequestBuilder = new OneTimeWorkRequest.Builder(FetchLocationWorkerWithFGService.class)
                   .setExpedited(OutOfQuotaPolicy.DROP_WORK_REQUEST).setInputData(builder.build());

           WorkManager workManager = WorkManager.getInstance(getApplicationContext());
           workManager.enqueue(mRequestBuilder.build());
           // The static flag is set in both branches to record that this capture was requested
           // from the watch.
           ForegroundLocationService.mIsLocationCapturedFromWatch = true;
       } else {
           // Below Android 12, ForegroundLocationService is started directly with the same action
           // string.
           Intent intent = new Intent(getApplicationContext(), ForegroundLocationService.class);
           intent.setAction("LOCATION_CAPTURE_REQUEST_FROM_WATCH");
           ForegroundLocationService.mIsLocationCapturedFromWatch = true;
           ForegroundLocationService.launchServiceAppropriately(getApplicationContext(), intent);
       }
    }
}
