/*
 * Event object holding a WaitlistState passed at construction, readable from the public field or
 * its getter.
 */
package com.cp.framework.events.data;

import com.cp.session.waitlist.WaitlistState;

public class WaitlistTimeoutEvent
{
	public WaitlistState waitlistState;


	public WaitlistTimeoutEvent( WaitlistState waitlistState )
	{
		this.waitlistState = waitlistState;
	}


	public WaitlistState getWaitlistState()
	{
		return waitlistState;
	}
}
