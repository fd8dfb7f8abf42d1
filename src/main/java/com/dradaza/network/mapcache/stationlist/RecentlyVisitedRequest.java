/*
 * Creates the recently-visited map-cache call; getCall sends whatever RecentlyVisitedRequestParams
 * the package-visible field holds at that moment, so reassigning the field before getCall changes
 * what is sent.
 */
package com.dradaza.network.mapcache.stationlist;

import com.dradaza.core.data.map.RecentlyVisitedResponse;
import com.dradaza.network.mapcache.BaseMapCacheRequest;
import com.dradaza.network.mapcache.MapCacheApiService;

import retrofit2.Call;

public class RecentlyVisitedRequest extends BaseMapCacheRequest<RecentlyVisitedResponse> {

  RecentlyVisitedRequestParams recentlyVisitedRequestParams;

  public RecentlyVisitedRequest(RecentlyVisitedRequestParams recentlyVisitedRequestParams) {
    this.recentlyVisitedRequestParams = recentlyVisitedRequestParams;
  }

  @Override public Call<RecentlyVisitedResponse> getCall() {
    return getService().get().getRecentlyVisited(recentlyVisitedRequestParams);
  }
}
