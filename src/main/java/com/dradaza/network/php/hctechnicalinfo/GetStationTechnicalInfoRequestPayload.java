/*
 * Builds the body for the station technical info request: the active user's id sits next to a
 * nested GetStationTechnicalInfo holding the device id, and getters read both back.
 */
package com.dradaza.network.php.hctechnicalinfo;

import com.dradaza.network.CPNetwork;

public class GetStationTechnicalInfoRequestPayload
{
	/**
	 * Fixed when the payload is constructed, so a payload built before the active user changes
	 * still carries the old id.
	 */
	private final long userId = CPNetwork.instance.sessionDetails().getActiveUserId();
	private final GetStationTechnicalInfo getStationTechnicalInfo;

	public static class GetStationTechnicalInfo
	{
		public final long deviceId;

		public GetStationTechnicalInfo(long deviceId)
		{
			this.deviceId = deviceId;
		}
	}

	/**
	 * Constructor
	 */
	public GetStationTechnicalInfoRequestPayload(long deviceId)
	{
		this.getStationTechnicalInfo = new GetStationTechnicalInfo(deviceId);
	}

	public long getDeviceId()
	{
		return this.getStationTechnicalInfo.deviceId;
	}

	public long getUserId()
	{
		return this.userId;
	}
}
