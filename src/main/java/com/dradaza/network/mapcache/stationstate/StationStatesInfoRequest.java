/*
 * Wraps a caller-supplied URL, and getCall asks the service from getService() for station-state
 * info at exactly that URL.
 */
package com.dradaza.network.mapcache.stationstate;

import com.dradaza.core.data.map.StationStatesInfoResponse;
import com.dradaza.network.dynamicurls.BaseDynamicUrlRequest;

import retrofit2.Call;

public class StationStatesInfoRequest extends BaseDynamicUrlRequest<StationStatesInfoResponse>
{
	/**
	 * Passed through unchanged on every getCall.
	 */
	private final String url;

	public StationStatesInfoRequest(final String url)
	{
		this.url = url;
	}

	@Override
	public Call<StationStatesInfoResponse> getCall()
	{
		return getService().get().getStationStatesInfo(url);
	}
}
