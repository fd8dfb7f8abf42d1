/*
 * Wraps a saved-spots parameter object and, through getCall, sends it to getMySpots on the
 * map-cache service obtained from the base request.
 */
package com.dradaza.network.mapcache.myspots;

import com.dradaza.network.mapcache.BaseMapCacheRequest;
import com.dradaza.network.mapcache.MapCacheApiService;

import retrofit2.Call;

public class MySpotsRequest extends BaseMapCacheRequest<MySpotsResponse>
{
	private MySpotsRequestParams mySpotsRequestParams;

	public MySpotsRequest(MySpotsRequestParams mySpotsRequestParams) {
		super();
		this.mySpotsRequestParams = mySpotsRequestParams;
	}

	@Override
	public Call<MySpotsResponse> getCall() {
		return (((MapCacheApiService) getService().get()).getMySpots(mySpotsRequestParams));
	}

}
