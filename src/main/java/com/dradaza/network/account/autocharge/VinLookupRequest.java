/*
 * Looks up a vehicle by VIN through the gateway service rather than the account service, and
 * returns a VinLookupResponse. The VIN string is passed on as given.
 */
package com.dradaza.network.account.autocharge;

import com.dradaza.network.gateway.BaseGatewayRequest;

import retrofit2.Call;

/**
 * For VIN lookup request
 */
public class VinLookupRequest extends BaseGatewayRequest<VinLookupResponse>
{
	String mVinNumber;

	public VinLookupRequest(String vinNumber)
	{
		mVinNumber = vinNumber;
	}


	@Override
	public Call<VinLookupResponse> getCall()
	{
		return getService().get().vinLookup(mVinNumber);
	}
}
