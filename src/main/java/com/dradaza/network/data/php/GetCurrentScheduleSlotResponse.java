/*
 * Holds one current schedule slot in a nested object. The constructor copies its five values as
 * given and does no checks, so a null slot id or zero times pass through unchanged.
 */
package com.dradaza.network.data.php;

public class GetCurrentScheduleSlotResponse
{
	public GetCurrentScheduleSlot getCurrentScheduleSlot;


	public static class GetCurrentScheduleSlot
	{
		public String schedule_slot_id;
		public long device_id;
		public boolean opt_in;
		public long event_start_time;
		public long event_end_time;

		public GetCurrentScheduleSlot(String schedule_slot_id, long device_id, boolean opt_in, long event_start_time, long event_end_time)
		{
			this.schedule_slot_id = schedule_slot_id;
			this.device_id = device_id;
			this.opt_in = opt_in;
			this.event_start_time = event_start_time;
			this.event_end_time = event_end_time;
		}
	}
}
