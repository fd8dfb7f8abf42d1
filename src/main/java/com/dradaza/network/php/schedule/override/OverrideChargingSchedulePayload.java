/*
 * Request body for overriding a charging schedule: Gson writes the OverrideChargingSchedule under
 * "override_charging_schedule" and the user id under "user_id". The user id is supplied by the
 * caller rather than read from the session, and both fields stay mutable through setters.
 */
package com.dradaza.network.php.schedule.override;

import com.google.gson.annotations.SerializedName;

/**
 * Charging Schedule Payload.
 * This contains the user_id and the OverrideChargingSchedule object.
 */
public class OverrideChargingSchedulePayload
{
	@SerializedName("override_charging_schedule")
	private OverrideChargingSchedule overrideChargingSchedule;

	@SerializedName("user_id")
	private long userId;

	public OverrideChargingSchedulePayload(OverrideChargingSchedule aOverrideChargingSchedule, long aUserId){
		overrideChargingSchedule = aOverrideChargingSchedule;
		userId = aUserId;
	}

	public OverrideChargingSchedule getOverrideChargingSchedule()
	{
		return overrideChargingSchedule;
	}

	public long getUserId()
	{
		return userId;
	}

	public void setOverrideChargingSchedule(OverrideChargingSchedule aOverrideChargingSchedule) { this.overrideChargingSchedule = aOverrideChargingSchedule; }

	public void setUserId(long aUserId){ this.userId = aUserId;	}
}
