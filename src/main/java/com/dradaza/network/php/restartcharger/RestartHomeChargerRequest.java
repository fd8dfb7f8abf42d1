/*
 * Pairs a RestartHomeChargerRequestPayload with the service's restartHomeCharger endpoint so the
 * PHP base request can obtain a Retrofit call for it.
 */
package com.dradaza.network.php.restartcharger;

import com.dradaza.network.data.php.RestartHomeChargerResponse;
import com.dradaza.network.php.BasePhpApiRequest;

import retrofit2.Call;

/**
 * Restart home charger request.
 */
public class RestartHomeChargerRequest extends BasePhpApiRequest<RestartHomeChargerResponse, RestartHomeChargerRequestPayload>
{
	public RestartHomeChargerRequest(RestartHomeChargerRequestPayload aRestartHomeChargerRequestPayload)
	{
		super(aRestartHomeChargerRequestPayload);
	}


	@Override
	public Call<RestartHomeChargerResponse> getCall()
	{
		// Creating the Call sends nothing; the request goes out only once it is executed or
		// enqueued.
		return getService().get().restartHomeCharger(requestBody);
	}
}
