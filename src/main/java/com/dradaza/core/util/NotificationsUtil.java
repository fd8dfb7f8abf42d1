/*
 * Builds and posts app notifications on one shared channel and one shared group. The
 * showNotification overloads and showNotificationWithCPLogo check a flag and sometimes the text,
 * wrap the caller's intent in a PendingIntent, add one button per entry in the actions map, create
 * the channel when it is missing, post under the caller's id and then repost a group summary under
 * id 0. getNotificationBuilder holds the build steps for the priority overload, which then also
 * passes category, title and id to CPCore's utility. getPersistentNotificationCompat returns an
 * ongoing notification without posting it, built with the platform builder on Android 12 and later
 * and with the compat builder before that.
 */
package com.dradaza.core.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.cp.util.CrashLog;
import com.dradaza.core.CPCore;
import com.dradaza.core.R;
import com.dradaza.core.log.Log;

import java.util.Map;

public class NotificationsUtil {

	public static final String TTC_NOTIF_TITLE = "ChargePoint";
	public static final String NOTIF_COMPONENT_MYEV_ACTIVITY = "com.cp.ui.activity.account.ev.MyEvActivity";
	public static final String KEY_NOTIF_BATTERY_LOW = "KEY_NOTIF_BATTERY_LOW";

	public static final int PERSISTENT_NOTIF_ID = 5000;
	public static final String PERSISTENT_NOTIF_TYPE = "CPPeristentNotification";

	public static final int REIMBURSEMENT_NOTIFICATION_ID = 123456;

	public static final String RICH_NOTIF_ACTION_ACCEPT = "ACCEPT";
    public static final String RICH_NOTIF_ACTION_SNOOZE = "SNOOZE";
    public static final String RICH_NOTIF_ACTION_LEAVE_WAITLIST = "LEAVE";
    public static final String RICH_NOTIF_ACTION_OPEN_APP = "OPEN";
    public static final String RICH_NOTIF_NAVIGATE_STATION = "NAVIGATE_STATION";
    public static final String RICH_NOTIF_OPEN_WL_DETAILS = "WLDETAILS";
    public static final String RICH_NOTIF_OPEN_STATION_DETAILS = "STATION_DETAILS";
    public static final String RICH_NOTIF_SHOW_PARK_AND_CHARGE_STATIONS="PARK_AND_CHARGE_STATIONS";
    public static final String RICH_NOTIF_WAITLIST_ACCEPT_PENDING = "WAITLIST_ACCEPT_PENDING";

	public static final String RICH_NOTIF_ACTION_KEY = "ACTION";
	public static final String RICH_NOTIF_CATEGORY_KEY = "CATEGORY";
	public static final String RICH_NOTIF_EXTRA_DEVICE_ID = "deviceId";
	public static final String RICH_NOTIF_EXTRA_CONFIRM_EV = "ConfirmEV";
	public static final String RICH_NOTIF_EXTRA_WAITLIST_TOKEN = "wlToken";
	public static final String RICH_NOTIF_EXTRA_NOTIF_ID = "NOTIFICATION_ID";
	public static final String RICH_NOTIF_EXTRA_LATITUDE = "latitude";
	public static final String RICH_NOTIF_EXTRA_LONGITUDE = "longitude";

	/**
	 * Not final: every builder here and createNotificationChannel read it at call time, so
	 * changing it sends later posts to a new channel that is created on first use; channelName is
	 * read only when a channel is created.
	 */
	public static String channelId = "ChargePoint_Notification_ChannelId";
	public static String channelName = "ChargePoint";

