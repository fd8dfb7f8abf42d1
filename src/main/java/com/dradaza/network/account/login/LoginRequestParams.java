/*
 * Login payload with credentials and device data, where the device data is either supplied or
 * taken from the session.
 */
package com.dradaza.network.account.login;

import com.dradaza.core.data.account.DeviceData;
import com.dradaza.core.util.JsonUtil;
import com.dradaza.network.CPNetwork;

public class LoginRequestParams {
	public final String username;
	public final String password;
	public final DeviceData deviceData;

	public LoginRequestParams(String username, String password) {
		this.username = username;
		this.password = password;
		// Parses the session's stored device data JSON, so CPNetwork.instance must be set up
		// before this constructor runs.
		this.deviceData = JsonUtil.fromJson(CPNetwork.instance.sessionDetails().getDeviceData(), DeviceData.class);
	}

	public LoginRequestParams(String username, String password, DeviceData deviceData) {
		this.username = username;
		this.password = password;
		this.deviceData = deviceData;
	}
}
