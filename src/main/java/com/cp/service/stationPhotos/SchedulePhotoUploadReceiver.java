/*
 * Enqueues PhotoUploadService work when a broadcast's action matches the photo-upload action
 * string, ignoring case. Any other action is ignored.
 */
package com.cp.service.stationPhotos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cp.CpApplication;

/**
 * Broadcast receiver to schedule photo uploads.
 */
public class SchedulePhotoUploadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.cp.service.stationphotos.startPhotoUpload".equalsIgnoreCase(intent.getAction())) {
            PhotoUploadService.enqueueWork(context,
                    new Intent(CpApplication.getInstance(), PhotoUploadService.class));
        }
    }
}
