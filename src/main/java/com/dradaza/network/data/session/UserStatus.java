/*
 * Groups the user's charging, waitlist and notify-me sessions. Each field stays null unless set,
 * and each has-method only tests its field for null. Callers should check it before using the
 * matching getter.
 */
package com.dradaza.network.data.session;

import com.google.gson.annotations.SerializedName;

public class UserStatus
{
	private ChargingSessionInfo charging;
	private WaitlistSessionInfo waitlist;
	@SerializedName("notifymeBy")
	private NotifyMeSessionInfo notifymeBy;

	public UserStatus()
	{
	}

	public ChargingSessionInfo getChargingSessionInfo()
	{
		return charging;
	}

	public NotifyMeSessionInfo getNotifyMeBySessionInfo()
	{
		return notifymeBy;
	}

	public WaitlistSessionInfo getWaitlistSessionInfo()
	{
		return waitlist;
	}

	public boolean hasChargingSession()
	{
		return charging != null;
	}

	public boolean hasNotifyMeSession()
	{
		return notifymeBy != null;
	}

	public boolean hasWaitlistSession()
	{
		return waitlist != null;
	}
}
