/*
 * Wraps a PutHomeChargerAddressRequestPayload for the PHP API base class, and getCall passes the
 * inherited requestBody to the service's putHomeChargerAddress method to get the Call.
 */
package com.dradaza.network.php.homechargeraddress;

import com.dradaza.network.data.php.PutHomeChargerAddressResponse;
import com.dradaza.network.php.BasePhpApiRequest;

import retrofit2.Call;

public class PutHomeChargerAddressRequest extends BasePhpApiRequest<PutHomeChargerAddressResponse, PutHomeChargerAddressRequestPayload>
{
	public PutHomeChargerAddressRequest(PutHomeChargerAddressRequestPayload requestBody)
	{
		super(requestBody);
	}

	@Override
	public Call<PutHomeChargerAddressResponse> getCall()
	{
		return getService().get().putHomeChargerAddress(requestBody);
	}
}
