/*
 * Wraps a delete-spot parameter object and, through getCall, sends it to deleteMySpot on the
 * map-cache service obtained from the base request.
 */
package com.dradaza.network.mapcache.myspots;

import com.dradaza.network.mapcache.BaseMapCacheRequest;
import com.dradaza.network.mapcache.MapCacheApiService;

import retrofit2.Call;

public class DeleteMySpotRequest extends BaseMapCacheRequest<DeleteMySpotResponse>
{

	DeleteMySpotRequestParam requestParam;

	public DeleteMySpotRequest(DeleteMySpotRequestParam requestParam){
		this.requestParam = requestParam;
	}

	@Override
	public Call<DeleteMySpotResponse> getCall()
	{
		return ((MapCacheApiService)getService().get()).deleteMySpot(this.requestParam);
	}

}
