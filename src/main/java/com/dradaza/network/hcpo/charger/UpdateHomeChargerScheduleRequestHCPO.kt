/*
 * Builds the call that sends a schedule update for one home charger and expects a
 * HomeChargerSchedule back; unlike the other charger requests here, it passes no user id.
 */
package com.dradaza.network.hcpo.charger

import com.dradaza.network.data.homecharger.HomeChargerSchedule
import com.dradaza.network.mapcache.homecharger.UpdatePandaScheduleParam
import retrofit2.Call

class UpdateHomeChargerScheduleRequestHCPO(val deviceId: String, val schedule: UpdatePandaScheduleParam) : HCPOChargerManagementBaseApiRequest<HomeChargerSchedule>() {

    /**
     * run makes the service the receiver, so the call below is made on it.
     */
    override fun getCall(): Call<HomeChargerSchedule>? = service?.get()?.run {
        return updateHomeChargerSchedule(deviceId, schedule)
    }

}
