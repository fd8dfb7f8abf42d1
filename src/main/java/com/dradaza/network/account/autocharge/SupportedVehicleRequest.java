/*
 * Looks up supported-vehicle details for the make, trim, year and model in a
 * SupportedVehiclePayload, and expects a list of matching SupportedVehicleResponse entries.
 */
package com.dradaza.network.account.autocharge;

import com.dradaza.network.account.BaseAccountsRequest;

import java.util.List;

import retrofit2.Call;

/**
 * To get details for supported vehicle.
 */
public class SupportedVehicleRequest extends
	BaseAccountsRequest<List<SupportedVehicleResponse>>
{
	/**
	 * Set by the constructor and read by getCall, and a null payload is passed on without any
	 * check.
	 */
	SupportedVehiclePayload payload;


	public SupportedVehicleRequest(SupportedVehiclePayload body)
	{
		payload = body;
	}


	@Override
	public Call<List<SupportedVehicleResponse>> getCall()
	{
		return getService().get().getSupportedVehicleDetails(payload);
	}
}
