/*
 * Builds the rate-plans GET, keyed by deviceId alone, or null when no service exists.
 */
package com.dradaza.network.hcpo.charger

import com.dradaza.network.data.homecharger.GetRatePlans
import retrofit2.Call

class GetRatePlansRequest(val deviceId: String) : HCPOChargerManagementBaseApiRequest<GetRatePlans>() {
    override fun getCall(): Call<GetRatePlans>? = service?.get()?.getRatePlans(deviceId)
}
