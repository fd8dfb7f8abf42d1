/*
 * Wraps a device id in an accounts request whose call fetches SiteInfo for that device.
 */
package com.dradaza.network.account.siteinfo;

import com.dradaza.core.data.map.SiteInfo;
import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class GetSiteInfoRequest extends BaseAccountsRequest<SiteInfo>
{
	private long deviceId;

	/**
	 * Constructor
	 */
	public GetSiteInfoRequest(long deviceId)
	{
		this.deviceId = deviceId;
	}

	@Override
	public Call<SiteInfo> getCall()
	{
		// Retrofit builds a new call on each invocation, and nothing is sent until that call is
		// executed.
		return getService().get().getSiteInfo(deviceId);
	}
}
