/*
 * Wraps charger-management requests in suspend calls: each method builds a request object, passes
 * it to executeOnIO and returns whatever Result that yields.
 */
package com.dradaza.network.hcpo.charger

import com.dradaza.network.base.Result
import com.dradaza.network.data.homecharger.HomeChargerUkRegulationRequestBody
import com.dradaza.network.data.homecharger.KoalaHCUkRegulationResponse
import com.dradaza.network.hcpo.charger.response.HomeChargerResponse

class ChargerManagementRepository : com.dradaza.network.base.BaseRepository() {

    suspend fun getHomeChargers(userId: Long): Result<HomeChargerResponse> {
        return executeOnIO(GetHomeChargersRequestHCPO(userId))
    }

    suspend fun postChargerUKRegulationFlag(
        userId: Long,
        deviceId: String,
        optIn: Boolean
    ): Result<KoalaHCUkRegulationResponse> {
        // optIn is wrapped in a HomeChargerUkRegulationRequestBody, while userId and deviceId
        // become path segments of the POST.
        return executeOnIO(
            PostHChargerUKRegulationRequest(
                userId, deviceId, requestBody = HomeChargerUkRegulationRequestBody(
                    optIn
                )
            )
        )
    }
}
