/*
 * Map-cache request for monthly charging activity. It keeps the parameters package-visible and
 * hands them unchanged to getChargingActivityMonthly in getCall.
 */
package com.dradaza.network.mapcache.monthly;

import com.dradaza.network.mapcache.BaseMapCacheRequest;

import retrofit2.Call;

public class GetChargingActivityMonthlyRequest extends BaseMapCacheRequest<GetChargingActivityMonthlyResponse>
{
	GetChargingActivityMonthlyRequestParams params;
	public GetChargingActivityMonthlyRequest(GetChargingActivityMonthlyRequestParams params)
	{
		this.params = params;
	}

	@Override
	public Call<GetChargingActivityMonthlyResponse> getCall() {
		return getService().get().getChargingActivityMonthly(params);
	}
}
