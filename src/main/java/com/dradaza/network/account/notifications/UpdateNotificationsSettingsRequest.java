/*
 * Sends a NotificationSettings object to the accounts service's update endpoint and expects no
 * response body.
 */
package com.dradaza.network.account.notifications;

import androidx.annotation.Nullable;

import com.dradaza.core.data.account.NotificationSettings;
import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

@SuppressWarnings("WeakerAccess")
public class UpdateNotificationsSettingsRequest extends BaseAccountsRequest<Void> {
	/**
	 * Package-private and not final, so code in this package can replace the settings before
	 * getCall() builds the call.
	 */
	NotificationSettings notificationSettings;

	public UpdateNotificationsSettingsRequest(NotificationSettings notificationSettings) {
		this.notificationSettings = notificationSettings;

	}

	@Nullable
	@Override
	public Call<Void> getCall() {
		return getService().get().updateNotificationSettings(notificationSettings);
	}
}
