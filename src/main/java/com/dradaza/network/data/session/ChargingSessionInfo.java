/*
 * Adds a charging status and a session id to the shared session fields. getSessionId boxes the
 * primitive id, so it returns zero, not null, when no id was set.
 */
package com.dradaza.network.data.session;

import com.dradaza.core.data.charging.ChargingStatus;
import com.google.gson.annotations.SerializedName;

public class ChargingSessionInfo extends SessionInfo
{
	public ChargingStatus state;
	@SerializedName("sessionId")
	public long sessionId;

	public ChargingSessionInfo()
	{
		super();
	}

	public ChargingStatus getChargingStatus()
	{
		return state;
	}

	public Long getSessionId()
	{
		return sessionId;
	}
}
