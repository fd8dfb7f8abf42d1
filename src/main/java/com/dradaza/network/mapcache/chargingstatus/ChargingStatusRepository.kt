package com.dradaza.network.mapcache.chargingstatus

import com.dradaza.network.base.BaseRepository
import com.dradaza.network.base.Result
import com.dradaza.network.driverbff.GetSessionDetailsApiRequest

/**
 * The class implements the repository to fetch the charging status details for the given
 * session.
 */
class ChargingStatusRepository : BaseRepository() {
    /**
     * Fetches details for one session; the session id and params go unchanged into
     * GetSessionDetailsApiRequest.
     */
    suspend fun getChargingStatus(
        sessionId: Long,
        requestParams: ChargingStatusRequestParams
    ): Result<ChargingStatusResponse> {
        return executeOnIO(
            GetSessionDetailsApiRequest(
                sessionId, requestParams
            )
        )
    }
}
