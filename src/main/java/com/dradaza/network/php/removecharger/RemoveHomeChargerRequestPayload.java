/*
 * Request data for removing a home charger: the device id nested in a RemovePanda wrapper plus the
 * session's active user id.
 */
package com.dradaza.network.php.removecharger;

import com.dradaza.network.CPNetwork;

/**
 * Remove HomeCharger Request Payload.
 */
public class RemoveHomeChargerRequestPayload
{
	private final RemoveHomeChargerRequestPayload.RemovePanda removePanda;
	public final long userId;


	public RemoveHomeChargerRequestPayload(long aDeviceId)
	{
		// The user id is read once here, so a payload built before the active user changes keeps
		// the earlier id.
		userId = CPNetwork.instance.sessionDetails().getActiveUserId();
		removePanda = new RemoveHomeChargerRequestPayload.RemovePanda(aDeviceId);
	}


	public long getDeviceId()
	{
		return removePanda.deviceId;
	}


	/**
	 * Remove Panda payload
	 */
	public static class RemovePanda
	{
		public final long deviceId;


		public RemovePanda(long aDeviceId)
		{
			deviceId = aDeviceId;
		}
	}
}
