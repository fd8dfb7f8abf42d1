/*
 * Clears the widget's cached station lists for the "Available" and "All" filters when the device
 * is unlocked, then asks the widget to refresh.
 */
package com.dradaza.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cp.session.Schedulers;
import com.cp.session.prefs.SharedPrefs;
import com.cp.util.log.Log;

public class CheckDeviceUnlockStateReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (action.equals(Intent.ACTION_USER_PRESENT)) {
      // An empty string is stored under each filter key, so the next refresh cannot reuse station
      // data cached before the unlock.
      SharedPrefs.putCachedStationListForWidget("", "Available");
      SharedPrefs.putCachedStationListForWidget("", "All");
      Log.d(WidgetProvider.TAG, "Unlock Device Broadcast Received, Refresh widget");
      Schedulers.MAIN.handler().postDelayed(() ->
          WidgetUtil.refreshWidget(context.getApplicationContext(), AppWidgetManager.ACTION_APPWIDGET_UPDATE, null), 100);
    }
  }
}
