/*
 * Every getCall sends a newly built default GetChargingTrendsRequestBody, so the request carries
 * no caller-supplied values.
 */
package com.dradaza.network.mapcache.trends;

import com.dradaza.network.mapcache.BaseMapCacheRequest;

import retrofit2.Call;

public class GetChargingTrendsRequest extends BaseMapCacheRequest<GetChargingTrendsResponse> {

    @Override
    public Call<GetChargingTrendsResponse> getCall() {
        return getService().get().getChargingTrends(new GetChargingTrendsRequestBody());
    }
}
