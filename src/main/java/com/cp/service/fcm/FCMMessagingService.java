/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification, an
 * event-bus post or a charging-session broadcast. onMessageReceived hands the message to
 * dispatchMessage. dispatchMessage classifies it with NotificationType.fromMessage, drops pushes
 * addressed to a different signed-in user through isValidRecipient, records analytics, and then
 * switches on the type to a per-type handler. NotificationType holds each type's rules for reading
 * the flat data map: type key or prefix, message text, title, JSON payload field, notify flag and
 * notification id. PushKey names the map keys those rules read. Waitlist pushes first make an
 * asynchronous detail request for the remaining snooze count, and only then build the notification
 * with its action buttons.
 */
package com.cp.service.fcm;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.map.StationInfo;
import com.dradaza.core.data.waitlist.State;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.core.util.NotificationsUtil;
import com.dradaza.core.util.GsonManager;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.session.ChargingUpdate;
import com.dradaza.network.waitlist.WaitlistApiResponse;
import com.dradaza.network.waitlist.community.WaitlistApiNotificationDetailRequest;
import com.dradaza.widget.WidgetUtil;
import com.brivafen.auto.utils.CPAutoNotificationsUtil;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.data.push.MarketingPushPayload;
import com.cp.data.push.MgeTouPushPayload;
import com.cp.data.push.NotifyMePushPayload;
import com.cp.data.push.WaitlistPushPayload;
import com.cp.service.GMS;
import com.cp.session.Session;
import com.cp.session.routes.Params;
import com.cp.session.waitlist.WaitlistSession;
import com.cp.session.waitlist.WaitlistState;
import com.cp.ui.activity.launcher.LauncherActivity;
import com.cp.ui.activity.map.MapActivity;
import com.cp.ui.activity.map.MapActivityStatics;
import com.cp.util.CPRichNotificationActionsReceiver;
import com.cp.util.CrashLog;
import com.cp.util.JsonUtil;
import com.cp.util.ObjectsUtil;
import com.cp.util.location.FetchLocationWorkerWithFGService;
import com.cp.util.location.ForegroundLocationService;
import com.cp.util.log.Log;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.cp.service.fcm.FCMMessagingService.NotificationType.*;
import static com.cp.service.fcm.FCMMessagingService.PushKey.*;

/**
 * Every handler reads the same string map through NotificationType. All handlers except the
 * reminder and marketing paths open LauncherActivity when tapped. Where a link is present, that
 * intent is turned into an ACTION_VIEW browsable intent carrying the link as data.
 */
public class FCMMessagingService extends FirebaseMessagingService {

	public static final String PAYLOAD_DEVICE_ID = "device_id";
	public static final String PAYLOAD_MAC_ADDRESS = "mac_address";
	public static final String TYPE_RECONFIGURE_WIFI = "reconfigure_wifi";
	public static final String EXTRA_ADD_PAYMENT_PUSH = "EXTRA_ADD_PAYMENT_PUSH";

	// Part of the waitlist push link that directly precedes the waitlist token
	private static final String WAITLIST_PUSH_LINK_URL_FRAGMENT = "links.example/d/";

	// @formatter:off
	public enum PushKey {
		// Key used to deduce the MessageType
		TYPE("type"),
		TEXT("text"),
		TITLE("title"),
		EVENT_TYPE("event_type"),
		MESSAGE_TEXT("message_text"),
		SESSION_ID("session_id"),
		LINK("link"),
		USER_ID("user_id"),
		NOTIFY("notify"),
		CATEGORY("category"); // for Rich Push

		/**
		 * The raw map key, looked up exactly as written by getValue.
		 */
		public final String key;

		PushKey(String key) {
			this.key = key;
		}

		/**
		 * Returns null both for a missing key and for an empty map, so callers cannot tell the two
		 * apart. Every NotificationType accessor that reads the data map builds on this.
		 */
		public String getValue(Map<String, String> data) {
			return CollectionUtil.isEmpty(data) ? null : data.get(key);
		}
	}

	// @formatter:on

	public static String reconfigureWiFiEventType() {
		// Resolves to TYPE_RECONFIGURE_WIFI, the key RECONFIGURE_WIFI was constructed with.
		// showReconfigureWifiNotification also uses this same string as a data key and as an
		// intent extra name.
		return NotificationType.RECONFIGURE_WIFI.getTypeKey();
	}

	public static String addPaymentEventType() {
		return NotificationType.ADD_PAYMENT.getTypeKey();
	}

	public static String showAddPaymentScreenEventType() {
		return NotificationType.SHOW_ADD_PAYMENT.getTypeKey();
	}

	public static String addPaymentType() {
		return NotificationType.PAYMENT_TYPE.getTypeKey();
	}

	// Push type that asks the driver to enrol a vehicle in autocharge (LauncherActivity routes it).
	public static String autoChargeEventType() {
		return "autocharge";
	}

	public static String reimbursementAlertEventType() {
		return NotificationType.REIMBURSEMENT_SETUP.getTypeKey();
	}

	public static int getWaitlistNotificationId() {
		// Computed as 1000 plus WAITLIST's ordinal, which gives 1015 with the current constant
		// order. The rich action intents built in showWaitlistNotification carry this id as
		// NOTIFICATION_ID.
		return NotificationType.WAITLIST.getNotificationId();
	}

	public static String getWaitlistNotificationTitle() {
		// Uses the application instance for the string lookup, so it works without a
		// caller-supplied context.
		return NotificationType.WAITLIST.getTitle(CpApplication.getInstance());
	}

	public static String getWaitlistNotificationName() {
		return NotificationType.WAITLIST.name();
	}

	@Override
	public void onMessageReceived(RemoteMessage message) {
		// All handling runs synchronously inside dispatchMessage, except the waitlist detail
		// request, which completes later through a callback.
		dispatchMessage(message);
	}

