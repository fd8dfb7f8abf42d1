/*
 * Wraps a station-details lookup for one device; getCall passes the device id and the useCache
 * flag, both fixed at construction, to getStationDetails and returns the resulting Retrofit Call.
 */
package com.dradaza.network.mapcache.stationdetail;

import com.dradaza.core.data.map.StationDetails;
import com.dradaza.network.mapcache.BaseMapCacheRequest;
import com.dradaza.network.mapcache.MapCacheApiService;

import retrofit2.Call;

public class StationDetailApiRequest extends BaseMapCacheRequest<StationDetails> {

  private String deviceId;
  private boolean useCache;

  public StationDetailApiRequest(String deviceId, boolean useCache) {
    this.deviceId = deviceId;
    this.useCache = useCache;
  }

  @Override
  public Call<StationDetails> getCall() {
    return getService().get().getStationDetails(deviceId, useCache);
  }
}
