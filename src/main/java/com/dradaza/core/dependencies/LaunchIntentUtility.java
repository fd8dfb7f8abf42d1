/*
 * Declares app-side hooks to start or schedule photo uploads and to open a permission settings
 * screen.
 */
package com.dradaza.core.dependencies;

import android.app.Activity;
import android.app.PendingIntent;

public interface LaunchIntentUtility {
    PendingIntent getSchedulePhotoUploadIntent(int retry);

    void launchPhotoUploadService();

    void launchAppDetailSettingsPermission(Activity context);
}
