/*
 * Builds the UK-regulation opt-in POST from a user id, charger id and body, all fixed at
 * construction; ChargerManagementRepository creates it.
 */
package com.dradaza.network.hcpo.charger

import com.dradaza.network.data.homecharger.HomeChargerUkRegulationRequestBody
import com.dradaza.network.data.homecharger.KoalaHCUkRegulationResponse
import retrofit2.Call

class PostHChargerUKRegulationRequest(
    private val userId: Long,
    private val deviceId: String,
    private val requestBody: HomeChargerUkRegulationRequestBody
) :
    HCPOChargerManagementBaseApiRequest<KoalaHCUkRegulationResponse>() {
    override fun getCall(): Call<KoalaHCUkRegulationResponse>? = service?.get()?.optInOrOutToUKRegulations(userId, deviceId, requestBody)
}
