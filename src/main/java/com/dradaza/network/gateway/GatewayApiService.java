/*
 * Retrofit endpoints on the internal gateway: a VIN lookup, and posting a charger's amperage-limit
 * selection for a device.
 */
package com.dradaza.network.gateway;

import com.dradaza.network.account.autocharge.VinLookupResponse;
import com.dradaza.network.account.homecharger.chargecurrent.PutChargeCurrentSelectionRequestParams;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GatewayApiService {
	@GET("vinservice/api/v1/vin/{vin_number}")
	Call<VinLookupResponse> vinLookup(@Path("vin_number") String vin_number);

	/**
	 * Sent as POST, with deviceId in the path and the params as the converted request body.
	 */
	@POST("driver/charger/{deviceId}/config/v1/charge-amperage-limit")
	Call<Void> putChargeCurrentLimit(@Path(value = "deviceId") long deviceId, @Body PutChargeCurrentSelectionRequestParams params);
}
