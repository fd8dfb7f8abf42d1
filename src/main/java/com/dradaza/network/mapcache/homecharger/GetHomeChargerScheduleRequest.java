/*
 * Map-cache request that fetches a home charger schedule. The parameters are kept as given and
 * passed unchanged to getHomeChargerSchedule when getCall runs.
 */
package com.dradaza.network.mapcache.homecharger;

import com.dradaza.network.mapcache.BaseMapCacheRequest;

import retrofit2.Call;

public class GetHomeChargerScheduleRequest extends BaseMapCacheRequest<GetHomeChargerScheduleResponse>
{
	public GetHomeChargerScheduleRequestParams params;

	public GetHomeChargerScheduleRequest(GetHomeChargerScheduleRequestParams params)
	{
		this.params = params;
	}

	@Override
	public Call<GetHomeChargerScheduleResponse> getCall()
	{
		return getService().get().getHomeChargerSchedule(this.params);
	}
}
