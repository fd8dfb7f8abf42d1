package com.cp.session.waitlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dradaza.core.data.waitlist.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith( RobolectricTestRunner.class )
@Config( application = android.app.Application.class )
public class WaitlistStateTest
{
	/** Server state names (current in any case, legacy ones as sent) map to the app's states; unknown names to none. */
	@Test
	public void stateNamesFromTheServerMapToTheAppsStates()
	{
		assertEquals( State.WAITING, WaitlistState.parseState( "", "waiting" ) );
		assertEquals( State.ACCEPT_PENDING, WaitlistState.parseState( "", "YOU_ARE_UP" ) );
		assertEquals( State.ACCEPT_PENDING, WaitlistState.parseState( "", "DIB_HOLD" ) );
		assertEquals( State.PENDING_PLUG_IN, WaitlistState.parseState( "", "ACCEPTED" ) );
		assertEquals( State.PASS, WaitlistState.parseState( "", "SNOOZED" ) );
		assertEquals( State.PENDING_PLUG_OUT, WaitlistState.parseState( "", "CHARGING_DONE" ) );
		assertEquals( State.NOT_QUEUED, WaitlistState.parseState( "", "JOIN_PROPOSAL" ) );
		assertEquals( State.WAITING, WaitlistState.parseState( "", "IN_LINE" ) );
		assertEquals( State.UNKNOWN, WaitlistState.parseState( "", null ) );
		assertNull( WaitlistState.parseState( "", "in_line" ) );
	}

	/** Which states are a waitlist session, and which wait on the driver to accept or plug in. */
	@Test
	public void sessionAndPendingStates()
	{
		assertFalse( WaitlistState.hasSession( State.NOT_QUEUED ) );
		assertFalse( WaitlistState.hasSession( State.UNKNOWN ) );
		assertFalse( WaitlistState.hasSession( null ) );
		assertTrue( WaitlistState.hasSession( State.WAITING ) );
		assertTrue( WaitlistState.hasSession( State.CHARGING ) );

		assertTrue( WaitlistState.isPending( State.ACCEPT_PENDING ) );
		assertTrue( WaitlistState.isPending( State.PENDING_PLUG_IN ) );
		assertTrue( WaitlistState.isPending( State.DIB_PENDING_PLUG_IN ) );
		assertFalse( WaitlistState.isPending( State.WAITING ) );
		assertFalse( WaitlistState.isPending( State.PASS ) );
	}

	/** A state with a countdown expires when it ends (a pending one without any at once); waiting without one after a day. */
	@Test
	public void expiry()
	{
		final WaitlistState up = new WaitlistState( State.ACCEPT_PENDING );
		up.duration = 300L;
		assertFalse( up.isExpired() );
		up.startTimeUTC -= 301;
		assertTrue( up.isExpired() );
		up.duration = null;
		up.startTimeUTC += 301;
		assertTrue( "a pending state without a countdown", up.isExpired() );

		final WaitlistState waiting = new WaitlistState( State.WAITING );
		assertFalse( waiting.isExpired() );
		waiting.startTimeUTC -= WaitlistState.MAX_SESSION_DURATION_SECS - 60;
		assertFalse( waiting.isExpired() );
		waiting.startTimeUTC -= 120;
		assertTrue( waiting.isExpired() );

		assertFalse( "no state never expires", new WaitlistState().isExpired() );
	}
}
