package com.cp.dependencyprovider;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cp.CpApplication;
import com.cp.service.stationPhotos.PhotoUploadService;
import com.cp.service.stationPhotos.SchedulePhotoUploadReceiver;
import com.cp.session.routes.Shortcuts;

/**
 * Builds and starts, for the core module, the app's photo upload components and the app settings
 * screen.
 */
public class CPCoreLaunchIntentProvider implements com.dradaza.core.dependencies.LaunchIntentUtility {
    /**
     * The broadcast that SchedulePhotoUploadReceiver turns into one upload pass. The flags are
     * passed through, so FLAG_NO_CREATE only looks up a scheduled retry.
     */
    @Override
    public PendingIntent getSchedulePhotoUploadIntent(int flags) {
        Context context = CpApplication.getInstance();
        Intent intent = new Intent(context, SchedulePhotoUploadReceiver.class);
        intent.setAction("com.cp.service.stationphotos.startPhotoUpload");
        return PendingIntent.getBroadcast(context, 0, intent, flags);
    }

    @Override
    public void launchPhotoUploadService() {
        Context context = CpApplication.getInstance();
        PhotoUploadService.enqueueWork(context, new Intent(context, PhotoUploadService.class));
    }

    @Override
    public void launchAppDetailSettingsPermission(Activity context) {
        Shortcuts.APP_DETAILS_SETTINGS_PERMISSIONS.launch(context);
    }
}
