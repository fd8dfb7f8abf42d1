/*
 * Wraps a GetHomeChargerSettingsRequestBody for the PHP API base class, and getCall passes the
 * inherited requestBody to the service's getHomeChargerSettings method to get the Call.
 */
package com.dradaza.network.php.homechargersettings;

import com.dradaza.network.data.php.GetHomeChargerSettingsResponse;
import com.dradaza.network.php.BasePhpApiRequest;

import retrofit2.Call;

public class GetHomeChargerSettingRequest extends BasePhpApiRequest<GetHomeChargerSettingsResponse, GetHomeChargerSettingsRequestBody>
{
	public GetHomeChargerSettingRequest(GetHomeChargerSettingsRequestBody requestBody)
	{
		super(requestBody);
	}

	@Override
	public Call<GetHomeChargerSettingsResponse> getCall()
	{
		return getService().get().getHomeChargerSettings(requestBody);
	}
}
