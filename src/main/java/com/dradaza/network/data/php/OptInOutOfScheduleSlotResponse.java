/*
 * Carries a single status flag for opting in to or out of a schedule slot; the constructor builds
 * the final nested object from it.
 */
package com.dradaza.network.data.php;

public class OptInOutOfScheduleSlotResponse
{
	public final OptInOutOfScheduleSlot optInOutOfScheduleSlot;

	public OptInOutOfScheduleSlotResponse(boolean status)
	{
		this.optInOutOfScheduleSlot = new OptInOutOfScheduleSlot(status);
	}

	public static class OptInOutOfScheduleSlot
	{
		public final boolean status;

		public OptInOutOfScheduleSlot(boolean status)
		{
			this.status = status;
		}
	}
}
