/*
 * Builds the address GET for a charger; the active user id is read from the session each time
 * getCall runs, not at construction.
 */
package com.dradaza.network.hcpo.charger

import com.dradaza.network.CPNetwork
import com.dradaza.network.data.homecharger.HomeChargerAddress
import retrofit2.Call

class GetHomeChargerAddressRequest(val deviceId: String) : HCPOChargerManagementBaseApiRequest<HomeChargerAddress>() {

    override fun getCall(): Call<HomeChargerAddress>? = service?.get()?.getHomeChargerAddress(
            /* userId= */ CPNetwork.instance.sessionDetails().activeUserId,
            deviceId
        )
}
