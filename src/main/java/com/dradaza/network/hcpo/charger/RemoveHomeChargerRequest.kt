/*
 * Builds the call that removes one home charger from the session's active user's account.
 */
package com.dradaza.network.hcpo.charger

import com.dradaza.network.CPNetwork
import retrofit2.Call

class RemoveHomeChargerRequest(val deviceId: String) : HCPOChargerManagementBaseApiRequest<Void>() {

    /**
     * The user id is read when the call is built, not at construction.
     */
    override fun getCall(): Call<Void>? = service?.get()?.let { service ->
        return service.removeHomeChargerFromAccount(CPNetwork.instance.sessionDetails().activeUserId, deviceId)
    }

}
