/*
 * Builds the call that sends a new address for one home charger, expecting a HomeChargerAddress
 * back.
 */
package com.dradaza.network.hcpo.charger

import com.dradaza.network.CPNetwork
import com.dradaza.network.data.homecharger.HomeChargerAddress
import retrofit2.Call

class UpdateHomeChargerAddressRequest(val deviceId: String, val homeChargerAddress: HomeChargerAddress) : HCPOChargerManagementBaseApiRequest<HomeChargerAddress>() {

    /**
     * The active user id is read from the session when the call is built, and no call is built
     * without a service.
     */
    override fun getCall(): Call<HomeChargerAddress>? = service?.get()?.let { service ->
        return service.updateHomeChargerAddress(CPNetwork.instance.sessionDetails().activeUserId, deviceId, homeChargerAddress)
    }

}
