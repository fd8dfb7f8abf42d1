/*
 * Wraps PutRatePlanRequestParams in a map cache request whose call is
 * MapCacheApiService.putRatePlan, expecting a PutRatePlanResponse.
 */
package com.dradaza.network.mapcache.homecharger;

import com.dradaza.network.data.homecharger.PutRatePlanResponse;
import com.dradaza.network.mapcache.BaseMapCacheRequest;
import com.dradaza.network.mapcache.MapCacheApiService;

import retrofit2.Call;

public class PutRatePlanRequest extends BaseMapCacheRequest<PutRatePlanResponse> {

    public PutRatePlanRequestParams params;

    public PutRatePlanRequest(PutRatePlanRequestParams params) {
        this.params = params;
    }

    @Override
    public Call<PutRatePlanResponse> getCall() {
        // The object from getService().get() is cast to MapCacheApiService, so getCall fails
        // unless the service is of that type.
        return ((MapCacheApiService) getService().get()).putRatePlan(params);
    }
}
