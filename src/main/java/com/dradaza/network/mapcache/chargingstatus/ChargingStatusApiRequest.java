/*
 * Wraps charging status query parameters in a map-cache request. getCall hands the stored
 * parameters unchanged to getChargingStatus and types the reply as a ChargingStatusResponse.
 */
package com.dradaza.network.mapcache.chargingstatus;

import com.dradaza.network.mapcache.BaseMapCacheRequest;

import retrofit2.Call;

public class ChargingStatusApiRequest extends BaseMapCacheRequest<ChargingStatusResponse>{
	private ChargingStatusRequestParams chargingStatusRequestParams;

	public ChargingStatusApiRequest(ChargingStatusRequestParams chargingStatusRequestParams) {
		this.chargingStatusRequestParams = chargingStatusRequestParams;
	}

	@Override
	public Call<ChargingStatusResponse> getCall() {
		return getService().get().getChargingStatus(chargingStatusRequestParams);
	}
}