	@Override
	public void onNewToken(String token) {
		// Forwards the refreshed registration token to GMS.Token.FCM, with this service as the
		// context.
		GMS.Token.FCM.onTokenRefresh(this, token);
	}

	public final void dispatchMessage(RemoteMessage message) {
		// fromMessage returns null only for a null message or an empty data map, so past this
		// check data is non-empty. A message whose type matches nothing comes back as DEFAULT, not
		// null.
		NotificationType type = NotificationType.fromMessage(message);
		if (type == null) {
			return;
		}
		Map<String, String> data = message.getData();
		// The recipient check runs before analytics, so a push addressed to another user is
		// neither tracked nor shown.
		if (!isValidRecipient(type, data)) {
			return;
		}

		// The analytics label comes from the notificationId entry, if the push carries one.
		String notificationType = data != null ? data.get("notificationId") : "";
		// Charging updates are excluded from push analytics. Every other type is tracked together
		// with whether the app's notifications are currently enabled.
		if (!isChargingUpdate(type)) {
			boolean notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
			AnalyticsWrapper.mMainInstance.trackPushEvent(type.name(), notificationType, notificationsEnabled);
		}

		switch (type) {
			case CHARGING_UPDATE:
				// The session id is parsed through getNumericField, so "123.0" becomes 123. A
				// value of zero is the only one that skips the broadcast.
				long numericField = getNumericField(SESSION_ID, data);
				if (numericField != 0) {
					ChargingUpdate.broadcast(null, numericField);
				}
				break;
			case NOTIFYME:
				// parsePayload returns null on malformed JSON, and each show method then returns
				// without posting anything.
				NotifyMePushPayload notifyMePayload = parsePayload(NOTIFYME, data, NotifyMePushPayload.class);
				showNotifyMeNotification(getApplicationContext(), notifyMePayload, data);
				break;
			case WAITLIST:
				processWaitlistPush(data);
				break;
			case TOU_POWER_MGMT:
				MgeTouPushPayload mgeTouPushPayload = parsePayload(TOU_POWER_MGMT, data, MgeTouPushPayload.class);
				showTouPowerMgmtNotification(getApplicationContext(), mgeTouPushPayload, data);
				break;
			case MARKETING:
				MarketingPushPayload mp = parsePayload(MARKETING, data, MarketingPushPayload.class);
				showMarketingNotification(getApplicationContext(), mp, data);
				break;
			case ADD_PAYMENT:
				// The location service is torn down first, and then the same path as
				// SHOW_ADD_PAYMENT runs.
				handleAddPayment(ADD_PAYMENT, data);
				break;
			case SHOW_ADD_PAYMENT:
				showAddPaymentNotification(SHOW_ADD_PAYMENT, data);
				break;
			case REMINDER:
				processReminderNotification(REMINDER, data);
				break;
			case CHARGING_RECEIPT:
				showChargingReceiptNotification(data);
				break;
			case REIMBURSEMENT_SETUP:
				showReimbursementSetupNotification(type, data);
				break;

			case RECONFIGURE_WIFI:
				showReconfigureWifiNotification(data);
				break;

			case CHARGING_DELAY:
				showChargingDelayNotification(CHARGING_DELAY, data);
				break;
			case PAYMENT_TYPE:
				showPaymentTypeNotification(PAYMENT_TYPE, data);
				break;

			// These listed cases, DEFAULT, and any constant without its own case all share the
			// generic notification path.
			case ALERT:
			case POWER_REDUCED:
			case POWER_RESTORED:
			case CHARGING_COMPLETE:
			case CHARGING_UNPLUG:
			case CHARGING_STOPPED:
			case RESERVATION:
			default:
				showDefaultNotification(type, data);
		}
	}

	/**
	 * Builds the notification from the data map alone: title through getTitleFor, body through
	 * getMessageText, and the notify flag through shouldNotify. No action buttons are passed.
	 * Tapping opens LauncherActivity with the type key in the "type" extra.
	 */
	public final void showChargingDelayNotification(NotificationType chargingDelay, Map<String, String> data) {
		String title = chargingDelay.getTitleFor(getApplicationContext(), data);
		int id = chargingDelay.getNotificationId();
		Intent intent = new Intent(getApplicationContext(), LauncherActivity.class);
		intent.putExtra("type", chargingDelay.getTypeKey());
		String body = chargingDelay.getMessageText(data);
		boolean shouldNotify = chargingDelay.shouldNotify(data);

		NotificationsUtil.showNotificationWithCPLogo(
			getApplicationContext(),
			id,
			title,
			body,
			shouldNotify,
			intent,
			null
		);
	}

	/**
	 * Same shape as showChargingDelayNotification, with PAYMENT_TYPE's key "payment_type" placed
	 * in the "type" extra.
	 */
	public final void showPaymentTypeNotification(NotificationType paymentType, Map<String, String> data) {
		String title = paymentType.getTitleFor(getApplicationContext(), data);
		int id = paymentType.getNotificationId();
		Intent intent = new Intent(getApplicationContext(), LauncherActivity.class);
		intent.putExtra("type", paymentType.getTypeKey());
		String body = paymentType.getMessageText(data);
		boolean shouldNotify = paymentType.shouldNotify(data);

		NotificationsUtil.showNotificationWithCPLogo(
			getApplicationContext(),
			id,
			title,
			body,
			shouldNotify,
			intent,
			null);
	}


	/**
	 * The title comes from the push's title entry and falls back to the reimbursement title
	 * resource when that entry is missing or empty, as REIMBURSEMENT_SETUP.getTitleFor defines.
	 */
	public void showReimbursementSetupNotification(NotificationType reimbursementType, Map<String, String> data) {
		String title = reimbursementType.getTitleFor(getApplicationContext(), data);
		int id = reimbursementType.getNotificationId();
		Intent intent = new Intent(getApplicationContext(), LauncherActivity.class);
		intent.putExtra("type", NotificationType.REIMBURSEMENT_SETUP.getTypeKey());
		String body = reimbursementType.getMessageText(data);
		boolean shouldNotify = reimbursementType.shouldNotify(data);

		NotificationsUtil.showNotificationWithCPLogo(
			getApplicationContext(),
			id,
			title,
			body,
			shouldNotify,
			intent,
			null);
	}

