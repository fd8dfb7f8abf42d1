/*
 * Registers a device's notification identifier by passing a DeviceData object to the accounts
 * service, and the call returns no body.
 */
package com.dradaza.network.account.registernotification;

import androidx.annotation.Nullable;

import com.dradaza.core.data.account.DeviceData;
import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

@SuppressWarnings("WeakerAccess")
public class RegisterDeviceNotificationIdRequest extends BaseAccountsRequest<Void> {

	private DeviceData deviceData;

	public RegisterDeviceNotificationIdRequest(DeviceData deviceData) {
		this.deviceData = deviceData;
	}

	@Nullable
	@Override
	public Call<Void> getCall() {
		return getService().get().registerDeviceNotificationId(deviceData);
	}
}
