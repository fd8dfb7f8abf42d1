/*
 * Builds the body for reading a home charger's address: the active user's id sits next to a nested
 * GetPandaAddress holding the device id, and getters read both back.
 */
package com.dradaza.network.php.homechargeraddress;

import com.dradaza.network.CPNetwork;

public class GetHomeChargerAddressRequestPayload
{
	public static class GetPandaAddress
	{
		final long deviceId;

		public GetPandaAddress(long deviceId)
		{
			this.deviceId = deviceId;
		}
	}

	/**
	 * Taken from the session at construction, not at send time.
	 */
	private final long userId = CPNetwork.instance.sessionDetails().getActiveUserId();
	private final GetPandaAddress getPandaAddress;

	/**
	 * Constructor
	 */
	public GetHomeChargerAddressRequestPayload(long deviceId)
	{
		this.getPandaAddress = new GetPandaAddress(deviceId);
	}

	public long getDeviceId()
	{
		return this.getPandaAddress.deviceId;
	}

	public long getUserId()
	{
		return this.userId;
	}
}
