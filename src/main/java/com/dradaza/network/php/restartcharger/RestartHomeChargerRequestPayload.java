/*
 * Request data for restarting a home charger: a RestartPanda wrapper carrying the device id and a
 * fresh MFHS.Request, plus the active user id read from the network session at construction.
 */
package com.dradaza.network.php.restartcharger;

import com.dradaza.core.data.map.MFHS;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.Versions;
import com.google.gson.annotations.Since;

/**
 * HomeCharger Restart Request Payload.
 */
public class RestartHomeChargerRequestPayload
{
	private final RestartPanda restartPanda;
	private final long userId;


	public RestartHomeChargerRequestPayload(long aDeviceId)
	{
		userId = CPNetwork.instance.sessionDetails().getActiveUserId();
		restartPanda = new RestartPanda(aDeviceId);
	}


	public long getDeviceId()
	{
		return restartPanda.deviceId;
	}


	public long getUserId()
	{
		return userId;
	}


	/**
	 * Restart Panda payload
	 */
	public static class RestartPanda
	{
		public final long deviceId;

		@Since(Versions.MFHS_VERSION)
		final MFHS.Request mfhs;


		public RestartPanda(long aDeviceId)
		{
			mfhs = new MFHS.Request();
			deviceId = aDeviceId;
		}
	}
}
