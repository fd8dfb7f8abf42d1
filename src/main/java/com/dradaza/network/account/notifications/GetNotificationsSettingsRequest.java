/*
 * Builds the Retrofit call that reads the notification settings from the accounts service, with
 * the response parsed into a NotificationSettings object.
 */
package com.dradaza.network.account.notifications;

import androidx.annotation.Nullable;

import com.dradaza.core.data.account.NotificationSettings;
import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class GetNotificationsSettingsRequest extends BaseAccountsRequest<NotificationSettings> {
	@Nullable
	@Override
	public Call<NotificationSettings> getCall() {
		return getService().get().getNotificationSettings();
	}
}
