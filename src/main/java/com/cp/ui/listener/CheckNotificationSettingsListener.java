/*
 * Callback that hands back the result of a notification-settings check together with the settings
 * it produced.
 */
package com.cp.ui.listener;

import com.dradaza.core.data.account.NotificationSettings;
import com.dradaza.network.base.CPResult;

public interface CheckNotificationSettingsListener {

    void onCheckNotificationSettingsCompleted(CPResult result, NotificationSettings settings);
}
