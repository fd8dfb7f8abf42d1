/*
 * Request for one station's convenience fee, keyed by device id and returned as a CurrencyAmount.
 */
package com.dradaza.network.account.stationdetail;

import com.dradaza.core.data.account.CurrencyAmount;
import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class StationConvenienceFeeRequest extends BaseAccountsRequest<CurrencyAmount>
{
	private long deviceId;

	/**
	 * Constructor
	 */
	public StationConvenienceFeeRequest(long deviceId)
	{
		this.deviceId = deviceId;
	}

	@Override
	public Call<CurrencyAmount> getCall()
	{
		return getService().get().getStationConvenienceFee(deviceId);
	}
}
