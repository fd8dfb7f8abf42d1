/*
 * Map-cache request that fetches rate plans, passing the stored parameters to getRatePlans in
 * getCall.
 */
package com.dradaza.network.mapcache.homecharger;

import com.dradaza.network.data.homecharger.GetRatePlansResponse;
import com.dradaza.network.mapcache.BaseMapCacheRequest;

import retrofit2.Call;

public class GetRatePlansRequest
		extends BaseMapCacheRequest<GetRatePlansResponse>
{
	private GetRatePlansRequestParams params;

	public GetRatePlansRequest(GetRatePlansRequestParams params)
	{
		this.params = params;
	}

	@Override
	public Call<GetRatePlansResponse> getCall()
	{
		return getService().get().getRatePlans(this.params);
	}

	/**
	 * Reads the device id straight from the parameters, so params must not be null.
	 */
	public String getDeviceId()
	{
		return this.params.getDeviceId();
	}
}
