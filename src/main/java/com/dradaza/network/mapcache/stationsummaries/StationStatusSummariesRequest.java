/*
 * Builds the map-cache call for status summaries of a batch of device ids, sending the params
 * object exactly as given. getDeviceIds reads the same ids back out of that object.
 */
package com.dradaza.network.mapcache.stationsummaries;

import com.dradaza.network.mapcache.BaseMapCacheRequest;

import retrofit2.Call;

public class StationStatusSummariesRequest extends BaseMapCacheRequest<StationStatusSummariesResponse>
{
	//Request object
	StationStatusSummariesRequestParams stationStatusRequestParams;

	public StationStatusSummariesRequest(StationStatusSummariesRequestParams stationStatusRequestParams)
	{
		this.stationStatusRequestParams = stationStatusRequestParams;
	}

	@Override
	public Call<StationStatusSummariesResponse> getCall()
	{
		return getService().get().getStationStatusSummaries(stationStatusRequestParams);
	}

	/**
	 * Throws NullPointerException if the request was built with null params; the array returned is
	 * the one stored inside the params.
	 */
	public long[] getDeviceIds()
	{
		return stationStatusRequestParams.getDeviceIds();
	}
}
