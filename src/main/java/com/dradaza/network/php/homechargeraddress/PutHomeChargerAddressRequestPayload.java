/*
 * Builds the body for setting a home charger's address: a nested PutPandaAddress pairs the device
 * id with a Google place id, and the active user's id is captured next to it when the payload is
 * made.
 */
package com.dradaza.network.php.homechargeraddress;

import com.dradaza.network.CPNetwork;

public class PutHomeChargerAddressRequestPayload
{
	public static class PutPandaAddress
	{
		public final long deviceId;
		/**
		 * Stored exactly as given, because nothing here checks for a null or empty value.
		 */
		public final String googlePlaceId;

		public PutPandaAddress(long deviceId, String googlePlaceId)
		{
			this.deviceId = deviceId;
			this.googlePlaceId = googlePlaceId;
		}
	}

	private final long userId = CPNetwork.instance.sessionDetails().getActiveUserId();
	private final PutPandaAddress putPandaAddress;

	/**
	 * Constructor
	 */
	public PutHomeChargerAddressRequestPayload(long deviceId, String googlePlaceId)
	{
		this.putPandaAddress = new PutPandaAddress(deviceId, googlePlaceId);
	}

	public long getDeviceId()
	{
		return this.putPandaAddress.deviceId;
	}

	public long getUserId()
	{
		return this.userId;
	}
}
