package com.cp.ui.activity.stationDetails;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.analytics.MixpanelWrapper;
import com.dradaza.core.data.account.NotificationSettings;
import com.dradaza.network.account.notifications.GetNotificationsSettingsRequest;
import com.dradaza.network.account.notifyme.NotifyMeOptInRequest;
import com.dradaza.network.account.notifyme.NotifyMeOptInRequestParams;
import com.dradaza.network.account.notifyme.NotifyMeOptOutRequest;
import com.dradaza.network.base.CPResult;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.stationdetaillib.ui.map.recyclerview.MapRecyclerView;
import com.coulombtech.R;
import com.cp.ui.activity.account.notifications.NotificationsActivity;
import com.cp.ui.dialog.NotificationsPermission;
import com.cp.ui.listener.CheckNotificationSettingsListener;
import com.cp.ui.listener.NotifyMeOptInListener;
import com.cp.util.AnalyticsUtil;
import com.cp.util.ToastUtil;
import com.cp.util.log.Log;

public class NotifyMeManager
{
  /**
   * Passed to NotificationsActivity as the label of the screen that opened it.
   */
  public static String EXTRAS_NAVIGATED_FROM_NOTIFY_ME_STATION_DETAIL = "Station Details";

  /**
   * Requests the account's notification settings. Returns the result and notification
   * settings to the {@code CheckNotificationSettingsListener}.
   *
   * @param listener Required {@code CheckNotificationSettingsListener} to get the results
   */
  public static void checkAppNotifySettings(final CheckNotificationSettingsListener listener)
  {
    // Without a listener no request is sent, since no one could receive the result.
    if (listener == null)
    {
      return;
    }

    NetworkCallbackCP onCheckedNotificationSettings = new NetworkCallbackCP()
    {
      @Override
      public void success(Object object)
      {
        success((NotificationSettings)object);
      }

      @Override
      public void failure(NetworkErrorCP networkErrorCP)
      {
        // On failure the settings are always null. Callers must check the result before reading
        // them.
        listener.onCheckNotificationSettingsCompleted(new CPResult(networkErrorCP), null);
      }

      // Overload reached from success(Object) after the cast. It reports a successful result with
      // the loaded settings.
      public void success(NotificationSettings notificationSettings)
      {
        listener.onCheckNotificationSettingsCompleted(new CPResult(), notificationSettings);
      }
    };

    GetNotificationsSettingsRequest notificationsSettingsData = new GetNotificationsSettingsRequest();
    notificationsSettingsData.makeAsync(onCheckedNotificationSettings);
  }

  /**
   * Checks whether the OS notification settings are enabled.
   *
   * @param activity
   *        activity used to check the settings
   * @param promptIfDisabled
   *        If true, will automatically prompt to enable os notifications
   * @return true if notifications are found to be enabled.
   * 		 false if not or for an invalid activity.
   */
  public static boolean checkOSNotifySettings(Activity activity, boolean promptIfDisabled)
  {
    // A null activity counts as disabled, so no prompt is shown.
    if (activity != null)
    {
      return NotificationsPermission.checkSettingsEnabled(activity, promptIfDisabled);
    }

    return false;
  }

  /**
   * Opts in for a charge point for notifications, and gets a listener on the state of this.
   * Use this after the push notification settings are verified with checkAppNotifySettings.
   *
   * @param deviceId - valid ID number to send opt in for
   * @param siteLevel - true for if this is for notifying when any station at a site is available.
   *        where false is for waiting for one unavailable station
   * @param listener - this required callback will tell you details after the network call
   *        has completed
   */
  public static void notifyMeOptIn(final long deviceId,
      final boolean siteLevel, final NotifyMeOptInListener listener)
  {
    // Without a listener no request is sent.
    if (listener == null)
    {
      return;
    }

    // Launch OptIn Request
    NotifyMeOptInRequestParams optInRequestParams = new NotifyMeOptInRequestParams(deviceId,
        siteLevel);
    NotifyMeOptInRequest optInRequest = new NotifyMeOptInRequest(optInRequestParams);

    NetworkCallbackCP notifyMeOptInResponseHandler = new NetworkCallbackCP()
    {
      // Analytics records the type, Site or Station from siteLevel, before the listener runs. This
      // keeps the event even if the listener finishes the activity.
      public void success(Void result)
      {
        MixpanelWrapper.NotifyWhenAvailableType type = siteLevel ?
            MixpanelWrapper.NotifyWhenAvailableType.Site : MixpanelWrapper.NotifyWhenAvailableType.Station;
        AnalyticsWrapper.mMainInstance.trackNotifyWhenAvailable(type, deviceId, AnalyticsWrapper.EventStatus.SUCCESS);
        listener.onNotifyMeOptInCompleted(new CPResult());
      }

      @Override
      public void success(Object object)
      {
        success((Void)object);
      }

      @Override
      public void failure(NetworkErrorCP networkErrorCP)
      {
        MixpanelWrapper.NotifyWhenAvailableType type = siteLevel ?
            MixpanelWrapper.NotifyWhenAvailableType.Site : MixpanelWrapper.NotifyWhenAvailableType.Station;
        // The network error is turned into an event status, so failed opt-ins are tracked as well
        // as successful ones.
        AnalyticsWrapper.mMainInstance.trackNotifyWhenAvailable(type, deviceId, AnalyticsUtil.toEventStatus(networkErrorCP));

        listener.onNotifyMeOptInCompleted(new CPResult(networkErrorCP));
      }
    };

    listener.onNotifyMeOptInStarted();
    optInRequest.makeAsync(notifyMeOptInResponseHandler);
  }

