/*
 * Sets a device's charge current limit through the gateway service and expects no response body.
 */
package com.dradaza.network.account.homecharger.chargecurrent;

import com.dradaza.network.gateway.BaseGatewayRequest;

import retrofit2.Call;

public class PutChargeCurrentSelectionRequest extends BaseGatewayRequest<Void> {

    private PutChargeCurrentSelectionRequestParams params;
    /**
     * Numeric here, unlike the string device IDs used by the brightness and rate plan requests.
     */
    private long deviceId;

    public PutChargeCurrentSelectionRequest(long deviceId, PutChargeCurrentSelectionRequestParams params) {
        this.deviceId = deviceId;
        this.params = params;
    }

    @Override
    public Call<Void> getCall() {
        return getService().get().putChargeCurrentLimit(deviceId, params);
    }
}
