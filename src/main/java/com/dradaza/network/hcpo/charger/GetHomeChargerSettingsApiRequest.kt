/*
 * Builds the configurations GET for a charger; the session's active user id is fetched on every
 * getCall, so a later user switch is picked up.
 */
package com.dradaza.network.hcpo.charger

import com.dradaza.network.CPNetwork
import com.dradaza.network.data.php.GetHomeChargerSettingsResponse
import retrofit2.Call

class GetHomeChargerSettingsApiRequest(val deviceId: String) :
    HCPOChargerManagementBaseApiRequest<GetHomeChargerSettingsResponse>() {

    override fun getCall(): Call<GetHomeChargerSettingsResponse>? = service?.get()?.getHomeChargerSettings(
            /* userId= */ CPNetwork.instance.sessionDetails().activeUserId,
            deviceId
        )
}
