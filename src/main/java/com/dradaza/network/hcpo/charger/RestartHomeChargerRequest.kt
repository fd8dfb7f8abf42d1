/*
 * Builds the call that restarts one home charger for the session's active user.
 */
package com.dradaza.network.hcpo.charger

import com.dradaza.network.CPNetwork
import retrofit2.Call

class RestartHomeChargerRequest(val deviceId: String) : HCPOChargerManagementBaseApiRequest<Void>() {

    /**
     * Yields null when service or its get() result is null.
     */
    override fun getCall(): Call<Void>? = service?.get()?.let {
        return it.restartHomeCharger(CPNetwork.instance.sessionDetails().activeUserId, deviceId)
    }

}
