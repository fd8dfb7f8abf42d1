/*
 * Builds the charger-list Call for a given userId, or null when no service is available.
 */
package com.dradaza.network.hcpo.charger

import com.dradaza.network.hcpo.charger.response.HomeChargerResponse
import retrofit2.Call

class GetChargersRequest(private val userId: Long) : HCPOChargerManagementBaseApiRequest<HomeChargerResponse>() {
    override fun getCall(): Call<HomeChargerResponse>? = service?.get()?.getHomeChargers(userId)
}
