/*
 * Wraps a MAC address in a request whose call fetches the station activation challenge as a plain
 * string.
 */
package com.dradaza.network.hcpo.org

import retrofit2.Call

class GetEncryptionChallengeForStationActivationRequest(private val macAddress: String) :
    HCPOOrgManagementBaseApiRequest<String>() {
    override fun getCall(): Call<String>? {
        return getService()?.get()?.getEncryptionChallenge(macAddress = macAddress)
    }
}
