/*
 * Builds the call that sends a chosen LED brightness setting for one home charger, with no
 * response body expected.
 */
package com.dradaza.network.hcpo.charger

import com.dradaza.network.account.homecharger.brightness.PutBrightnessSelectionRequestParams
import retrofit2.Call

class PutHomeChargerBrightnessRequest(val deviceId: String, val request: PutBrightnessSelectionRequestParams) : HCPOChargerManagementBaseApiRequest<Void?>() {

    /**
     * Yields null, so no call, when service or its get() result is null.
     */
    override fun getCall(): Call<Void?>? = service?.get()?.let { service ->
        return service.updateLedBrightness(deviceId, request)
    }

}
