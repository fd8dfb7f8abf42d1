package com.dradaza.network.php.schedule;

import com.dradaza.network.CPNetwork;

/**
 * Payload for get current schedule slot request.
 */
public class GetCurrentScheduleSlotRequestPayload
{
	public final GetCurrentScheduleSlot getCurrentScheduleSlot;
	private final long userId;


	/**
	 * Get current schedule slot wrapper.
	 */
	public static class GetCurrentScheduleSlot
	{
		public final String schedule_slot_id;

		public GetCurrentScheduleSlot(String aSchedule_slot_id)
		{
			schedule_slot_id = aSchedule_slot_id;
		}
	}


	/**
	 * Constructor.
	 *
	 * @param aScheduleSlotId Schedule slot ID.
	 */
	public GetCurrentScheduleSlotRequestPayload(String aScheduleSlotId)
	{
		// The slot ID is stored unchecked, null included. The user comes from the session active
		// at construction.
		getCurrentScheduleSlot = new GetCurrentScheduleSlot(aScheduleSlotId);
		userId = CPNetwork.instance.sessionDetails().getActiveUserId();
	}


	/**
	 * Get schedule slot ID.
	 *
	 * @return Schedule slot ID.
	 */
	public String getScheduleSlotId()
	{
		return getCurrentScheduleSlot.schedule_slot_id;
	}


	/**
	 * Get user ID.
	 *
	 * @return User ID.
	 */
	public long getUserId()
	{
		return userId;
	}
}
