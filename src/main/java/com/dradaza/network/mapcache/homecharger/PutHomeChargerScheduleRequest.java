/*
 * Map-cache request that uploads a home charger schedule. The parameters are stored as given and
 * sent to putHomeChargerSchedule when getCall runs.
 */
package com.dradaza.network.mapcache.homecharger;

import com.dradaza.network.mapcache.BaseMapCacheRequest;

import retrofit2.Call;

public class PutHomeChargerScheduleRequest extends BaseMapCacheRequest<PutHomeChargerScheduleResponse>
{
	public PutHomeChargerScheduleRequestParams params;

	public PutHomeChargerScheduleRequest(PutHomeChargerScheduleRequestParams params)
	{
		this.params = params;
	}

	@Override
	public Call<PutHomeChargerScheduleResponse> getCall()
	{
		return getService().get().putHomeChargerSchedule(params);
	}
}
