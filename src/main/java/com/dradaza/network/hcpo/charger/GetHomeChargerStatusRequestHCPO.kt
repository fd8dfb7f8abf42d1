/*
 * Builds the status GET for one charger of the session's user.
 */
package com.dradaza.network.hcpo.charger

import com.dradaza.network.CPNetwork
import com.dradaza.network.data.homecharger.HomeChargerStatus
import retrofit2.Call

class GetHomeChargerStatusRequestHCPO(val deviceId: String) :
    HCPOChargerManagementBaseApiRequest<HomeChargerStatus>() {

    /**
     * Captured once at construction, so session changes made afterwards don't reach this request.
     */
    val userId = CPNetwork.instance.sessionDetails().activeUserId

    override fun getCall(): Call<HomeChargerStatus>? = service?.get()?.getHomeChargerStatus(userId, deviceId)
}
