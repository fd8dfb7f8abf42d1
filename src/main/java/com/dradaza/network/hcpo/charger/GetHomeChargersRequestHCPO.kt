package com.dradaza.network.hcpo.charger

import com.dradaza.network.hcpo.charger.response.HomeChargerResponse
import retrofit2.Call

/**
 * Uses the userId passed in rather than the session's active user.
 */
class GetHomeChargersRequestHCPO(private val userId: Long) : HCPOChargerManagementBaseApiRequest<HomeChargerResponse>() {
    override val call: Call<HomeChargerResponse>?
        get() = service?.get()?.getHomeChargers(userId)
}
