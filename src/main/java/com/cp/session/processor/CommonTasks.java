/*
 * Builds plain-text blocks for support and feedback mail. Each line is a localized label from
 * string resources, a space, the value and a newline. The user block holds the username, push
 * token and device notification id. The device block holds a fixed app version string and Build
 * fields, and the session block holds the crash-log session id. The home block holds a device id
 * and the charger status as JSON. setMailAttachmentUriPermissions grants each app that can handle
 * a mail intent access to a shared attachment URI.
 */
package com.cp.session.processor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dradaza.core.data.account.User;
import com.dradaza.network.data.homecharger.HomeChargerStatus;
import com.coulombtech.R;
import com.cp.service.GMS;
import com.cp.session.Session;
import com.cp.util.CrashLog;
import com.cp.util.JsonUtil;
import com.cp.util.TimeUtil;

import java.util.List;

public class CommonTasks
{
	public static String formatUserInfo(Context context)
	{
		String username = Session.getActiveUsername();
		// A null or empty username both become "Anonymous", so the line never ends blank.
		username = TextUtils.isEmpty(username) ? "Anonymous" : username;

		StringBuilder b = new StringBuilder();
		b.append(context.getString(R.string.feedback_username)).append(" ").append(username).append("\n");
		b.append(context.getString(R.string.feedback_fcm_token)).append(" ").append(GMS.Token.FCM.getToken(context)).append("\n");
		b.append(context.getString(R.string.feedback_push_notification_token)).append(" ").append(Session.getDeviceData().notificationId).append("\n");
		return b.toString();
	}

	public static String formatDeviceInfo(Context context)
	{
		String app_ver = "6.20.3-1621-29385";

		StringBuilder b = new StringBuilder();
		b.append(context.getString(R.string.app_version)).append(" ").append(app_ver).append("\n");

		b.append(context.getString(R.string.device_os)).append(" ").append("Android").append("\n");
		// Example: API level 34 with release "14" on a release build produces "34 (14) REL".
		b.append(context.getString(R.string.device_os_version)).append(" ").append(Build.VERSION.SDK_INT).append(" (" + Build.VERSION.RELEASE + ") " + Build.VERSION.CODENAME).append("\n");
		b.append(context.getString(R.string.manufacturer)).append(" ").append(Build.MANUFACTURER).append("\n");
		b.append(context.getString(R.string.device_model)).append(" ").append(Build.MODEL).append("\n");
		b.append(context.getString(R.string.device)).append(" ").append(Build.DEVICE).append("\n");
		b.append(context.getString(R.string.brand)).append(" ").append(Build.BRAND).append("\n");
		b.append(context.getString(R.string.product)).append(" ").append(Build.PRODUCT).append("\n");
		return b.toString();
	}

	public static String formatSessionInfo(Context context)
	{
		StringBuilder b = new StringBuilder();
		b.append(context.getString(R.string.debug_session_id)).append(" ").append(CrashLog.getSessionId()).append("\n");
		return b.toString();
	}

	public static String formatFeedbackEmailBody(Context context)
	{
		StringBuilder b = new StringBuilder();
		// The three newlines leave empty lines under the instructions for the user to type into.
		b.append(context.getString(R.string.feedback_instructions)).append("\n\n\n");
		String time = TimeUtil.getSimpleTimeFormat(System.currentTimeMillis(), null);
		String date = TimeUtil.getSimpleMonthDateYearFormat(System.currentTimeMillis());
		// The time comes before the date, joined by a comma and a space.
		b.append(context.getString(R.string.feedback_timestamp)).append(time).append(", ").append(date).append("\n");
		// The station address and screenshot labels stand alone as prompts, each followed by a
		// blank line.
		b.append(context.getString(R.string.feedback_station_address)).append("\n\n");
		b.append(context.getString(R.string.feedback_screenshot)).append("\n\n");
		b.append(context.getString(R.string.em_dash));
		User user = Session.getActiveUser();
		// The signature after the em dash is the active user's full name, or "Anonymous" when no
		// user is signed in.
		b.append((user == null) ? "Anonymous" : user.fullName).append("\n");
		return b.toString();
	}

	public static String formatHomeInfo(Context context, long deviceId, HomeChargerStatus status)
	{
		// The status object is embedded as its JSON text rather than field by field.
		String homeChargerStatus = JsonUtil.toJson(status);
		StringBuilder b = new StringBuilder();
		b.append(context.getString(R.string.debug_home_charger_device_id)).append(" ").append(deviceId).append("\n");
		b.append(context.getString(R.string.debug_home_charger_status)).append(" ").append(homeChargerStatus).append("\n");
		return b.toString();
	}

	public static void setMailAttachmentUriPermissions(Context context, Uri uri, Intent intent)
	{
		PackageManager pm = context.getPackageManager();

		// Grant read/write access to the attachment to every app that can handle the intent
		List<ResolveInfo> resInfoList = pm.queryIntentActivities(intent, 0);
		for (ResolveInfo resolveInfo : resInfoList)
		{
			String packageName = resolveInfo.activityInfo.packageName;
			// Grants go through the application context, so both read and write are given to each
			// resolving package.
			context.getApplicationContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
	}
}
