/*
 * Wraps an edit-spot parameter object and, through getCall, sends it to editNewMySpot on the
 * map-cache service obtained from the base request.
 */
package com.dradaza.network.mapcache.myspots;

import com.dradaza.network.mapcache.BaseMapCacheRequest;
import com.dradaza.network.mapcache.MapCacheApiService;

import retrofit2.Call;

public class EditMySpotRequest extends BaseMapCacheRequest<EditMySpotResponse>
{
	private final EditMySpotRequestParam requestParam;

	public EditMySpotRequest(EditMySpotRequestParam requestParam)
	{
		this.requestParam = requestParam;
	}

	@Override
	public Call<EditMySpotResponse> getCall()
	{
		return (((MapCacheApiService)getService().get()).editNewMySpot(this.requestParam));
	}
}
