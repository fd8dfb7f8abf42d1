/*
 * Receives localized alert data on the main thread, or null when none exists.
 */
package com.dradaza.baseandroidcomponents.inAppAlert;

public interface RemoteConfigInAppNotificationsDataHandler<T> {
    void handleData(T data);
}