  /**
   *
   * Error when sending an opt-in request to a station has occurred
   *
   * @param context Required context to use
   * @param e Required exception which fired
   */
  public static void onNotifyMeNetworkError(Context context, Exception e)
  {
    // Either argument null means no toast is shown.
    if (context == null || e == null)
    {
      return;
    }
    ToastUtil.showNetworkError(context, e);
  }

  /**
   * Refreshes the station details after being opted in.
   *
   * @param recyclerView
   *        view whose station details are refreshed
   * @param stationId
   *        to refresh station details on after being opted in
   */
  public static void onNotifyMeSuccess(MapRecyclerView recyclerView, long stationId)
  {
    if (recyclerView == null)
    {
      return;
    }
    recyclerView.stationDetailsRefresh(stationId);
  }

  public static void showAppPushNotificationEnable(final Activity activity)
  {
    // A finishing or missing activity cannot host the dialog, so nothing is shown.
    if (activity == null || activity.isFinishing())
    {
      return;
    }
    try
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity)
          .setMessage(R.string.app_notifications_not_enabled)
          .setPositiveButton(R.string.app_notifications_confirm_button_text, new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              Intent intent = NotificationsActivity.createIntent(activity, true, EXTRAS_NAVIGATED_FROM_NOTIFY_ME_STATION_DETAIL);
              // Request code 1001 is the one NotifyMeActivity.onActivityResult waits for.
              activity.startActivityForResult(intent, 1001);
            }
          })
          .setNegativeButton(android.R.string.cancel, null);
      builder.show();
    }
    catch (WindowManager.BadTokenException e)
    {
      // Showing a dialog on a window that is already gone throws this. It is logged rather than
      // rethrown so the caller keeps running.
      Log.d("NotifyMeManager", e.getMessage());
    }
  }

  /**
   * Dialog to stop receiving push notifications. Handles messaging and network request.
   *
   * @param activity
   *        Required activity to show the dialog in
   * @param listener
   *        Required listener for user interface to update upon start and completion of network execution
   */
  public static void showStopNotificationDialog(@NonNull AppCompatActivity activity,
      final NotifyMeOptInListener listener)
  {
    // Without a listener the dialog is not shown at all.
    if (listener == null)
    {
      return;
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
        .setMessage(R.string.notifyme_stop_are_you_sure)
        .setPositiveButton(R.string.notifyme_stop_confirm_button_text, new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            // The started callback fires only after the user confirms and just before the request.
            // Cancelling calls neither callback.
            listener.onNotifyMeOptInStarted();
            NetworkCallbackCP listenerCallback = new NetworkCallbackCP()
            {
              @Override
              public void success(Object object)
              {
                success((Void)object);
              }

              @Override
              public void failure(NetworkErrorCP networkErrorCP)
              {
                // Tracked before the listener runs, in both the failure and success paths.
                AnalyticsWrapper.mMainInstance.trackStopNotifyWhenAvailable(AnalyticsUtil.toEventStatus(networkErrorCP));
                listener.onNotifyMeOptInCompleted(new CPResult(networkErrorCP));
              }

              public void success(Void nothing)
              {
                AnalyticsWrapper.mMainInstance.trackStopNotifyWhenAvailable(AnalyticsWrapper.EventStatus.SUCCESS);
                listener.onNotifyMeOptInCompleted(new CPResult());
              }
            };
            new NotifyMeOptOutRequest().makeAsync(listenerCallback);
          }
        })
        .setNegativeButton(android.R.string.cancel, null);
    builder.show();
  }
}
