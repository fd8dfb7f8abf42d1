/*
 * Asks the accounts service for the notify-me status of one device and returns a
 * NotifyMeSiteStatus parsed from the response.
 */
package com.dradaza.network.account.notifyme;

import androidx.annotation.Nullable;

import com.dradaza.network.account.BaseAccountsRequest;
import com.dradaza.network.data.map.NotifyMeSiteStatus;

import retrofit2.Call;

@SuppressWarnings("WeakerAccess")
public class NotifyMeSiteStatusRequest extends BaseAccountsRequest<NotifyMeSiteStatus> {
	private final long deviceId;

	public NotifyMeSiteStatusRequest(long deviceId) {
		this.deviceId = deviceId;
	}

	@Nullable
	@Override
	public Call<NotifyMeSiteStatus> getCall() {
		// The same device id fills both arguments of the service method.
		return getService().get().getNotifyMeSiteStatus(deviceId, deviceId);
	}
}
