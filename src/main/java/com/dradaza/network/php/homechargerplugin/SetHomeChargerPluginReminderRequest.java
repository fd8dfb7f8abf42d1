/*
 * Sends a plug-in reminder update through the HCPO charger management base class instead of the
 * PHP one. The request keeps the body and a string device id itself.
 */
package com.dradaza.network.php.homechargerplugin;

import com.dradaza.network.CPNetwork;
import com.dradaza.network.data.php.SetHomeChargerPlugInReminderResponse;
import com.dradaza.network.hcpo.charger.HCPOChargerManagementBaseApiRequest;

import retrofit2.Call;

/**
 * Home charger plug-in reminder
 */
public class SetHomeChargerPluginReminderRequest extends HCPOChargerManagementBaseApiRequest<SetHomeChargerPlugInReminderResponse>
{
	private SetHomeChargerPlugInReminderRequestBody requestBody;
	private String deviceId;

	public SetHomeChargerPluginReminderRequest(SetHomeChargerPlugInReminderRequestBody requestBody, String deviceId)
	{
		this.requestBody = requestBody;
		this.deviceId = deviceId;
	}


	@Override public Call<SetHomeChargerPlugInReminderResponse> getCall()
	{
		// The user id is read from the session here, when the Call is built, so a request made
		// before a user switch is sent under the new user.
		return getService().get().putReminderPlugin(CPNetwork.instance.sessionDetails().getActiveUserId(), deviceId, requestBody);
	}
}
