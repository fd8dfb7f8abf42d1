/*
 * Wraps a GetHomeChargerAddressRequestPayload for the PHP API base class, and getCall passes the
 * inherited requestBody to the service's getHomeChargerAddress method to get the Call.
 */
package com.dradaza.network.php.homechargeraddress;

import com.dradaza.network.data.php.GetHomeChargerAddressResponse;
import com.dradaza.network.php.BasePhpApiRequest;

import retrofit2.Call;

public class GetHomeChargerAddressRequest extends BasePhpApiRequest<GetHomeChargerAddressResponse, GetHomeChargerAddressRequestPayload>
{
	public GetHomeChargerAddressRequest(GetHomeChargerAddressRequestPayload requestBody)
	{
		super(requestBody);
	}

	@Override
	public Call<GetHomeChargerAddressResponse> getCall()
	{
		return getService().get().getHomeChargerAddress(requestBody);
	}
}