	/**
	 * build a compat version of notification
	 */
	public static void showNotification(@NonNull Context context, String category, int notificationId,
										@NonNull String title, @NonNull String messageText,
										boolean notify, @Nullable Intent intent, Map<String, PendingIntent> actions) {

		// Only the title is tested here; an empty messageText still posts, with no content text.
		if (ObjectsUtil.isEmpty(title)) {
			Log.i("NotificationsUtil", "NOT Notifying " + notificationId + " due to empty messageText");
			return;
		}

		// A false flag returns before anything is built, so callers can run this path without
		// posting.
		if (!notify) {
			Log.i("NotificationsUtil", "NOT Notifying " + notificationId + " due to notify flag false");
			return;
		}

		// The notification id is the request code and the update flag is set, so each
		// notification keeps its own PendingIntent with its current extras.
		PendingIntent resultPendingIntent =
				PendingIntent.getActivity(context, notificationId,
						intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		// The same accent color resource is used by every builder in this class, including the
		// group summary.
		int notificationLedColor = ContextCompat.getColor(context, R.color.cp_orange);
		// CATEGORY_CALL and DEFAULT_SOUND apply to every notification from this overload; the
		// group key must equal the one passed to showGroupSummary below, or the summary will not
		// collect this notification.
		NotificationCompat.Builder builder =
				new NotificationCompat.Builder(context, channelId)
						.setSmallIcon(R.drawable.ic_notification_small)
						.setColor(notificationLedColor)
						.setContentTitle(title)
						.setContentIntent(resultPendingIntent)
						.setAutoCancel(true)
						.setCategory(Notification.CATEGORY_CALL)
						.setGroup("com.dradaza.notification.group")
						.setDefaults(Notification.DEFAULT_SOUND);

		// messageText must not be null, since isEmpty is called on it; an empty string leaves the
		// content text unset, so only the title shows.
		if (!messageText.isEmpty()) {
			builder.setContentText(messageText);
		}

		// Each entry becomes a button with no icon (0), labeled by its key and firing its
		// PendingIntent; buttons follow the map's iteration order, so a LinkedHashMap keeps
		// insertion order. A null or empty map adds no buttons.
		if (actions != null && actions.size() > 0) {
			for (Map.Entry<String, PendingIntent> itemAction : actions.entrySet()) {

				NotificationCompat.Action action = new NotificationCompat.Action(0, itemAction.getKey(), itemAction.getValue());
				Log.d("NotificationsUtil", "Add Click Action" + action.title);
				builder.addAction(action);
			}
		}

// Gets a NotificationManager which is used to publish the notification.
		NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// On Android 8 and later the channel must exist before notify, or the system does not show
		// the post; it is created once and then reused.
		if (notificationManager.getNotificationChannel(channelId) == null) {
			createNotificationChannel(context);
		}

		// Posting with an id that is already showing replaces that notification in place.
		notificationManager.notify(notificationId, builder.build());


		// The summary always uses id 0 and is reposted after every child, so a notification a
		// caller posts with id 0 would be replaced by the summary.
		showGroupSummary(context, "com.dradaza.notification.group", 0);

	}

	/**
	 * build a compat version of notification
	 */
	public static void showNotification(@NonNull Context context, String category, int notificationId,
										@NonNull String title, @NonNull String messageText,
										boolean notify, @Nullable Intent intent, Map<String, PendingIntent> actions, int priority) {

		// This overload tests messageText, not title.
		if (ObjectsUtil.isEmpty(messageText)) {
			Log.i("NotificationsUtil", "NOT Notifying " + notificationId + " due to empty messageText");
			return;
		}

		if (!notify) {
			Log.i("NotificationsUtil", "NOT Notifying " + notificationId + " due to notify flag false");
			return;
		}

		// getNotificationBuilder also creates the channel when it is missing, so it has to run
		// before notify below.
		NotificationCompat.Builder builder =
				getNotificationBuilder(context, category, notificationId, title, messageText,
						notify, intent, actions, priority);

		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

		notificationManager.notify(notificationId, builder.build());


		showGroupSummary(context, "com.dradaza.notification.group", 0);

		// Any exception here is logged and swallowed, so the notification already posted stays and
		// the caller sees no error.
		try {
			CPCore.getInstance().getUtility().sendRichNotification(context, category, title, notificationId);
		} catch (Exception e) {
			CrashLog.log(NotificationsUtil.class.getSimpleName(), "Samsung RichNotification :" + e);
		}
	}

	/**
	 * @param drawable - The drawable to be converted to bitmap.
	 * @return - converted bitmap.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// If the drawable is already a BitmapDrawable, directly return it
		if (drawable instanceof BitmapDrawable) {
			// Returns the drawable's own bitmap, which the caller then shares with the drawable.
			return ((BitmapDrawable) drawable).getBitmap();
		}

		// Create a new Bitmap with the same dimensions as the drawable
		Bitmap bitmap = Bitmap.createBitmap(
				drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(),
				Bitmap.Config.ARGB_8888
		);

		// Create a Canvas to draw the drawable onto the Bitmap
		Canvas canvas = new Canvas(bitmap);
		// The bounds cover the whole bitmap, so the drawable is scaled to fill it; createBitmap
		// above throws for a drawable with no intrinsic size, whose width or height is -1.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);

		return bitmap;
	}


	/**
	 * @param context      - Application context
	 * @param category,    - category of the notification
	 * @param notificationId - The id of the notification.
	 * @param title        - Title of the notification.
	 * @param messageText  - The message.
	 * @param notify       - Not used; the notification is always ongoing.
	 * @param intent       - What pending intent to execute when the notification is clicked.
	 */
	public static Notification buildOngoingNotification(Context context, String category, int notificationId,
													 String title, String messageText, boolean notify,
													 Intent intent){

		// Returns null only when both strings are empty, and either one alone is enough to build;
		// callers must handle a null result.
		if (ObjectsUtil.isEmpty(messageText) && ObjectsUtil.isEmpty(title)) {
			Log.i("NotificationsUtil", "NOT Notifying " + notificationId + " due to empty messageText and title");
			return null;
		}

		// Every ongoing notification uses request code 0, and FLAG_UPDATE_CURRENT is not set, so a
		// later call whose intent matches an earlier one under Intent.filterEquals gets back the
		// earlier PendingIntent with its earlier extras.
		PendingIntent resultPendingIntent =
				PendingIntent.getActivity(context, 0,
						intent, PendingIntent.FLAG_IMMUTABLE);

		int notificationLedColor = ContextCompat.getColor(context, R.color.cp_orange);
		// Uses the platform builder because setForegroundServiceBehavior exists only from Android
		// 12, and getPersistentNotificationCompat sends only those versions here;
		// FOREGROUND_SERVICE_IMMEDIATE shows the notification as soon as a foreground service
		// starts with it, instead of allowing the system's short delay.
		Notification.Builder builder =
				new Notification.Builder(context, channelId)
						.setSmallIcon(R.drawable.ic_notification_small)
						.setOngoing(true)
						.setColor(notificationLedColor)
						.setContentTitle(title)
						.setContentText(messageText)
						.setStyle(new Notification.BigTextStyle().bigText(messageText))
						.setContentIntent(resultPendingIntent)
						.setAutoCancel(true)
						.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
						.setDefaults(Notification.DEFAULT_SOUND);

// Gets a NotificationManager which is used to publish the notification.
		NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Only makes sure the channel exists; the caller posts the returned notification.
		if (notificationManager.getNotificationChannel(channelId) == null) {
			createNotificationChannel(context);
			notificationManager.getNotificationChannel(channelId);
		}

		return builder.build();
	}

	/**
	 * Posts an empty-text notification marked as the summary of the given group, which the system
	 * shows in place of the group's children when it bundles them; reposting under the same id
	 * replaces the previous summary.
	 */
	public static void showGroupSummary(Context context, String group, int notificationId){
		int notificationLedColor = ContextCompat.getColor(context, R.color.cp_orange);

		NotificationCompat.InboxStyle inboxStyle =
				new NotificationCompat.InboxStyle()
						.addLine("")
						.addLine("")
						.setBigContentTitle("")
						.setSummaryText("");


		Notification summaryNotification =
				new NotificationCompat.Builder(context, channelId)
						.setContentTitle("")
						.setContentText("")
						.setSmallIcon(R.drawable.ic_notification_small)
						.setColor(notificationLedColor)
						.setStyle(inboxStyle)
						//specify which group this notification belongs to
						.setGroup(group)
						//set this notification as the summary for the group
						.setGroupSummary(true)
						.build();

		NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
		// Issue the notification
		notificationManagerCompat.notify(notificationId, summaryNotification);
	}

	/**
	 * A null context is ignored; cancelling an id that is not showing does nothing.
	 */
	public static void cancelNotification(Context context, int notificationId){

		if (context == null) {
			return;
		}

// Gets a NotificationManager which is used to publish the notification.
		NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

		notificationManagerCompat.cancel(notificationId);
		Log.d("NotificationsUtil", "Canceling the notification with notificationId " + notificationId);

	}

	/**
	 * Once a channel exists, calling this again with the same id updates only its name and
	 * description; the importance set at creation and the user's later changes to the channel
	 * stay.
	 */
	public static void createNotificationChannel(Context context) {
		// Character listing in the Settings screen.
		CharSequence name = channelName;
		String description = "ChargePoint Notifications";
		int importance = NotificationManager.IMPORTANCE_HIGH;
		NotificationChannel channel = new NotificationChannel(channelId, name, importance);
		channel.setDescription(description);
// Add the channel
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
		notificationManager.createNotificationChannel(channel);
	}

	/**
	 * build a compat version of notification
	 */
	public static NotificationCompat.Builder getNotificationBuilder(@NonNull Context context, String category, int notificationId,
																		   @NonNull String title, @NonNull String messageText,
																		   boolean notify, @Nullable Intent intent,
																		   Map<String, PendingIntent> actions, int priority) {

		// Uses the same request-code scheme as the first showNotification overload.
		PendingIntent resultPendingIntent =
				PendingIntent.getActivity(context, notificationId,
						intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		int notificationLedColor = ContextCompat.getColor(context, R.color.cp_orange);
		// DEFAULT_ALL adds default vibration and lights to the sound, unlike the other builders
		// here; BigTextStyle lets a long message expand.
		NotificationCompat.Builder builder =
				new NotificationCompat.Builder(context, channelId)
						.setSmallIcon(R.drawable.ic_notification_small)
						.setColor(notificationLedColor)
						.setContentTitle(title)
						.setContentText(messageText)
						.setStyle(new NotificationCompat.BigTextStyle().bigText(messageText))
						.setContentIntent(resultPendingIntent)
						.setAutoCancel(true)
						.setGroup("com.dradaza.notification.group")
						.setDefaults(Notification.DEFAULT_ALL);

		if (actions != null && actions.size() > 0) {
			for (Map.Entry<String, PendingIntent> itemAction : actions.entrySet()) {

				NotificationCompat.Action action = new NotificationCompat.Action(0, itemAction.getKey(), itemAction.getValue());
				Log.d("NotificationsUtil", "Add Click Action" + action.title);
				builder.addAction(action);
			}
		}

// Gets a NotificationManager which is used to publish the notification.
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

		// The channel is created while building, so any caller that gets this builder can post its
		// result directly.
		if (notificationManager.getNotificationChannel(channelId) == null) {
			createNotificationChannel(context);
			notificationManager.getNotificationChannel(channelId);
		}

		return builder;
	}


	/**
	 * @param context      - Application context
	 * @param category,    - category of the notification
	 * @param notificationId - The id of the notification.
	 * @param title        - Title of the notification.
	 * @param messageText  - The message.
	 * @param notify       - Not used; the notification is always ongoing.
	 * @param intent       - What pending intent to execute when the notification is clicked.
	 */
	public static Notification getPersistentNotificationCompat(@NonNull Context context, String category, int notificationId,
													 @NonNull String title, @NonNull String messageText,
													 boolean notify, @Nullable Intent intent) {

		// Android 12 and later take the platform-builder path.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			return buildOngoingNotification(
					context,
					category,
					notificationId,
					title,
					messageText,
					notify,
					intent);
		} else {

			if (ObjectsUtil.isEmpty(messageText) && ObjectsUtil.isEmpty(title)) {
				Log.i("NotificationsUtil", "NOT Notifying " + notificationId + " due to empty messageText and title");
				return null;
			}

			// Uses the same shared request code 0 and immutable flag as the platform path.
			PendingIntent resultPendingIntent =
					PendingIntent.getActivity(context, 0,
							intent, PendingIntent.FLAG_IMMUTABLE);

			int notificationLedColor = ContextCompat.getColor(context, R.color.cp_orange);
			// Same content as buildOngoingNotification, without the foreground-service behavior.
			NotificationCompat.Builder builder =
					new NotificationCompat.Builder(context, channelId)
							.setSmallIcon(R.drawable.ic_notification_small)
							.setOngoing(true)
							.setColor(notificationLedColor)
							.setContentTitle(title)
							.setContentText(messageText)
							.setStyle(new NotificationCompat.BigTextStyle().bigText(messageText))
							.setContentIntent(resultPendingIntent)
							.setAutoCancel(true)
							.setDefaults(Notification.DEFAULT_SOUND);

			NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

			if (notificationManager.getNotificationChannel(channelId) == null) {
				createNotificationChannel(context);
				notificationManager.getNotificationChannel(channelId);
			}

			return builder.build();
		}
	}

