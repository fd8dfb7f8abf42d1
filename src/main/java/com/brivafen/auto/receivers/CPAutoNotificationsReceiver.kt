/*
 * Handles taps on notification action buttons. onReceive reads the "ACTION" string extra and
 * dispatches on it. Snooze, accept and leave send an asynchronous waitlist request. The other
 * actions start the car app, either on the app service, on waitlist or station details, or on
 * navigation to a location. Whatever the action, even a missing or unknown one, the notification
 * whose id is in "NOTIFICATION_ID" is cancelled afterwards. Network results are only logged on
 * failure.
 */
package com.brivafen.auto.receivers

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.car.app.CarContext
import com.dradaza.core.log.Log
import com.dradaza.core.util.NotificationsUtil
import com.dradaza.network.account.waitlist.LeaveWaitlistRequest
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.waitlist.WaitlistApiResponse
import com.dradaza.network.waitlist.community.WaitlistApiAcceptRequest
import com.dradaza.network.waitlist.community.WaitlistApiSnoozeRequest
import com.brivafen.auto.BrivaFenAppService

/**
 * Receives broadcasts from the action buttons of waitlist and station notifications.
 */
class CPAutoNotificationsReceiver : BroadcastReceiver() {

    /**
     * Simple class name, used as the log tag for every message from this receiver.
     */
    val tag = CPAutoNotificationsReceiver::class.java.simpleName

    /**
     * Runs the matching action first, then cancels the notification. If the "NOTIFICATION_ID"
     * extra is absent, id 0 is cancelled instead.
     */
    override fun onReceive(context: Context?, intent: Intent) {
        val action = intent.getStringExtra("ACTION")
        val categoryExtra = intent.getStringExtra("CATEGORY")
        // A null action and an unmatched action both only log a message; neither skips the
        // cancellation that follows.
        action?.let {
            // Action strings are matched exactly, so senders must use these same upper-case
            // values.
            when (action) {
                "SNOOZE" -> {
                    performSnoozeAction(
                        intent.getStringExtra("wlToken"),
                        categoryExtra
                    )
                }
                "ACCEPT" -> {
                    performAcceptAction(
                        intent.getStringExtra("wlToken"),
                        categoryExtra
                    )
                }
                "LEAVE" -> {
                    performLeaveWaitlistAction(categoryExtra)
                }
                "OPEN" -> {
                    openApp(context, intent)
                }
                "WLDETAILS" -> {
                    // The token is read here only for logging; openWaitlistDetails reads it again
                    // from the received intent.
                    val wlToken = intent.getStringExtra("wlToken")
                    Log.d(tag, "Action is to OPEN the WL Details with token: $wlToken")
                    openWaitlistDetails(context, intent)
                }
                "STATION_DETAILS" -> {
                    openStationDetails(context, intent)
                }
                "NAVIGATE_STATION" -> {
                    navigateToStation(context, intent)
                }
                else -> {
                    Log.d(tag, "Action is NOT matching")
                }
            }
        } ?: Log.d(tag, "Action is NOT matching")

        // Cancel Notification
        NotificationsUtil.cancelNotification(
            context,
            intent.getIntExtra("NOTIFICATION_ID", 0)
        )
    }

    /**
     * Builds a geo: URI from the latitude and longitude extras and asks the host to navigate
     * there. For example, 37.5 and -122.1 give "geo:37.5,-122.1". Missing extras default to 0.0
     * and give "geo:0.0,0.0".
     */
    fun navigateToStation(context: Context?, notifIntent: Intent) {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = Uri.parse(
            "geo:" + notifIntent.getDoubleExtra("latitude", 0.0) +
                "," + notifIntent.getDoubleExtra("longitude", 0.0)
        )
        // setAction replaces the ACTION_VIEW given at construction with
        // CarContext.ACTION_NAVIGATE. The received intent is passed first so that the car library
        // can start the app from this notification action.
        CarContext.startCarApp(notifIntent, intent.setAction(CarContext.ACTION_NAVIGATE).setData(uri))
    }

