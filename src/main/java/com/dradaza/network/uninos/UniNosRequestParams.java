/*
 * Body model for the global config POST, whose public fields make up the request. The shorter
 * constructors fill in empty strings and a one-element empty capability array. Each constructor
 * sets deviceData from the session's stored JSON or, failing that, from the Context.
 */
package com.dradaza.network.uninos;

import android.text.TextUtils;

import com.dradaza.core.data.account.DeviceData;
import com.dradaza.core.util.JsonUtil;
import com.dradaza.network.CPNetwork;

/**
 * UniNosRequestParams
 * <p>
 * The combined request model matching up with API 3 discovery in Uninos
 */
public class UniNosRequestParams {

	public final DeviceData deviceData;
	public final String countryCode;
	public final String username;
	public final String[] capabilities;
	public final String token;
	public String requiredInstance;

	public UniNosRequestParams() {
		this("", "", "", "");
	}


	public UniNosRequestParams(String token) {
		this("", "", token, "");
	}

	public UniNosRequestParams(String countryCode, String username, String token, String requiredInstance) {
		this(countryCode, username, token, 0.0, 0.0, new String[]{""}, requiredInstance);
	}

	public UniNosRequestParams(String countryCode, String username, String token, double latitude, double longitude, String[] capabilities, String requiredInstance) {
		this.countryCode = countryCode;
		this.username = username;
		this.token = token;
		this.capabilities = capabilities;

		// requiredInstance stays null when empty or null, and Gson leaves null fields out of the
		// body by default.
		if(!TextUtils.isEmpty(requiredInstance)) {
			this.requiredInstance = requiredInstance;
		}

		// A fresh DeviceData is built when there is no session or the session holds no device
		// data.
		if (CPNetwork.instance.sessionDetails() != null && CPNetwork.instance.sessionDetails().getDeviceData() != null) {
			deviceData = JsonUtil.fromJson(CPNetwork.instance.sessionDetails().getDeviceData(), DeviceData.class);
		} else {
			deviceData = new DeviceData(CPNetwork.instance.getContext());
		}
	}

}
