/*
 * Paged request for a station's photos. The device id, page and page size are stored at
 * construction and passed in that order to getStationPhotos, which yields a
 * GetStationPhotosResponse.
 */
package com.dradaza.network.account.stationdetail;

import com.dradaza.core.data.stationdetail.GetStationPhotosResponse;
import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class StationPhotosRequest extends BaseAccountsRequest<GetStationPhotosResponse> {
    long deviceId;
    int page;
    int size;

    /**
     * Constructor
     *
     * @param deviceId
     * @param page
     * @param size
     */
    public StationPhotosRequest(final long deviceId, int page, int size) {
        this.deviceId = deviceId;
        this.page = page;
        this.size = size;
    }

    @Override
    public Call<GetStationPhotosResponse> getCall() {
        return getService().get().getStationPhotos(deviceId, page, size);
    }
}
