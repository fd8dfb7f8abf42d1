/*
 * Builds the map-cache call for a page of recently visited items: each getCall passes the params
 * given at construction, unchanged, to getRecentlyVisited on the service obtained through
 * getService().get().
 */
package com.dradaza.network.mapcache.recentlyvisited;

import com.dradaza.core.data.map.RecentlyVisitedResponse;
import com.dradaza.network.mapcache.BaseMapCacheRequest;
import com.dradaza.network.mapcache.MapCacheApiService;
import com.dradaza.network.mapcache.stationlist.RecentlyVisitedRequestParams;

import retrofit2.Call;

public class RecentlyVisitedRequest extends BaseMapCacheRequest<RecentlyVisitedResponse> {

  private RecentlyVisitedRequestParams recentlyVisitedRequestParams;

  public RecentlyVisitedRequest(RecentlyVisitedRequestParams recentlyVisitedRequestParams) {
    this.recentlyVisitedRequestParams = recentlyVisitedRequestParams;
  }

  @Override public Call<RecentlyVisitedResponse> getCall() {
    return getService().get().getRecentlyVisited(recentlyVisitedRequestParams);
  }
}
