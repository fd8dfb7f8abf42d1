/*
 * Exposes station-detail network operations as suspend functions. Each one builds a request object
 * from its arguments and runs it through BaseRepository's executeOnIO, then returns the Result to
 * the caller. The repository holds no state, so calls are independent and can be made in any
 * order.
 */
package com.lannevel.components.repository

import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.stationdetail.GetStationPhotosResponse
import com.dradaza.core.data.stationdetail.TipsResponse
import com.dradaza.network.account.notifyme.NotifyMeOptInRequest
import com.dradaza.network.account.notifyme.NotifyMeOptInRequestParams
import com.dradaza.network.account.notifyme.NotifyMeOptOutRequest
import com.dradaza.network.account.stationdetail.GetTipsRequest
import com.dradaza.network.account.stationdetail.StationPhotosRequest
import com.dradaza.network.account.tip.DeleteTipRequest
import com.dradaza.network.base.BaseRepository
import com.dradaza.network.base.Result
import com.dradaza.network.mapcache.stationdetail.StationDetailApiRequest

class StationDetailRepository: BaseRepository() {

    suspend fun deleteTips(tipID: String) : Result<Void> {
        return executeOnIO(DeleteTipRequest(tipID))
    }

    /**
     * The cached flag is passed unchanged to StationDetailApiRequest, which decides how it is
     * used.
     */
    suspend fun fetchStationDetail(deviceID: String, cached: Boolean) : Result<StationDetails> {
        return executeOnIO(StationDetailApiRequest(deviceID, cached))
    }

    suspend fun fetchStationPhotoList(deviceId:Long, page: Int, pageSize: Int) : Result<GetStationPhotosResponse> {
        return executeOnIO(StationPhotosRequest(deviceId, page, pageSize))
    }

    /**
     * offsetCode may be null and is forwarded as is alongside pageSize.
     */
    suspend fun fetchTipsList(deviceId: Long, pageSize: Int, offsetCode: String?) : Result<TipsResponse> {
        return executeOnIO(GetTipsRequest(deviceId, pageSize, offsetCode))
    }

    suspend fun notifyMeOptInRequest(deviceId: Long) : Result<Void> {
        return executeOnIO(NotifyMeOptInRequest(NotifyMeOptInRequestParams(deviceId,false)))
    }

    suspend fun notifyMeOptOutRequest() : Result<Void> {
        return executeOnIO(NotifyMeOptOutRequest())
    }

}
