package com.dradaza.network.account.stationdetail;

import com.dradaza.core.data.stationdetail.TipsResponse;
import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

/**
 * Fetches one page of tips for a station. pageSize and offsetCode are passed through unchanged,
 * with no range or null check.
 */
public class GetTipsRequest extends BaseAccountsRequest<TipsResponse>
{
	long deviceId;
	int pageSize;
	String offsetCode;
	
	/**
	 * Constructor
	 * @param deviceId - the deviceId for the station you wish to get tips for
	 * @param pageSize - the number of tips on each page
	 * @param offsetCode - The offset for the tips in the pagination
	 */
	public GetTipsRequest(long deviceId, int pageSize, String offsetCode)
	{
		this.deviceId = deviceId;
		this.pageSize = pageSize;
		this.offsetCode = offsetCode;
	}

	@Override
	public Call<TipsResponse> getCall()
	{
		return getService().get().getTips(deviceId, pageSize, offsetCode);
	}
}
