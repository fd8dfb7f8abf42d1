package com.cp.framework.events.data;

/**
 * Raised when a ChargingSessionItem is selected.
 */
public class ChargingSessionItemClickedEvent
{
	/**
	 * The selected session's id, fixed at construction.
	 */
	public final long sessionId;

	public ChargingSessionItemClickedEvent( long sessionId )
	{
		this.sessionId = sessionId;
	}
}
