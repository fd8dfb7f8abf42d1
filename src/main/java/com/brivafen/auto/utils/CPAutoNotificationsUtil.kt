/*
 * Builds and posts Android Auto car notifications. Each notify method takes a caller-supplied
 * NotificationCompat.Builder, raises its priority and wraps it with a CarAppExtender that carries
 * icons, a content intent and optional action buttons. It then posts the result through
 * NotificationManagerCompat under the given notification ID. The station path fetches station
 * details asynchronously and calls postStationNotification only from the success callback. The tap
 * and button PendingIntents built here are broadcasts to CPAutoNotificationsReceiver, told apart
 * by an ACTION extra and by request codes derived from the notification ID, while
 * showAAOSNotification builds its own builder and posts through CarNotificationManager.
 */
package com.brivafen.auto.utils

import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build

import androidx.car.app.notification.CarAppExtender
import androidx.car.app.notification.CarNotificationManager
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.map.StationInfo
import com.dradaza.core.log.Log
import com.dradaza.core.util.NotificationsUtil
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.mapcache.stationdetail.StationDetailApiRequest
import com.brivafen.R
import com.brivafen.auto.receivers.CPAutoNotificationsReceiver

class CPAutoNotificationsUtil {
    companion object {
        /**
         * Log tag used by the asynchronous callbacks below.
         */
        val tag = CPAutoNotificationsUtil::class.simpleName

        /**
         * Tapping the notification on the car screen fires the OPEN broadcast from
         * createOpenIntent; no action buttons are added.
         */
        fun notifyDefaultNotification(context: Context, notificationId: Int, builder: NotificationCompat.Builder?) {
            builder?.setPriority(Notification.PRIORITY_HIGH)
            val carExtender = CarAppExtender.Builder()
            val carExtendBuilder = carExtender
                .setContentIntent(createOpenIntent(context, notificationId))
            // Any exception while decoding or setting the large icon is swallowed, so the
            // notification still posts with only the small icon.
            try {
                carExtendBuilder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_cp_logo))
            } catch (e: Exception) {
                //noinspection EmptyCatchBlock
            }
            carExtendBuilder.setSmallIcon(R.drawable.ic_cp_logo)

            // A null builder makes the elvis return before notify, so nothing is posted; otherwise
            // the car extender is applied to the builder before it is built.
            val notification = builder?.extend(carExtendBuilder.build())?.build() ?: return