    /**
     * The intent targets the app service class and carries no extras besides the component.
     */
    fun openApp(context: Context?, notifIntent: Intent) {
        val intent = Intent(Intent.ACTION_VIEW)
        CarContext.startCarApp(notifIntent, intent.setComponent(ComponentName(context!!, BrivaFenAppService::class.java)))
    }

    /**
     * Re-sends the action and token as extras to BrivaFenAppService, which must read the
     * same "ACTION" and "wlToken" keys.
     */
    fun openWaitlistDetails(context: Context?, notifIntent: Intent) {
        val intent = Intent(Intent.ACTION_VIEW)
            .setComponent(ComponentName(context!!, BrivaFenAppService::class.java))
            .putExtra(
                "ACTION",
                "WLDETAILS"
            )
            .putExtra(
                "wlToken",
                notifIntent.getStringExtra("wlToken")
            )
        CarContext.startCarApp(notifIntent, intent)
    }

    /**
     * Forwards the station's "deviceId" under the same key, with action "STATION_DETAILS". A
     * missing id is sent as 0.
     */
    fun openStationDetails(context: Context?, notifIntent: Intent) {
        val deviceId = notifIntent.getLongExtra("deviceId", 0)
        val intent = Intent(Intent.ACTION_VIEW)
            .setComponent(ComponentName(context!!, BrivaFenAppService::class.java))
            .putExtra(
                "ACTION",
                "STATION_DETAILS"
            )
            .putExtra("deviceId", deviceId)
        CarContext.startCarApp(notifIntent, intent)
    }

    /*
    * Send "accept" waitlist offer action to server
    */
    fun performAcceptAction(token: String?, categoryExtra: String?) {
        // The request is only sent for a non-empty token. The call is asynchronous, so onReceive
        // returns and cancels the notification before the server replies.
        Log.d(tag, "PerformAcceptAction with Token $token")
        if (!token.isNullOrEmpty()) {
            val request = WaitlistApiAcceptRequest(token)
            request.makeAsync(object : NetworkCallbackCP<WaitlistApiResponse>() {
                // Success needs no local handling; only failures are logged.
                override fun success(waitlistApiResponse: WaitlistApiResponse?) {}

                override fun failure(error: NetworkErrorCP) {
                    Log.d(
                        tag,
                        "Failed to accept Waitlist offer from CPAutoNotificationsReceiver"
                    )
                }
            })
        }
    }

    /*
     * Send "leave" waitlist action to server
     */
    fun performLeaveWaitlistAction(categoryExtra: String?) {
        Log.d(tag, "PerformLeaveWaitlistAction")
        // Unlike accept and snooze, leaving needs no token, so this request is sent on every LEAVE
        // action.
        val request = LeaveWaitlistRequest()
        request.makeAsync(object : NetworkCallbackCP<Void?>() {
            override fun success(aVoid: Void?) {}

            override fun failure(error: NetworkErrorCP) {
                Log.d(
                    tag,
                    "Failed to Leave Waitlist from CPAutoNotificationsReceiver"
                )
            }
        })
    }

    /*
    * Send "snooze" waitlist action to server
    */
    fun performSnoozeAction(token: String?, categoryExtra: String?) {
        Log.d(tag, "PerformSnoozeAction with Token $token")
        // Like accept, nothing is sent when the token is null or empty; otherwise the request
        // carries the SNOOZE_30 option defined on the request class.
        if (!token.isNullOrEmpty()) {
            val request = WaitlistApiSnoozeRequest(
                token,
                WaitlistApiSnoozeRequest.SNOOZE_30
            )
            request.makeAsync(object : NetworkCallbackCP<WaitlistApiResponse>() {
                override fun success(waitlistApiResponse: WaitlistApiResponse?) {}

                override fun failure(error: NetworkErrorCP) {
                    Log.d(
                        tag,
                        "Failed to Snooze Waitlist from CPAutoNotificationsReceiver"
                    )
                }
            })
        }
    }
}
