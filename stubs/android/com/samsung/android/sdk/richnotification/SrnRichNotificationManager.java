// Stand-in for the Samsung rich-notification SDK's SrnRichNotificationManager
// (com.samsung.android.sdk.richnotification), a device SDK that no registry serves. No wearable is
// connected here: a notification is accepted once the manager is started, and goes nowhere.
package com.samsung.android.sdk.richnotification;

import android.content.Context;

import java.util.UUID;

public class SrnRichNotificationManager {
    private boolean started;

    public SrnRichNotificationManager(Context context) {
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public UUID notify(SrnRichNotification notification) {
        if (!started) {
            throw new IllegalStateException("start() has not been called");
        }
        return notification.getId();
    }
}
