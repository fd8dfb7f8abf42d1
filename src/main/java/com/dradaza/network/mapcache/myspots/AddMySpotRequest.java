/*
 * Wraps an add-spot parameter object and, through getCall, sends it to addNewMySpot on the
 * map-cache service obtained from the base request.
 */
package com.dradaza.network.mapcache.myspots;

import com.dradaza.network.mapcache.BaseMapCacheRequest;
import com.dradaza.network.mapcache.MapCacheApiService;

import retrofit2.Call;

public class AddMySpotRequest extends BaseMapCacheRequest<AddMySpotResponse>
{
	private final AddMySpotRequestParam requestParam;

	public AddMySpotRequest(AddMySpotRequestParam addSpotRequestParams)
	{
		this.requestParam = addSpotRequestParams;
	}

	@Override
	public Call<AddMySpotResponse> getCall()
	{
		return (((MapCacheApiService)getService().get()).addNewMySpot(this.requestParam));
	}
}
