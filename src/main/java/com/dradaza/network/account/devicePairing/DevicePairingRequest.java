package com.dradaza.network.account.devicePairing;

import androidx.annotation.NonNull;

import com.dradaza.core.data.account.DeviceData;
import com.dradaza.network.account.AccountsIxbeNiaApiManager;
import com.dradaza.network.account.BaseAccountsRequest;
import com.dradaza.network.data.account.DevicePairingResponse;

import retrofit2.Call;

/**
 * Pairs a device using a PIN code and device data. Like account creation, it uses
 * AccountsIxbeNiaApiManager instead of getService().
 */
public class DevicePairingRequest extends BaseAccountsRequest<DevicePairingResponse>
{
    @NonNull
    private String pinCode;
    private DeviceData deviceData;


    public DevicePairingRequest(@NonNull String pinCode, @NonNull DeviceData deviceData)
    {
        this.pinCode = pinCode;
        this.deviceData = deviceData;
    }

    @Override
    public Call<DevicePairingResponse> getCall()
    {
        return AccountsIxbeNiaApiManager.getInstance().getAccountApiService().devicePairing(pinCode, deviceData);
    }
}