	/**
	 * data is never null here because dispatchMessage only gets this far with a non-empty map. The
	 * value under the "reconfigure_wifi" data key is copied into an intent extra with the same
	 * name.
	 */
	public void showReconfigureWifiNotification(Map<String, String> data) {
		Intent intent = new Intent(getApplicationContext(), LauncherActivity.class);
		NotificationType reconnectWifi = NotificationType.RECONFIGURE_WIFI;
		intent.putExtra("type", reconnectWifi.getTypeKey());
		intent.putExtra(reconfigureWiFiEventType(), data.get(reconfigureWiFiEventType()));

		NotificationsUtil.showNotificationWithCPLogo(
			getApplicationContext(),
			reconnectWifi.getNotificationId(),
			reconnectWifi.getTitleFor(getApplicationContext(), data),
			reconnectWifi.getMessageText(data),
			reconnectWifi.shouldNotify(data),
			intent,
			null
		);
	}

	/**
	 * Reminders never produce a system notification. When the data has text (message_text is
	 * preferred over text), that text is posted to the main event bus, and whatever subscribes
	 * there displays it.
	 */
	public void processReminderNotification(NotificationType reminderType, Map<String, String> data) {
		Log.d("FCM", "processReminderNotification:");
		if (data != null) {
			NotificationType reminder = NotificationType.REMINDER;
			if (reminder.getMessageText(data) != null) {
				Schedulers.MAIN.eventbus().post(new CPMessageHelper.ShowPushNotificationEvent(reminder.getMessageText(data)));
			}
		}
	}

	/**
	 * Same intent construction as showDefaultNotification. However, the builder is passed to
	 * CPAutoNotificationsUtil.notifyDefaultNotification instead of
	 * NotificationsUtil.showNotification.
	 */
	public final void showChargingReceiptNotification(Map<String, String> data) {
		Intent intent = new Intent(getApplicationContext(), LauncherActivity.class);
		NotificationType type = CHARGING_RECEIPT;
		String link = type.getLink(data);

		if (!TextUtils.isEmpty(link)) {
			Uri uri = Uri.parse(link);
			if (uri != null) {
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setData(uri);
			}
		}
		NotificationCompat.Builder notification = NotificationsUtil.getNotificationBuilder(
			getApplicationContext(),
			type.name(),
			type.getNotificationId(),
			type.getTitle(getApplicationContext()),
			type.getMessageText(data),
			type.shouldNotify(data),
			intent, null,
			R.drawable.ic_cp_logo
		);
		CPAutoNotificationsUtil.Companion.notifyDefaultNotification(getApplicationContext(), type.getNotificationId(), notification);
	}

	public final void showDefaultNotification(NotificationType type, Map<String, String> data) {
		Intent intent = new Intent(getApplicationContext(), LauncherActivity.class);
		String link = type.getLink(data);

		// A link turns the intent into an ACTION_VIEW browsable intent with the link as its data.
		// The component set in the constructor stays, so LauncherActivity still receives it.
		if (!TextUtils.isEmpty(link)) {
			Uri uri = Uri.parse(link);
			if (uri != null) {
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setData(uri);
			}
		}

		// The generic path uses getTitle, so the title depends only on the constant. Each type
		// overriding getTitle gets its own resource, and the rest fall back to the base resource.
		NotificationsUtil.showNotification(getApplicationContext(), type.name(), type.getNotificationId(), type.getTitle(getApplicationContext()), type.getMessageText(data), type.shouldNotify(data), intent, null, R.drawable.ic_cp_logo);
	}

	public void handleAddPayment(NotificationType addPayment, Map<String, String> data) {
		// The location service is removed before the notification or in-app event is raised, and
		// this happens even when the push turns out to have no body.
		removeLocationService();
		showAddPaymentNotification(addPayment, data);
	}

