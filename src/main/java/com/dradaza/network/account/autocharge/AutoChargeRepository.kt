/*
 * Fetches supported-vehicle details and looks up a VIN, each by wrapping its input in a request
 * that executeOnIO runs on the IO dispatcher.
 */
package com.dradaza.network.account.autocharge

import com.dradaza.network.base.BaseRepository
import com.dradaza.network.base.Result

class AutoChargeRepository : BaseRepository() {
    suspend fun getSupportedVehicleDetails(
        supportedVehiclePayload:
        SupportedVehiclePayload
    ): Result<List<SupportedVehicleResponse>> {
        return executeOnIO(SupportedVehicleRequest(supportedVehiclePayload))
    }

    suspend fun vinLookUp(mVinNumber: String): Result<VinLookupResponse> {
        return executeOnIO(VinLookupRequest(mVinNumber))
    }
}
