/*
 * Asks the accounts service to delete the manual rate plan of the device with the given string ID;
 * there is no response body.
 */
package com.dradaza.network.account.homecharger.settings;

import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class DeleteManualRatePlanRequest extends BaseAccountsRequest<Void> {

    public String deviceId;

    public DeleteManualRatePlanRequest(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public Call<Void> getCall() {
        return getService().get().deleteManualRatePlan(deviceId);
    }
}
