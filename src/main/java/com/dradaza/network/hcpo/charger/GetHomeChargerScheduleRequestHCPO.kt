/*
 * Builds the schedule GET keyed only by deviceId; no user id goes into the path.
 */
package com.dradaza.network.hcpo.charger

import com.dradaza.network.data.homecharger.HomeChargerSchedule
import retrofit2.Call

class GetHomeChargerScheduleRequestHCPO(val deviceId: String) : HCPOChargerManagementBaseApiRequest<HomeChargerSchedule>() {

    override fun getCall(): Call<HomeChargerSchedule>? = service?.get()?.getHomeChargerSchedule(deviceId)
}
