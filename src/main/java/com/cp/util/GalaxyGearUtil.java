/*
 * Sends a rich notification through the rich notification SDK, linked by id to an existing Android
 * notification. sendRichNotification initializes the SDK, starts a notification manager, and
 * builds a notification with the app icon, the message as its title, and a large header template.
 * The template's background image is chosen by createBackgroundImage from the prefix of the event
 * id. If initialization fails, the method returns before anything is built or sent.
 */
package com.cp.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.dradaza.core.constants.IConstants;
import com.dradaza.core.log.Log;
import com.coulombtech.R;
import com.samsung.android.sdk.richnotification.Srn;
import com.samsung.android.sdk.richnotification.SrnImageAsset;
import com.samsung.android.sdk.richnotification.SrnRichNotification;
import com.samsung.android.sdk.richnotification.SrnRichNotificationManager;
import com.samsung.android.sdk.richnotification.templates.SrnLargeHeaderTemplate;

public class GalaxyGearUtil implements IConstants
{
	/**
	 * Prefixes are checked in order, and the first match wins. For example, reservation.expired
	 * matches "res" and gets the reservation image, while charging.complete matches no prefix and
	 * gets the fully-charged image.
	 */
	public static SrnImageAsset createBackgroundImage(Context context, String id)
	{
		String name;
		int resId;
		if (id.startsWith("res"))
		{
			name = "samsung_gear_reservation";
			resId = R.drawable.samsung_gear_reservation;
		}
		else if (id.startsWith("power.restored"))
		{
			name = "samsung_gear_power_restored";
			resId = R.drawable.samsung_gear_power_restored;
		}
		else if (id.startsWith("power.reduced"))
		{
			name = "samsung_gear_reduced_power";
			resId = R.drawable.samsung_gear_reduced_power;
		}
		else if (id.startsWith("charging.stopped"))
		{
			name = "samsung_gear_not_charging";
			resId = R.drawable.samsung_gear_not_charging;
		}
		else
		{
			name = "samsung_gear_fully_charged";
			resId = R.drawable.samsung_gear_fully_charged;
		}
		return new SrnImageAsset(context,
			name,
			BitmapFactory.decodeResource(context.getResources(), resId));
	}

	public static void sendRichNotification(Context context, String id, String msg, int notifyID)
	{
		// SRN Initialize
		Srn mSRN = new Srn();
		try
		{
			mSRN.initialize(context);
			Log.e("GalaxyGear", "initialize() OK");
		}
		catch (Exception e)
		{
			Log.e("GalaxyGear", "initialize() Exception: " + e);
			// Returning here skips creating the manager, so no start or stop calls happen.
			return;
		}
		SrnLargeHeaderTemplate template;

		// SRN Notify
		SrnRichNotificationManager srnm = new SrnRichNotificationManager(context);
		// The manager is started before notifying and is stopped once notify returns or throws.
		srnm.start();

		SrnRichNotification noti = new SrnRichNotification(context);

		noti.setAlertType(SrnRichNotification.AlertType.SOUND_AND_VIBRATION);

		SrnImageAsset icon = new SrnImageAsset(context,
			"app_icon",
			BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_cp_logo));
		noti.setIcon(icon);

		// Notification Title
        noti.setTitle(msg);

		// Create template.
        template = new SrnLargeHeaderTemplate();

		// Add an image to template
		template.setBackgroundImage(createBackgroundImage(context, id));

		// Set background color
		template.setBackgroundColor(0x00000000);

		// Add template
		noti.setPrimaryTemplate(template);

		// Attach Android notification
		noti.setAssociatedAndroidNotification(notifyID);

		// Notify
		try
		{
			srnm.notify(noti);
		}
		catch (Exception e)
		{
			Log.e("GalaxyGear", "notify() Exception: " + e);
			return;
		}
		finally
		{
			srnm.stop();
		}
	}
}
