/*
 * Performs one delayed retry of the activity's in-app alert data load, after handleInAppAlertData
 * finds the data missing.
 */
package com.cp.ui.activity.account.notifications;

public class RetryLoadRunnable implements Runnable {

    public final NotificationsActivity activity;

    public RetryLoadRunnable(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The count is raised before the reload, so the next check against maxRetryCount sees this
        // attempt.
        NotificationsActivity.setRetryCount(activity, NotificationsActivity.getRetryCount(activity) + 1);
        NotificationsActivity.invokeLoadInAppAlertData(activity);
    }
}