	/**
	 * Cancels every notification this app has posted, including the group summary.
	 */
	public static void removeAllNotifications(Context context){
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
		notificationManager.cancelAll();
	}

	public static void showNotificationWithCPLogo(@NonNull Context context, int notificationId,
													  @NonNull String title, @NonNull String messageText,
													  boolean notify, @Nullable Intent intent, Map<String, PendingIntent> actions) {

		// Only the notify flag is checked; an empty title is passed through.
		if (!notify) {
			Log.i("NotificationsUtil", "NOT Notifying " + notificationId + " due to notify flag false");
			return;
		}

		// Create a PendingIntent that fires the given intent
		// when the notification is clicked
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
				0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		// Create a notification
		// Accent color of the notification
		int notificationLedColor = ContextCompat.getColor(context, R.color.cp_orange);
		// Converts the logo to a bitmap on every call to use as the large icon; the drawable must
		// have an intrinsic size.
		Bitmap cpLogo = drawableToBitmap(context.getDrawable(R.drawable.ic_cp_logo));
		NotificationCompat.Builder builder =
				new NotificationCompat.Builder(context, channelId)
						.setSmallIcon(R.drawable.ic_notification_small)
						.setLargeIcon(cpLogo)
						.setColor(notificationLedColor)
						.setContentTitle(title)
						.setContentIntent(resultPendingIntent)
						.setAutoCancel(true)
						.setGroup("com.dradaza.notification.group")
						.setDefaults(Notification.DEFAULT_SOUND);

		// With text present, BigTextStyle lets it expand; with empty text, neither the content
		// text nor the style is set.
		if (!messageText.isEmpty()) {
			builder.setContentText(messageText);
			builder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageText));
		}

		if (actions != null && actions.size() > 0) {
			for (Map.Entry<String, PendingIntent> itemAction : actions.entrySet()) {

				NotificationCompat.Action action = new NotificationCompat.Action(0, itemAction.getKey(), itemAction.getValue());
				Log.d("NotificationsUtil", "Add Click Action" + action.title);
				builder.addAction(action);
			}
		}

		// Gets a NotificationManager which is used to publish the notification.
		NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Creates the channel before the post, as in the first overload.
		if (notificationManager.getNotificationChannel(channelId) == null) {
			createNotificationChannel(context);
		}

		notificationManager.notify(notificationId, builder.build());

		// Reposts the group summary under id 0 after each child.
		showGroupSummary(context, "com.dradaza.notification.group", 0);
	}

}
