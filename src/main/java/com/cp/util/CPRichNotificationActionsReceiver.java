package com.cp.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.util.NotificationsUtil;
import com.dradaza.network.account.waitlist.LeaveWaitlistRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.waitlist.WaitlistApiResponse;
import com.dradaza.network.waitlist.community.WaitlistApiAcceptRequest;
import com.dradaza.network.waitlist.community.WaitlistApiSnoozeRequest;
import com.cp.session.UserSession;
import com.cp.session.waitlist.WaitlistSession;
import com.cp.util.log.Log;

/**
 * Class usd as a receiver to handle the rich notifications actions the users can use (Accept, Snooze, Leave)
 */

public class CPRichNotificationActionsReceiver extends BroadcastReceiver
{
	public CPRichNotificationActionsReceiver()
	{
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Action matching ignores case. A missing or unknown ACTION sends no request, but the
		// notification is still cancelled and the user status still refreshed below.
		String actionName = intent.getStringExtra("ACTION");
		String notificationCategory = intent.getStringExtra("CATEGORY");
		if (actionName != null && actionName.equalsIgnoreCase("ACCEPT"))
		{
			//Accept the offer
			String wlToken = intent.getStringExtra("wlToken");
			performAcceptAction(wlToken, notificationCategory);
		}
		else if (actionName != null && actionName.equalsIgnoreCase("SNOOZE"))
		{
			//Snooze the offer
			String wlToken = intent.getStringExtra("wlToken");
			performSnoozeAction(wlToken, notificationCategory);
		}
		else if (actionName != null && actionName.equalsIgnoreCase("LEAVE"))
		{
			//Leave Waitlist from rich push notifications
			performLeaveWaitlistAction(notificationCategory);
		}

		//Cancel notification
		int dismissId = intent.getIntExtra("NOTIFICATION_ID", 1012);
		// This runs for every intent, whatever the action. A missing NOTIFICATION_ID extra falls
		// back to the fixed default id.
		NotificationsUtil.cancelNotification(context, dismissId);

		//Refresh user status.
		UserSession.getInstance().requestUserStatus();
	}

	/**
	 * performAcceptAction performs the accept action from Rich Push notification if the action name is Accept.
	 * @param wlToken
	 * @param notificationCategory
	 */
	public void performAcceptAction(String wlToken, String notificationCategory)
	{
		//Use token from session if not null.
		Log.d("CPRichNotificationActionsReceiver", "PerformAcceptAction with Token " + WaitlistSession.getInstance().getLastState().getToken());
		// A wlToken extra is required even though the session token is preferred below. Without it
		// nothing is tracked or sent.
		if (wlToken == null)
		{
			return;
		}
		String token = WaitlistSession.getInstance().getLastState().getToken();
		AnalyticsWrapper.mMainInstance.trackWaitlistRichPushNotifcationAction("ACCEPT", notificationCategory);
		// The session token wins, and the intent's token is used only when the session has none.
		token = token != null ? token : wlToken;

		// The outcome is only logged. The status refresh in onReceive is not triggered by this
		// callback.
		new WaitlistApiAcceptRequest(token).makeAsync(new NetworkCallbackCP<WaitlistApiResponse>()
		{
			@Override
			public void success(WaitlistApiResponse reply)
			{
				Log.d("CPRichNotificationActionsReceiver", "Successfully executed Accept Waitlist from Rich Push notification");
			}

			@Override
			public void failure(NetworkErrorCP err)
			{
				Log.d("CPRichNotificationActionsReceiver", "Failed to accept Waitlist offer from Rich Push notification");
			}
		});
	}

	/**
	 * performLeaveWaitlistAction performs the leave action from Rich Push Notification if the user chooses to leave the Waitlist..
	 * @param notificationCategory
	 */
	public void performLeaveWaitlistAction(String notificationCategory)
	{
		Log.d("CPRichNotificationActionsReceiver", "PerformLeaveWaitlistAction with Token " + WaitlistSession.getInstance().getLastState().getToken());
		AnalyticsWrapper.mMainInstance.trackWaitlistRichPushNotifcationAction("LEAVE", notificationCategory);

		// Leaving needs no token, so unlike accept and snooze this runs even when the intent
		// carries no wlToken.
		new LeaveWaitlistRequest().makeAsync(new NetworkCallbackCP<Void>()
		{
			@Override
			public void success(Void reply)
			{
				Log.d("CPRichNotificationActionsReceiver", "Successfully left Waitlist from Rich Push notification");

			}

			@Override
			public void failure(NetworkErrorCP err)
			{
				Log.d("CPRichNotificationActionsReceiver", "Failed to Leave Waitlist from Rich Push notification");
			}
		});
	}
	/**
	 * performSnoozeAction performs the snooze action from Rich Push Notification if the user chooses to snooze
	 * the offer.
	 * @param wlToken
	 * @param notificationCategory
	 */
	public void performSnoozeAction(String wlToken, String notificationCategory)
	{
		//Use token from session if not null.
		Log.d("CPRichNotificationActionsReceiver", "PerformSnoozeAction with Token " + WaitlistSession.getInstance().getLastState().getToken());

		// Same rule as accept: without a wlToken extra there is no analytics event and no request.
		if (wlToken == null)
		{
			return;
		}
		String token = WaitlistSession.getInstance().getLastState().getToken();
		AnalyticsWrapper.mMainInstance.trackWaitlistRichPushNotifcationAction("SNOOZE", notificationCategory);
		// The session token is preferred, and the intent's token is the fallback.
		token = token != null ? token : wlToken;

		// This always asks for the SNOOZE_30 option, and the result is only logged.
		new WaitlistApiSnoozeRequest(token, WaitlistApiSnoozeRequest.SNOOZE_30).makeAsync(new NetworkCallbackCP<WaitlistApiResponse>()
		{
			@Override
			public void success(WaitlistApiResponse reply)
			{
				Log.d("CPRichNotificationActionsReceiver", "Successfully executed Snooze Waitlist from Rich Push notification");

			}

			@Override
			public void failure(NetworkErrorCP err)
			{
				Log.d("CPRichNotificationActionsReceiver", "Failed to Snooze Waitlist from Rich Push notification");

			}
		});
	}
}
