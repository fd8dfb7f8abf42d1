/*
 * Builds the body for the home charger status request: a nested GetPandaStatus carries the device
 * id and charger port, next to the active user's id, and getters read back the user id and the
 * nested device id.
 */
package com.dradaza.network.php.gethomechargerstatus;

import com.dradaza.core.data.map.MFHS;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.Versions;
import com.google.gson.annotations.Since;

public class GetHomeChargerStatusRequestBody
{
	public static class GetPandaStatus
	{
		/**
		 * Gson leaves this field out when it serializes with a configured version below
		 * Versions.MFHS_VERSION.
		 */
		@Since(Versions.MFHS_VERSION)
		public final MFHS.Request mfhs = new MFHS.Request();
		final long deviceId;
		final int port;

		public GetPandaStatus(long deviceId, int port)
		{
			this.deviceId = deviceId;
			this.port = port;
		}
	}

	/**
	 * Read from the session once, when the body is built, so a body made before the active user
	 * changes keeps the earlier user's id.
	 */
	private final long userId = CPNetwork.instance.sessionDetails().getActiveUserId();
	private final GetPandaStatus getPandaStatus;

	/**
	 * Constructor
	 *
	 * @param deviceId   deviceId.
	 * @param port port of the charger.
	 */
	public GetHomeChargerStatusRequestBody(long deviceId, int port)
	{
		this.getPandaStatus = new GetPandaStatus(deviceId, port);
	}

	public long getDeviceId()
	{
		return this.getPandaStatus.deviceId;
	}

	public long getUserId()
	{
		return this.userId;
	}
}
