// Stand-in for the Samsung rich-notification SDK's SrnRichNotification
// (com.samsung.android.sdk.richnotification), a device SDK that no registry serves.
// It holds what the app sets on a rich notification.
package com.samsung.android.sdk.richnotification;

import android.content.Context;

import com.samsung.android.sdk.richnotification.templates.SrnPrimaryTemplate;

import java.util.UUID;

public class SrnRichNotification {
    public enum AlertType {
        SILENCE, SOUND, VIBRATION, SOUND_AND_VIBRATION
    }

    private final UUID id = UUID.randomUUID();
    private AlertType alertType = AlertType.SILENCE;
    private SrnImageAsset icon;
    private String title;
    private SrnPrimaryTemplate primaryTemplate;
    private int associatedAndroidNotification;

    public SrnRichNotification(Context context) {
    }

    UUID getId() {
        return id;
    }

    public void setAlertType(AlertType alertType) {
        this.alertType = alertType;
    }

    public void setIcon(SrnImageAsset icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrimaryTemplate(SrnPrimaryTemplate template) {
        this.primaryTemplate = template;
    }

    public void setAssociatedAndroidNotification(int notificationId) {
        this.associatedAndroidNotification = notificationId;
    }
}
