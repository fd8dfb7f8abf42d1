/*
 * Prepares the station-info call: getCall hands the StationInfoRequestParams given at construction
 * to getStationInfo on the map-cache service and returns the Retrofit Call typed to
 * StationInfoResponse.
 */
package com.dradaza.network.mapcache.stationinfo;

import com.dradaza.network.mapcache.BaseMapCacheRequest;
import com.dradaza.network.mapcache.MapCacheApiService;

import retrofit2.Call;

public class StationInfoRequest extends BaseMapCacheRequest<StationInfoResponse> {

  StationInfoRequestParams stationInfoRequestParams;

  public StationInfoRequest(StationInfoRequestParams stationInfoRequestParams) {
    this.stationInfoRequestParams = stationInfoRequestParams;
  }

  @Override
  public Call<StationInfoResponse> getCall() {
    return getService().get().getStationInfo(stationInfoRequestParams);
  }
}
