/*
 * Response body for the override request; Gson fills the schedule object from the
 * "override_charging_schedule" key and leaves it null when the key is absent.
 */
package com.dradaza.network.php.schedule.override;

import com.google.gson.annotations.SerializedName;

/**
 * Response for the override charging schedule request.
 */
public class OverrideChargingScheduleResponse
{
	@SerializedName("override_charging_schedule")
	private OverrideChargingSchedule overrideChargingSchedule;

	public OverrideChargingSchedule getOverrideChargingSchedule()
	{
		return overrideChargingSchedule;
	}

	public void setOverrideChargingSchedule(OverrideChargingSchedule aOverrideChargingSchedule) { this.overrideChargingSchedule = aOverrideChargingSchedule; }
}
