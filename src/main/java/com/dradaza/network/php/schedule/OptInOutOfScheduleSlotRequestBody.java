package com.dradaza.network.php.schedule;

/**
 * Body for http request to opt in/out of schedule slot.
 */
public class OptInOutOfScheduleSlotRequestBody
{
	public final OptInOutOfScheduleSlot optInOutOfScheduleSlot;
	public final long userId;


	/**
	 * Opt in or out wrapper.
	 */
	public static class OptInOutOfScheduleSlot
	{
		public OptInOutOfScheduleSlot(String aScheduleSlotId, long aDeviceId, boolean aOptIn)
		{
			scheduleSlotId = aScheduleSlotId;
			deviceId = aDeviceId;
			optIn = aOptIn;
		}


		public final String scheduleSlotId;
		public final long deviceId;
		/**
		 * true opts the device into the slot, false opts it out.
		 */
		public final boolean optIn;
	}


	/**
	 * Constructor.
	 *
	 * @param aScheduleSlotId Schedule slot ID.
	 * @param aDeviceId       Device ID.
	 * @param aOptIn          If the user wants to opt in or out.
	 * @param aUserId         User ID.
	 */
	public OptInOutOfScheduleSlotRequestBody(String aScheduleSlotId, long aDeviceId, boolean aOptIn, long aUserId)
	{
		// Unlike the other payloads, the user ID is passed in rather than read from the session,
		// so the caller picks the user.
		optInOutOfScheduleSlot = new OptInOutOfScheduleSlot(aScheduleSlotId, aDeviceId, aOptIn);
		userId = aUserId;
	}
}
