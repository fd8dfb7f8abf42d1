/*
 * Stores the payload in the base class's requestBody, which getCall hands to
 * getStationTechnicalInfo. The constructor adds no state of its own, so the payload is the only
 * input to the call.
 */
package com.dradaza.network.php.hctechnicalinfo;

import com.dradaza.network.data.php.GetStationTechnicalInfoResponse;
import com.dradaza.network.php.BasePhpApiRequest;

import retrofit2.Call;

/**
 * Network request to get the technical information of a station.
 */
public class GetStationTechnicalInfoRequest
		extends BasePhpApiRequest<GetStationTechnicalInfoResponse, GetStationTechnicalInfoRequestPayload>
{
	public GetStationTechnicalInfoRequest(GetStationTechnicalInfoRequestPayload payload)
	{
		super(payload);
	}

	@Override
	public Call<GetStationTechnicalInfoResponse> getCall()
	{
		return getService().get().getStationTechnicalInfo(requestBody);
	}
}
