/*
 * Issues the station-list lookup: the StationListRequestParams fixed at construction go to
 * getStationList on the map-cache service, and getCall returns that Retrofit Call typed to
 * StationListResponse.
 */
package com.dradaza.network.mapcache.stationlist;

import com.dradaza.network.mapcache.BaseMapCacheRequest;
import com.dradaza.network.mapcache.MapCacheApiService;

import retrofit2.Call;

public class StationListApiRequest extends BaseMapCacheRequest<StationListResponse> {

  private StationListRequestParams stationListRequestParams;

  public StationListApiRequest(StationListRequestParams stationListRequestParams) {
    this.stationListRequestParams = stationListRequestParams;
  }

  @Override
  public Call<StationListResponse> getCall() {
    return getService().get().getStationList(stationListRequestParams);
  }
}