	public final void removeLocationService() {
		// Below API 31 the service is started directly with the removal action. From API 31 on,
		// the same action is sent to FetchLocationWorkerWithFGService as WorkManager input.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {

			// The application instance is used to launch the service, while the intent itself is
			// built with this service as its context.
			Context context = CpApplication.getInstance();
			Intent serviceIntent = new Intent(this, ForegroundLocationService.class);
			serviceIntent.setAction("REMOVE_PERSISTENT_NOTIF_AND_LOC_SERVICE");
			ForegroundLocationService.launchServiceAppropriately(context, serviceIntent);
		} else {
			String action = FetchLocationWorkerWithFGService.Companion.getACTION();
			Data.Builder inputData = new Data.Builder();
			inputData.putString(action, "REMOVE_PERSISTENT_NOTIF_AND_LOC_SERVICE");
			// The work is expedited. With DROP_WORK_REQUEST, the request is dropped instead of
			// running as regular work if the app's expedited quota is used up.
			OneTimeWorkRequest.Builder oneTimeWorkRequest = new OneTimeWorkRequest.Builder(FetchLocationWorkerWithFGService.class)
				.setExpedited(OutOfQuotaPolicy.DROP_WORK_REQUEST)
				.setInputData(inputData.build());
			WorkManager.getInstance(getApplicationContext()).enqueue(oneTimeWorkRequest.build());
		}
	}

	public final void showAddPaymentNotification(NotificationType addPayment, Map<String, String> data) {
		// A null map, or a body missing from both text and message_text, produces nothing at all.
		if (data == null) {
			return;
		}
		String body = addPayment.getMessageText(data);
		if (body != null) {
			// In the foreground the body goes to the map screen as an event-bus post and no system
			// notification appears. In the background a notification is shown instead.
			if (CpApplication.getInstance().isAppRunningInTheForeground()) {
				Schedulers.MAIN.eventbus().post(new MapActivity.AddPaymentNotificationEvent(body));
			} else {
				Intent intent = new Intent(getApplicationContext(), LauncherActivity.class);
				intent.putExtra("type", addPayment.getTypeKey());
				NotificationsUtil.showNotification(
					getApplicationContext(),
					addPayment.name(),
					addPayment.getNotificationId(),
					addPayment.getTitle(getApplicationContext()),
					addPayment.getMessageText(data),
					addPayment.shouldNotify(data),
					intent, null,
					R.drawable.ic_cp_logo
				);
			}
		}
	}

	public void showMarketingNotification(Context ctx, MarketingPushPayload payload, Map<String, String> data) {
		NotificationType type = MARKETING;
		Log.d("FCM", "processMarketingPushPayload:");
		// Null means the marketing JSON was missing or failed to parse. In that case nothing is
		// shown.
		if (payload == null) {
			return;
		}
		// The tap target comes from the payload's link open type and link, not from
		// LauncherActivity.
		Intent intent = payload.getLinkOpenType().getLaunchIntent(ctx, payload.link);
		NotificationsUtil.showNotification(
			ctx,
			type.name(),
			type.getNotificationId(),
			type.getTitleFor(ctx, data),
			type.getMessageText(data),
			type.shouldNotify(data),
			intent, null,
			R.drawable.ic_cp_logo
		);
	}

	/**
	 * Main entry point for handling Waitlist push notifications
	 */
	public final void processWaitlistPush(Map<String, String> data) {
		// A Waitlist push must carry a link, and the link must contain the waitlist token.
		String link = NotificationType.WAITLIST.getLink(data);

		// getLink returns null when the data has no link entry.
		if (link == null) {
			Log.d("FCM", "Possibly from a wrong Push. WL Push should have Link");
			return;
		}

		// extractWaitlistToken returns null when the fragment is absent or nothing follows it.
		String waitlistToken = extractWaitlistToken(link);
		if (waitlistToken == null) {
			Log.d("FCM", "Possibly from a wrong Push. WL Push should have token");
			return;
		}

		// If the detail request fails, the notification is still shown, but without
		// the Snooze action, by passing a RemainingSnoozeCount of 0.
		WaitlistApiNotificationDetailRequest apiRequest = new WaitlistApiNotificationDetailRequest(waitlistToken);
		apiRequest.makeAsync(new NetworkCallbackCP<WaitlistApiResponse>() {
			@Override
			public void success(WaitlistApiResponse result) {
				// Starts at 0, so a successful response lacking a count behaves like a failure and
				// hides Snooze. For example, a count of 2 shows Snooze and a count of 0 hides it.
				int remainingSnoozeCount = 0;
				if (result != null && result.getResponse() != null && result.getResponse().getRemainingSnoozeCount() != null) {
					remainingSnoozeCount = result.getResponse().getRemainingSnoozeCount();
					Log.d("FCM", "remainingSnoozeCount is " + remainingSnoozeCount);
				}
				// The payload is parsed inside the callback, when the response arrives, and not
				// before the request is made.
				showWaitlistNotification(
					getApplicationContext(),
					parsePayload(WAITLIST, data, WaitlistPushPayload.class),
					data,
					remainingSnoozeCount
				);
			}

			@Override
			public void failure(@NonNull NetworkErrorCP errorCP) {
				Log.d("FCM", "WaitlistApiNotificationDetailRequest failed. We will not show Snooze Action as we don't know the remainingSnoozeCount");
				showWaitlistNotification(
					getApplicationContext(),
					parsePayload(WAITLIST, data, WaitlistPushPayload.class),
					data,
					0
				);
			}
		});
	}

	/**
	 * Returns everything after WAITLIST_PUSH_LINK_URL_FRAGMENT. For a link where that fragment is
	 * followed by "ab12", the token is "ab12". A null or empty link, a link without the fragment,
	 * or a link ending right at the fragment all give null.
	 */
	public final String extractWaitlistToken(String link) {
		if (TextUtils.isEmpty(link)) {
			return null;
		}
		// Only the first occurrence of the fragment is used.
		int indexOfToken = link.indexOf(WAITLIST_PUSH_LINK_URL_FRAGMENT);
		if (indexOfToken < 0) {
			return null;
		}
		// Moves the index past the fragment. With 10 characters before the 16-character fragment,
		// the index becomes 26, and a link exactly 26 characters long has no token.
		indexOfToken += WAITLIST_PUSH_LINK_URL_FRAGMENT.length();
		if (indexOfToken >= link.length()) {
			return null;
		}

		// The token is the whole remainder of the link, including any later path segments or query
		// string.
		String waitlistPushToken = link.substring(indexOfToken);
		Log.d("FCM", "The WaitlistPushToken was extracted");
		return waitlistPushToken;
	}


	/**
	 * processWaitlistPush calls this only after it has confirmed a link is present. On that path,
	 * therefore, the intent always gets the link branch below.
	 */
	public void showWaitlistNotification(Context ctx, WaitlistPushPayload payload, Map<String, String> data, int remainingSnoozeCount) {
		Schedulers.HandlerBus bus = Schedulers.MAIN;
		// The payload is posted before the body check. Event-bus subscribers receive it even when
		// no notification ends up being shown.
		bus.eventbus().post(payload);
		NotificationType type = NotificationType.WAITLIST;
		String body = type.getMessageText(data);
		Intent intent = new Intent(ctx, LauncherActivity.class);

		// With no text there is no notification, no analytics and no action intents. Only the
		// payload post above has happened.
		if (ObjectsUtil.isEmpty(body)) {
			return;
		}

		String mLink = type.getLink(data);

		// The waitlist state comes from the parsed payload, and the action buttons and the
		// fallback launch args both depend on it.
		State waitlistState = WaitlistState.getState(payload);
		Map<String, PendingIntent> actions = new LinkedHashMap<>();

		// If the push carries a link, the notification opens it; otherwise the
		// launch args are built from the waitlist state.
		String waitlistToken = extractWaitlistToken(mLink);
		// For ACCEPT_PENDING the home-screen widget is refreshed whether or not the category
		// matches.
		if (waitlistState == State.ACCEPT_PENDING) {
			WidgetUtil.refreshWidget(ctx, AppWidgetManager.ACTION_APPWIDGET_UPDATE, null);
			String category = type.getCategory(data);
			// The category comparison ignores case. A push in ACCEPT_PENDING with any other
			// category still notifies, but without action buttons.
			if (category != null && category.equalsIgnoreCase("WAITLIST_ACCEPT_PENDING")) {
				if (waitlistToken != null) {
					// The token goes on the tap intent only when one was extracted. The three
					// action intents always carry it, even when it is null.
					intent.putExtra("wlToken", waitlistToken);
				}
				//Accept action
				Intent intentAcceptWaitlist = new Intent(getApplicationContext(), CPRichNotificationActionsReceiver.class);
				intentAcceptWaitlist.setAction(CpApplication.getInstance().getString(R.string.accept));
				intentAcceptWaitlist.putExtra("wlToken", waitlistToken);
				intentAcceptWaitlist.putExtra("ACTION", "ACCEPT");
				intentAcceptWaitlist.putExtra("CATEGORY", category);
				intentAcceptWaitlist.putExtra("NOTIFICATION_ID", getWaitlistNotificationId());
				// All three PendingIntents share request code 0. Their actions differ, so
				// Intent.filterEquals keeps them separate, and FLAG_CANCEL_CURRENT replaces only
				// an earlier intent with the same action. API 31 and later require an explicit
				// mutability flag.
				PendingIntent pendingIntentAcceptWaitlist = PendingIntent.getBroadcast(getApplicationContext(), 0, intentAcceptWaitlist, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);

				//Snooze action
				Intent intentSnoozeWaitlist = new Intent(getApplicationContext(), CPRichNotificationActionsReceiver.class);
				intentSnoozeWaitlist.setAction(CpApplication.getInstance().getString(R.string.snooze));
				intentSnoozeWaitlist.putExtra("wlToken", waitlistToken);
				intentSnoozeWaitlist.putExtra("ACTION", "SNOOZE");
				intentSnoozeWaitlist.putExtra("CATEGORY", category);
				intentSnoozeWaitlist.putExtra("NOTIFICATION_ID", getWaitlistNotificationId());
				PendingIntent pendingIntentSnoozeWaitlist = PendingIntent.getBroadcast(getApplicationContext(), 0, intentSnoozeWaitlist, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);

				//Leave action
				Intent intentLeaveWaitlist = new Intent(getApplicationContext(), CPRichNotificationActionsReceiver.class);
				intentLeaveWaitlist.setAction(CpApplication.getInstance().getString(R.string.leave_waitlist));
				intentLeaveWaitlist.putExtra("wlToken", waitlistToken);
				intentLeaveWaitlist.putExtra("ACTION", "LEAVE");
				intentLeaveWaitlist.putExtra("CATEGORY", category);
				intentLeaveWaitlist.putExtra("NOTIFICATION_ID", getWaitlistNotificationId());
				PendingIntent pendingIntentLeaveWaitlist = PendingIntent.getBroadcast(getApplicationContext(), 0, intentLeaveWaitlist, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);

				// LinkedHashMap keeps the buttons in the order Accept, Snooze, Leave. Each key is
				// the action's localized string.
				actions.put(intentAcceptWaitlist.getAction(), pendingIntentAcceptWaitlist);
				int allowSnoozingWaitlistIfCountIsHigherThan = 0;
				// Snooze is added only when the count is above 0. A count of 1 adds it, and 0 or a
				// failed request leaves it out.
				if (remainingSnoozeCount > allowSnoozingWaitlistIfCountIsHigherThan) {
					actions.put(intentSnoozeWaitlist.getAction(), pendingIntentSnoozeWaitlist);
				}
				actions.put(intentLeaveWaitlist.getAction(), pendingIntentLeaveWaitlist);
			}
			// In the foreground, the text is also posted as an in-app message event. The system
			// notification below is still shown as well.
			if (CpApplication.getInstance().isAppRunningInTheForeground()) {
				// Showing Waitlist push notification in toast message.
				bus.eventbus().post(new CPMessageHelper.ShowWaitlistPushNotificationEvent(NotificationType.WAITLIST.getMessageText(data)));
			}
		}

		// With a link, tapping opens it through LauncherActivity. Without one, WaitlistSession
		// builds launch extras from the state alone.
		if (mLink != null) {
			Uri uri = Uri.parse(mLink);
			if (uri == null) {
				CrashLog.log("FCM", "Waitlist notification was not shown because http link could not be parsed into Uri:" + mLink);
				return;
			}
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(uri);
		} else {
			Bundle args = WaitlistSession.buildWaitlistNotificationLaunchArgs(waitlistState, null);
			intent.putExtras(args);
		}
		// Tracked only after the body check has passed, so every tracked waitlist push also
		// reaches showNotification.
		AnalyticsWrapper.mMainInstance.trackWaitlistPushReceived(waitlistState);
		// actions is empty unless the state is ACCEPT_PENDING and the category matched.
		NotificationsUtil.showNotification(
			ctx,
			type.name(),
			type.getNotificationId(),
			type.getTitle(ctx),
			type.getMessageText(data),
			type.shouldNotify(data),
			intent,
			actions);
	}

	public final boolean isChargingUpdate(NotificationType type) {
		return type == NotificationType.CHARGING_UPDATE;
	}

	/**
	 * Uses the push data and current logged in user to determine is the push is intended for this user
	 *
	 * @param type - message type that was decided on while we had the raw message handy.
	 * @return true if the push targets the active user, or its type doesn't need a user check
	 */
	public final boolean isValidRecipient(NotificationType type, Map<String, String> data) {
		// These two types skip the user check entirely, so they are accepted whether or not they
		// carry a user_id.
		if (type == NotificationType.ADD_PAYMENT ||
			type == NotificationType.SHOW_ADD_PAYMENT) {
			// Ignore userId for these messages.
			return true;
		}
		// getNumericField returns -1 for a missing or unparsable user_id. A fractional value such
		// as "42.0" compares as 42.
		long targetUserId = getNumericField(USER_ID, data);
		long activeUserId = Session.getActiveUserId();
		if (targetUserId != activeUserId) {
			// Marketing, reminder and alert pushes without a user ID are intended for all users.
			if ((targetUserId == -1)) {
				switch (type) {
					case MARKETING:
					case REMINDER:
					case ALERT:
						return true;
				}
			}

			// The mismatch is logged together with the full data map, as formatted by
			// describeData.
			String message = "Incorrect notification  sent to user " + activeUserId + " but intended for user " + targetUserId + " msg: " + describeData(data);

			CrashLog.log("FCM", message);
			return false;
		}
		return true;
	}

	/**
	 * Parses data object to appropriate type
	 * <p>
	 * Returns null if the parse fails.
	 */
	public final <T> T parsePayload(NotificationType msgType, Map<String, String> data, Class<T> klass) {
		try {
			Gson gson = JsonUtil.GSON;
			// Only marketing payloads are read with lower_case_with_underscores field naming and
			// the network layer's current version. Every other type uses the shared JsonUtil.GSON.
			if (msgType == MARKETING) {
				gson = GsonManager.createGson(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES, CPNetwork.instance.utility().currentVersion());
			}
			// The JSON text comes from the type's getPayloadField. The base implementation returns
			// null, and only ADD_PAYMENT, NOTIFYME, WAITLIST, TOU_POWER_MGMT, MARKETING and
			// RECONFIGURE_WIFI name a field.
			return JsonUtil.fromJson(gson, msgType.getPayloadField(data), klass);
		}
		catch (JsonSyntaxException e) {
			CrashLog.log("FCM", "Rejecting invalid push notification message " + e);
			return null;
		}
	}

	public final String describeData(Map<String, String> data) {
		// Formats each entry as key, space, value, space. For example, a map holding a=1 becomes
		// "data [a 1 ]".
		if (data != null) {
			StringBuilder builder = new StringBuilder();
			builder.append("data [");
			for (Map.Entry<String, String> entry : data.entrySet()) {
				builder.append(entry.getKey()).append(" ").append(entry.getValue()).append(" ");
			}
			builder.append("]");
			return builder.toString();
		} else {
			return "data:[null]";
		}
	}

	public final long getNumericField(PushKey key, Map<String, String> data) {
		String field = key.getValue(data);
		if (field == null) {
			// -1 is the shared sentinel for both "absent" and "unparsable", and isValidRecipient
			// relies on it.
			return -1;
		}
		try {
			// Numeric fields may arrive as doubles, so parse as double first
			// and then truncate the fractional portion to get the long
			return Double.valueOf(Double.parseDouble(field)).longValue();
		}
		catch (NumberFormatException e) {
			// Text that is not a number, such as "abc", is logged and treated the same as a
			// missing field.
			CrashLog.log("FCM", "Failed to parse numeric field: " + key + " message: " + e);
			return -1;
		}
	}

	public void showNotifyMeNotification(Context context, NotifyMePushPayload payload, Map<String, String> data) {
		if (payload == null) {
			return;
		}
		Intent intent = new Intent(context, LauncherActivity.class);
		long deviceId = 0;
		StationInfo stationInfo = payload.getStationInfo();
		// A station id of 0 counts as missing. The notification is still shown, but without
		// station extras.
		if (stationInfo != null && payload.getStationInfo().getId() != 0) {
			StationInfo info = payload.getStationInfo();
			intent.putExtras(MapActivityStatics.buildStationExtras(info, Params.LAUNCH_CONTEXT_NOTIFYME));
			deviceId = info.getId();
		} else {
			Log.e("FCM", "NotifyMe push payload is missing station info ");
		}
		NotificationType integration = NotificationType.NOTIFYME;

		NotificationCompat.Builder notificationBuilder = NotificationsUtil.getNotificationBuilder(
			context, integration.name(), integration.getNotificationId(),
			integration.getTitle(context),
			integration.getMessageText(data),
			integration.shouldNotify(data), intent, null, R.drawable.ic_cp_logo);
		// The builder is passed together with the station info so that CPAutoNotificationsUtil can
		// post it. The station info may be null here.
		CPAutoNotificationsUtil.Companion.notifyNotifyMeNotification(
			context,
			integration.getNotificationId(),
			notificationBuilder,
			payload.getStationInfo());

		// Records 0 as the device id when the payload had no usable station.
		AnalyticsWrapper.mMainInstance.trackNotifyMePushReceived(deviceId);
	}

	public void showTouPowerMgmtNotification(Context context, MgeTouPushPayload payload, Map<String, String> data) {
		if (payload == null) {
			return;
		}
		// Builds an https URI whose host is the host_url string resource, followed by the path
		// segment "df" and then the schedule slot id. appendPath encodes the slot id as a single
		// segment.
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("https");
		builder.authority(getString(R.string.host_url));
		builder.path("df");
		builder.appendPath(payload.scheduleSlotId);
		Uri uri = builder.build();
		Intent intent = new Intent(context, LauncherActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setData(uri);
		NotificationType type = NotificationType.TOU_POWER_MGMT;
		NotificationsUtil.showNotification(context, type.name(), type.getNotificationId(), type.getTitle(context), type.getMessageText(data), type.shouldNotify(data), intent, null, R.drawable.ic_cp_logo);
	}

	//region NotificationType

	public enum NotificationType {
		/**
		 * Constant order matters in two ways. fromMessage returns the first match in declaration
		 * order, and getNotificationId is 1000 plus the ordinal, so ALERT is 1000 and DEFAULT is
		 * 1020. Inserting or moving a constant shifts every later id.
		 */
		ALERT("alert") {
			@Override
			public String getTitle(Context context) {
				return context.getString(R.string.chargepoint);
			}
		},
		REMINDER("reminder") {
			@Override
			public String getTitle(Context context) {
				return context.getString(R.string.chargepoint);
			}
		},
		REIMBURSEMENT_SETUP("reimbursement_setup") {
			@Override
			public String getTitleFor(Context context, Map<String, String> data) {
				String title = PushKey.TITLE.getValue(data);
				return TextUtils.isEmpty(title) ? context.getString(R.string.reimbursement_notification_title) : title;
			}
		},
		/**
		 * Built without a key, so it can match only by prefix. Any extracted type starting with
		 * "res" resolves here unless an earlier constant matched first.
		 */
		RESERVATION {
			@Override
			public String getTypePrefix() {
				return "res";
			}

			@Override
			public String getTitle(Context context) {
				return context.getString(R.string.notification_title_reservation);
			}
		},
		POWER_RESTORED {
			@Override
			public String getTypePrefix() {
				return "power.restored";
			}

			@Override
			public String getTitle(Context context) {
				return context.getString(R.string.notification_title_power_restored);
			}
		},
		POWER_REDUCED {
			@Override
			public String getTypePrefix() {
				return "power.reduced";
			}

			@Override
			public String getTitle(Context context) {
				return context.getString(R.string.notification_title_power_reduced);
			}
		},
		/**
		 * Has no getTitle override, so the generic path shows the base title resource.
		 */
		CHARGING_RECEIPT {
			@Override
			public String getTypePrefix() {
				return "charging.receipt";
			}
		},
		CHARGING_UNPLUG {
			@Override
			public String getTypePrefix() {
				return "charging.unplug";
			}
		},
		CHARGING_COMPLETE {
			@Override
			public String getTypePrefix() {
				return "charging.complete";
			}

			@Override
			public String getTitle(Context context) {
				return context.getString(R.string.notification_title_charging_complete);
			}
		},
		CHARGING_STOPPED {
			@Override
			public String getTypePrefix() {
				return "charging.stopped";
			}

			@Override
			public String getTitle(Context context) {
				return context.getString(R.string.notification_title_charging_stopped);
			}
		},
		CHARGING_DELAY {
			@Override
			public String getTypePrefix() {
				return "charging.delay";
			}

			@Override
			public String getTitle(Context context) {
				return context.getString(R.string.notification_title_charging_delay);
			}
		},
		/**
		 * Reads only the type entry and ignores event_type, unlike the base extractType.
		 */
		CHARGING_UPDATE("charging_update") {
			@Override
			public String extractType(Map<String, String> data) {
				// Messages carry the type field.
				return TYPE.getValue(data);
			}
		},
		/**
		 * Reverses the base precedence: type wins over event_type, and text wins over
		 * message_text.
		 */
		ADD_PAYMENT("payinfo_incomp") {
			@Override
			public String extractType(Map<String, String> data) {
				String type = TYPE.getValue(data);
				return type == null ? EVENT_TYPE.getValue(data) : type;
			}

			@Override
			public String getMessageText(Map<String, String> data) {
				String text = TEXT.getValue(data);
				return text == null ? MESSAGE_TEXT.getValue(data) : text;
			}

			@Override
			public String getPayloadField(Map<String, String> payload) {
				return CollectionUtil.isEmpty(payload) ? null : payload.get("payinfoIncomp");
			}

			@Override
			public String getTitle(Context ctx) {
				return ctx.getString(R.string.add_payment);
			}

			@Override
			public int getNotificationId() {
				return 1000 + ordinal();
			}
		},
		SHOW_ADD_PAYMENT("add_payment") {
			@Override
			public String extractType(Map<String, String> data) {
				String type = TYPE.getValue(data);
				return type == null ? EVENT_TYPE.getValue(data) : type;
			}

			@Override
			public String getMessageText(Map<String, String> data) {
				String text = TEXT.getValue(data);
				return text == null ? MESSAGE_TEXT.getValue(data) : text;
			}

			@Override
			public String getTitle(Context ctx) {
				return ctx.getString(R.string.add_payment);
			}

			@Override
			public int getNotificationId() {
				return 1000 + ordinal();
			}
		},
		NOTIFYME("notifyme") {
			@Override
			public String extractType(Map<String, String> data) {
				return TYPE.getValue(data);
			}

			@Override
			public String getMessageText(Map<String, String> data) {
				return TEXT.getValue(data);
			}

			@Override
			public String getPayloadField(Map<String, String> payload) {
				return CollectionUtil.isEmpty(payload) ? null : payload.get("notifymeBy");
			}

			@Override
			public String getTitle(Context ctx) {
				return ctx.getString(R.string.notification_title_notifyme);
			}

			@Override
			public int getNotificationId() {
				return 1000 + ordinal();
			}
		},
		/**
		 * The state JSON sits under the "waitlist" entry, and the tap target and token come from
		 * the link entry.
		 */
		WAITLIST("waitlist") {
			@Override
			public String extractType(Map<String, String> data) {
				return TYPE.getValue(data);
			}

			@Override
			public String getMessageText(Map<String, String> data) {
				return TEXT.getValue(data);
			}

			@Override
			public String getPayloadField(Map<String, String> payload) {
				return CollectionUtil.isEmpty(payload) ? null : payload.get("waitlist");
			}

			@Override
			public String getTitle(Context ctx) {
				return ctx.getString(R.string.waitlist);
			}

			@Override
			public int getNotificationId() {
				return 1000 + ordinal();
			}
		},
		TOU_POWER_MGMT("tou_power_mgmt") {
			@Override
			public String extractType(Map<String, String> data) {
				return TYPE.getValue(data);
			}

			@Override
			public String getMessageText(Map<String, String> data) {
				return TEXT.getValue(data);
			}

			@Override
			public String getPayloadField(Map<String, String> payload) {
				return CollectionUtil.isEmpty(payload) ? null : payload.get("touPowerMgmt");
			}

			@Override
			public String getTitle(Context ctx) {
				return ctx.getString(R.string.utility_event);
			}

			@Override
			public int getNotificationId() {
				return 1000 + ordinal();
			}
		},
		/**
		 * getTitleFor returns the push's title entry, or null when the push has none.
		 */
		MARKETING("marketing") {
			@Override
			public String extractType(Map<String, String> data) {
				return TYPE.getValue(data);
			}

			@Override
			public String getMessageText(Map<String, String> data) {
				return TEXT.getValue(data);
			}

			@Override
			public String getPayloadField(Map<String, String> payload) {
				return CollectionUtil.isEmpty(payload) ? null : payload.get("marketing");
			}

			@Override
			public String getTitleFor(Context context, Map<String, String> data) {
				String title = PushKey.TITLE.getValue(data);
				return title == null ? null : title;
			}
		},
		/**
		 * Keyed by TYPE_RECONFIGURE_WIFI. Its payload field uses the same string as the extra that
		 * showReconfigureWifiNotification copies.
		 */
		RECONFIGURE_WIFI(TYPE_RECONFIGURE_WIFI) {
			@Override
			public String extractType(Map<String, String> data) {
				return TYPE.getValue(data);
			}

			@Override
			public String getMessageText(Map<String, String> data) {
				return TEXT.getValue(data);
			}

			@Override
			public String getPayloadField(Map<String, String> payload) {
				return CollectionUtil.isEmpty(payload) ? null : payload.get("reconfigure_wifi");
			}

			@Override
			public String getTitle(Context context) {
				return context.getString(R.string.reconfigure_wifi);
			}

			@Override
			public int getNotificationId() {
				return 1000 + ordinal();
			}
		},
		PAYMENT_TYPE("payment_type") {
			@Override
			public String getTitle(Context context) {
				return context.getString(R.string.notification_title_payment_type);
			}
		}, DEFAULT;

		public String extractType(Map<String, String> data) {
			// event_type wins over type. With event_type "alert" and type "waitlist", ALERT
			// (earlier in the list) claims the push.
			String type = EVENT_TYPE.getValue(data);
			return type == null ? TYPE.getValue(data) : type;
		}

		public String getMessageText(Map<String, String> data) {
			// message_text wins over text by default. ADD_PAYMENT and SHOW_ADD_PAYMENT reverse
			// this, and several types read text only.
			String text = MESSAGE_TEXT.getValue(data);
			return text == null ? TEXT.getValue(data) : text;
		}

		/**
		 * Null for every constant built with the no-argument constructor. Those constants can be
		 * matched only through getTypePrefix.
		 */
		private final String eventType;

		NotificationType(String eventType) {
			this.eventType = eventType;
		}

		NotificationType() {
			this(null);
		}

		public String getTypePrefix() {
			return null;
		}

		public String getPayloadField(Map<String, String> payload) {
			return null;
		}

		public String getTitle(Context ctx) {
			return ctx.getString(R.string.chargepoint);
		}

		/**
		 * The base implementation ignores data and returns the same resource as the base getTitle.
		 * Only REIMBURSEMENT_SETUP and MARKETING read the push's title entry.
		 */
		public String getTitleFor(Context context, Map<String, String> data) {
			return context.getString(R.string.chargepoint);
		}

		public boolean shouldNotify(Map<String, String> data) {
			String notify = NOTIFY.getValue(data);
			// Case-insensitive. "TRUE" or "true" gives true and "false" gives false. Any other
			// value, such as "yes", is logged and treated as false, and a missing entry is also
			// false.
			if (notify != null) {
				if (ObjectsUtil.equalsIgnoreCase("TRUE", notify)) {
					return true;
				} else if (ObjectsUtil.equalsIgnoreCase("FALSE", notify)) {
					return false;
				} else {
					CrashLog.log("FCM", "received invalid notify value:" + notify);
					return false;
				}
			}
			return false;
		}

		public String getCategory(Map<String, String> data) {
			return CATEGORY.getValue(data);
		}

		public int getNotificationId() {
			// Stable only as long as constant order stays the same. Types sharing an id replace
			// one another's notification, and each type has its own id here.
			return 1000 + ordinal();
		}

		public static NotificationType fromMessage(RemoteMessage msg) {
			// A null message or empty data returns null instead of DEFAULT. dispatchMessage uses
			// that to drop the push without any handling.
			if ((msg == null) || CollectionUtil.isEmpty(msg.getData())) {
				return null;
			}
			// Each constant extracts the type string with its own extractType, so the same message
			// can yield different strings for different constants.
			for (NotificationType type : NotificationType.values()) {
				String msgType = type.getMessageType(msg);
				if (msgType != null) {
					// Key comparison ignores case, but prefix comparison is case-sensitive. For
					// example, "charging.complete.v2" matches CHARGING_COMPLETE by prefix, while
					// "Charging.complete" matches no prefix.
					if ((type.getTypeKey() != null) && ObjectsUtil.equalsIgnoreCase(type.getTypeKey(), msgType)) {
						return type;
					}
					if ((type.getTypePrefix() != null) && msgType.startsWith(type.getTypePrefix())) {
						return type;
					}
				}
			}
			return DEFAULT;
		}

		public final String getMessageType(RemoteMessage msg) {
			if ((msg == null) || CollectionUtil.isEmpty(msg.getData())) {
				return null;
			}
			// Delegates to the constant's own extractType, so the precedence between type and
			// event_type depends on the constant.
			return extractType(msg.getData());
		}

		public String getLink(Map<String, String> data) {
			// Every type reads its link from the same link entry.
			return LINK.getValue(data);
		}

		public String getTypeKey() {
			return eventType;
		}
	}

	//endregion
}
