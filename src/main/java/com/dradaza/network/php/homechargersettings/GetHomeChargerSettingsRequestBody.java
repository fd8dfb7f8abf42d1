/*
 * Builds the body for reading home charger settings: a nested GetPandaSettings carries the device
 * id, next to the active user's id captured at construction.
 */
package com.dradaza.network.php.homechargersettings;

import com.dradaza.core.data.map.MFHS;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.Versions;
import com.google.gson.annotations.Since;

public class GetHomeChargerSettingsRequestBody
{
	public static class GetPandaSettings
	{
		/**
		 * Gson leaves this field out when it serializes with a configured version below
		 * Versions.MFHS_VERSION.
		 */
		@Since(Versions.MFHS_VERSION)
		public final MFHS.Request mfhs = new MFHS.Request();

		public final long deviceId;

		public GetPandaSettings(long deviceId)
		{
			this.deviceId = deviceId;
		}
	}

	private final long userId = CPNetwork.instance.sessionDetails().getActiveUserId();
	private final GetPandaSettings getPandaSettings;

	/**
	 * Constructor
	 *
	 * @param deviceId   deviceId.
	 */
	public GetHomeChargerSettingsRequestBody(long deviceId)
	{
		this.getPandaSettings = new GetPandaSettings(deviceId);
	}

	public long getDeviceId()
	{
		return this.getPandaSettings.deviceId;
	}

	public long getUserId()
	{
		return this.userId;
	}
}
