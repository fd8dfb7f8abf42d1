/*
 * Builds the charge-amperage-limit PUT; named arguments bind deviceId to the path and request to
 * the body, and the Void result carries no data.
 */
package com.dradaza.network.hcpo.charger

import com.dradaza.network.account.homecharger.chargecurrent.PutChargeCurrentSelectionRequestParams
import retrofit2.Call

class PutChargeCurrentLimitRequest(val deviceId: String, val request: PutChargeCurrentSelectionRequestParams) :
    HCPOChargerManagementBaseApiRequest<Void>() {

    override fun getCall(): Call<Void>? = service?.get()?.updateChargeAmperageLimit(
            deviceId = deviceId, request = request
        )
}
