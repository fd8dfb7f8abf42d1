/*
 * Sends a manual rate plan for one device as a call with no response body, built from the device
 * id and plan given at construction.
 */
package com.dradaza.network.hcpo.charger;

import com.dradaza.network.data.homecharger.ManualRatePlan;

import retrofit2.Call;

public class ManualRatePlanRequest extends HCPOChargerManagementBaseApiRequest<Void> {

    public String deviceId;
    public ManualRatePlan manualRatePlan;

    public ManualRatePlanRequest(String deviceId, ManualRatePlan manualRatePlan)
    {
        this.deviceId = deviceId;
        this.manualRatePlan = manualRatePlan;
    }

    @Override
    public Call<Void> getCall()
    {
        // The fields are public and read only here, so changing them between construction and
        // getCall changes what is sent.
        return getService().get().setManualRatePlan(deviceId, manualRatePlan);
    }
}
