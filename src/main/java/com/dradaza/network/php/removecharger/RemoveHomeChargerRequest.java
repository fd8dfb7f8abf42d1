/*
 * Pairs a RemoveHomeChargerRequestPayload with the service's removeHomeCharger endpoint so the PHP
 * base request can obtain a Retrofit call for it.
 */
package com.dradaza.network.php.removecharger;

import com.dradaza.network.data.php.RemoveHomeChargerResponse;
import com.dradaza.network.php.BasePhpApiRequest;

import retrofit2.Call;

/**
 * Remove one home charger request.
 */
public class RemoveHomeChargerRequest extends BasePhpApiRequest<RemoveHomeChargerResponse, RemoveHomeChargerRequestPayload>
{
	public RemoveHomeChargerRequest(RemoveHomeChargerRequestPayload aRemoveHomeChargerRequestPayload)
	{
		super(aRemoveHomeChargerRequestPayload);
	}


	@Override
	public Call<RemoveHomeChargerResponse> getCall()
	{
		// This only builds the Retrofit Call, and nothing is sent until it is executed or
		// enqueued.
		return getService().get().removeHomeCharger(requestBody);
	}
}