            NotificationManagerCompat.from(context).notify(notificationId, notification)
        }

        /**
         * Nothing is posted synchronously: the notification appears only after the station detail
         * request succeeds with non-null details. A null result or a network failure is just
         * logged and the notification is never shown.
         */
        fun notifyNotifyMeNotification(context: Context, notificationId: Int, builder: NotificationCompat.Builder?, stationInfo: StationInfo) {
            StationDetailApiRequest(stationInfo.deviceId.toString(), true).makeAsync(object : NetworkCallbackCP<StationDetails>() {
                override fun success(stationDetails: StationDetails?) {
                    if (stationDetails == null) {
                        Log.d(tag, "stationDetails is NULL")
                        return
                    } else {
                        postStationNotification(context, notificationId, builder, stationDetails)
                    }
                }

                override fun failure(error: NetworkErrorCP) {
                    Log.d(tag, "Error while fetching station details.")
                }
            })
        }

        /**
         * Both buttons use the notification ID as request code and the same receiver. Intent matching includes the
         * action, so they stay separate PendingIntents only while the accept and snooze strings
         * differ.
         */
        fun notifyWaitlistUpNotification(context: Context, notificationId: Int, builder: NotificationCompat.Builder?, wlToken: String) {
            builder?.setPriority(Notification.PRIORITY_HIGH)

            // Accept button logic
            val acceptIntent = PendingIntent.getBroadcast(context, notificationId,
                    Intent(context, CPAutoNotificationsReceiver::class.java).apply {
                        action = context.getString(R.string.accept)
                        putExtra("wlToken", wlToken)
                        putExtra("ACTION", "ACCEPT")
                        putExtra("CATEGORY", "WAITLIST_ACCEPT_PENDING")
                        putExtra("NOTIFICATION_ID", notificationId)
                    }, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE)

            // Snooze button logic
            val snoozeIntent = PendingIntent.getBroadcast(context, notificationId,
                    Intent(context, CPAutoNotificationsReceiver::class.java).apply {
                        action = context.getString(R.string.snooze)
                        putExtra("wlToken", wlToken)
                        putExtra("ACTION", "SNOOZE")
                        putExtra("CATEGORY", "WAITLIST_ACCEPT_PENDING")
                        putExtra("NOTIFICATION_ID", notificationId)
                    }, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE)

            // Tapping the body opens waitlist details for the same token, and the buttons are
            // added in order, accept first and then snooze.
            val notification = builder?.extend(CarAppExtender.Builder()
                    .setSmallIcon(R.drawable.ic_cp_logo)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_cp_logo))
                    .setContentIntent(createWaitlistDetailsIntent(context, wlToken, notificationId))
                    .addAction(R.drawable.ic_cp_logo, context.getString(R.string.accept), acceptIntent)
                    .addAction(R.drawable.ic_cp_logo, context.getString(R.string.snooze), snoozeIntent)
                    .build())?.build()?: return

            NotificationManagerCompat.from(context).notify(notificationId,notification)
        }

        /**
         * The same details PendingIntent serves both as the tap target and as the Details button,
         * so both deliver the STATION_DETAILS broadcast.
         */
        fun postStationNotification(context: Context, notificationId: Int, notificationBuilder: NotificationCompat.Builder?, stationDetails: StationDetails) {
            notificationBuilder?.setPriority(Notification.PRIORITY_HIGH)
            val detailsIntent = createStationDetailsIntent(context, stationDetails.deviceId.toLong(), notificationId)
            val navigationIntent = createNavigateIntent(context, stationDetails, notificationId)

            val carNotificationExtenderBuilder = CarAppExtender.Builder()
            // When the address or city is null, no car-specific content text is set.
            val city = stationDetails.address?.city
            city?.let { carNotificationExtenderBuilder.setContentText(context.getString(R.string.station_available, it)) }


            carNotificationExtenderBuilder.setContentIntent(detailsIntent)
            carNotificationExtenderBuilder.setSmallIcon(R.drawable.ic_cp_logo)
            try {
                carNotificationExtenderBuilder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_cp_logo))
            } catch (e: Exception) {
            }

            // Navigate is added before Details, which fixes the button order on the car screen.
            carNotificationExtenderBuilder.addAction(R.drawable.navigate_arrow, context.getString(R.string.navigate), navigationIntent)
            carNotificationExtenderBuilder.addAction(R.drawable.ic_cp_logo, context.getString(R.string.details), detailsIntent)

            val notification = notificationBuilder?.extend(carNotificationExtenderBuilder.build())?.build() ?: return

            NotificationManagerCompat.from(context).notify(notificationId, notification)
        }

        /**
         * The request code follows the notification ID and FLAG_UPDATE_CURRENT is set, so a repost
         * under the same ID overwrites its extras, while each notification keeps its own deviceId
         * and notification ID.
         */
        fun createStationDetailsIntent(context: Context, deviceId: Long, notificationId: Int) : PendingIntent {
            val updateFlag = PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            val detailsIntent = Intent(context, CPAutoNotificationsReceiver::class.java).apply {
                putExtra("ACTION", "STATION_DETAILS")
                putExtra("deviceId", deviceId)
                putExtra("NOTIFICATION_ID", notificationId)
                component = ComponentName(context, CPAutoNotificationsReceiver::class.java)
            }
            // Extras take no part in PendingIntent matching, so this fixed offset plus the
            // notification ID is what keeps the details broadcast apart from the navigate and
            // waitlist broadcasts for the same ID, which use other offsets. The Int addition wraps
            // on overflow.
            return PendingIntent.getBroadcast(context, 1835490807 + notificationId, detailsIntent, updateFlag)
        }

        /**
         * FLAG_UPDATE_CURRENT means reposting under the same notification ID replaces the latitude
         * and longitude extras with the new station's coordinates.
         */
        fun createNavigateIntent(context: Context, stationDetails: StationDetails, notificationId: Int) : PendingIntent {
            val navigateIntent = Intent(context, CPAutoNotificationsReceiver::class.java).apply {
                putExtra("ACTION", "NAVIGATE_STATION")
                putExtra("latitude", stationDetails.latitude)
                putExtra("longitude", stationDetails.longitude)
                putExtra("NOTIFICATION_ID", notificationId)
                component = ComponentName(context, CPAutoNotificationsReceiver::class.java)
            }

            return PendingIntent.getBroadcast(
                context,
                -1003575226 + notificationId,
                navigateIntent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        fun createOpenIntent(context: Context, notificationId: Int) : PendingIntent {
            val openIntent = Intent(context, CPAutoNotificationsReceiver::class.java).apply {
                putExtra("ACTION", "OPEN")
                putExtra("NOTIFICATION_ID", notificationId)
                component = ComponentName(context, CPAutoNotificationsReceiver::class.java)
            }

            // Without FLAG_UPDATE_CURRENT, an existing matching PendingIntent is returned with its
            // original extras. Here those extras are fixed by the notification ID anyway.
            return PendingIntent.getBroadcast(context, "OPEN".hashCode() + notificationId, openIntent, PendingIntent.FLAG_MUTABLE)
        }

        /**
         * With FLAG_UPDATE_CURRENT, a repost under the same notification ID but with a new token
         * replaces the wlToken extra seen on tap.
         */
        fun createWaitlistDetailsIntent(context: Context, wlToken: String, notificationId: Int) : PendingIntent {
            val detailsIntent = Intent(context, CPAutoNotificationsReceiver::class.java).apply {
                putExtra("ACTION", "WLDETAILS")
                putExtra("wlToken", wlToken)
                putExtra("NOTIFICATION_ID", notificationId)
                component = ComponentName(context, CPAutoNotificationsReceiver::class.java)
            }
            return PendingIntent.getBroadcast(context, -1044411987 + notificationId, detailsIntent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }

        /**
         * The caller's pendingIntent is the tap target, and setAutoCancel removes the notification
         * once tapped. An empty desc leaves the content text unset.
         */
        fun showAAOSNotification(context : Context, title : String, desc : String, pendingIntent : PendingIntent, notificationId : Int) {
            val channelID = NotificationsUtil.channelId
            val channelName = NotificationsUtil.channelName
            val drawableId = com.dradaza.core.R.drawable.ic_notification_small
            val color = ContextCompat.getColor(context, com.dradaza.core.R.color.cp_orange)

            // Create a notification builder
            val builder = NotificationCompat.Builder(context, channelID)
                .setSmallIcon(drawableId)
                .setColor(color)
                .setContentTitle(title)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

            // Optional descriptive text
            if (desc.isNotEmpty()) {
                builder.setContentText(desc)
            }

            //Creating notification channel
            val notificationManager = CarNotificationManager.from(context)
            // The channel is created on every call with high importance. For an existing channel
            // ID Android keeps the channel and updates only properties such as its name.
            val taskChannel = NotificationChannelCompat.Builder(channelID, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName(channelName)
                .build()

            //Categories used "CATEGORY_MESSAGE" For Android 11+, "CATEGORY_CALL" For Older Devices
            notificationManager.createNotificationChannel(taskChannel)
            // On Android 11 and above two notifications are posted, for example ID 40 posts 40 and
            // 41. A later call with ID 41 would therefore replace the second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                builder.setCategory(Notification.CATEGORY_MESSAGE)
                builder.setDefaults(Notification.DEFAULT_SOUND)
                notificationManager.notify(notificationId, builder)
                //On Android 11+ a second notification is posted with the call category
                builder.setCategory(Notification.CATEGORY_CALL)
                builder.setDefaults(Notification.DEFAULT_SOUND)
                notificationManager.notify(notificationId + 1, builder)
            } else{
                builder.setCategory(Notification.CATEGORY_CALL)
                builder.setDefaults(Notification.DEFAULT_SOUND)
                notificationManager.notify(notificationId, builder)
            }

        }
    }
}
