package com.cp.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.constants.IConstants;
import com.cp.ui.activity.launcher.LauncherActivity;
import com.cp.ui.activity.map.MapActivityStatics;
import com.cp.util.log.Log;

/**
 * Class used as a receiver for the messages the Android Auto screens send to the phone app by
 * explicit component: record the Android Auto user in Mixpanel, or open the charging session,
 * payment or login screen on the phone.
 */

public class CPAndroidAutoMessageReceiver extends BroadcastReceiver
{
	public CPAndroidAutoMessageReceiver()
	{
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A missing or unknown ACTION_KEY does nothing.
		String actionName = intent.getStringExtra(IConstants.ACTION_KEY);
		Log.d("CPAndroidAutoMessageReceiver", "Message from Android Auto: " + actionName);
		if (IConstants.EXTRA_MIXPANEL_RECORD.equals(actionName))
		{
			//Mark the user profile as an Android Auto user
			AnalyticsWrapper.mMainInstance.setUserHasAndroidAuto();
		}
		else if (IConstants.EXTRA_OPEN_CHARGING_ACTIVITY.equals(actionName))
		{
			//Open the charging session started from the car
			long sessionId = intent.getLongExtra("SESSION_ID_KEY", 0);
			context.startActivity(MapActivityStatics.buildMapRelaunchIntentToShowChargingSession(context, sessionId, IConstants.EXTRA_LAUNCH_SOURCE_ANDROID_AUTO));
		}
		else if (IConstants.EXTRA_OPEN_PAYMENT_ACTIVITY.equals(actionName))
		{
			//Open the payment type screen to add a payment method
			Intent paymentIntent = MapActivityStatics.buildMapRelaunchIntentToShowPaymentType(context);
			// NEW_TASK because a receiver's context is not an Activity.
			paymentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(paymentIntent);
		}
		else if (IConstants.EXTRA_OPEN_LOGIN_ACTIVITY.equals(actionName))
		{
			//The launcher opens the login when there is no session
			Intent loginIntent = new Intent(context, LauncherActivity.class);
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(loginIntent);
		}
	}
}
