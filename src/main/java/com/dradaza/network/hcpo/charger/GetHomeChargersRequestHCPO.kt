/*
 * Builds the charger-list GET for a given userId; ChargerManagementRepository.getHomeChargers uses
 * this request.
 */
package com.dradaza.network.hcpo.charger

import com.dradaza.network.hcpo.charger.response.HomeChargerResponse
import retrofit2.Call

class GetHomeChargersRequestHCPO(private val userId: Long) : HCPOChargerManagementBaseApiRequest<HomeChargerResponse>() {
    override fun getCall(): Call<HomeChargerResponse>? = service?.get()?.getHomeChargers(userId)
}
