/*
 * Checks that the stop dialog ends a running session on the stub server and reports success on the
 * event bus. A session is started through StationSessionRequestHandlerTest.startCharging and given
 * 20 minutes of charge. The test then registers itself on the EventBus, so its two @Subscribe
 * methods collect success and failure events into one list. The first event decides the outcome,
 * and the server state is checked after it.
 */
package com.cp.ui.activity.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.coulombtech.stubserver.ServerSessions;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.dradaza.core.framework.events.EventBus;
import com.squareup.otto.Subscribe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

@RunWith( AppTestRunner.class )
public class StopSessionDialogFragmentTest
{
	/**
	 * The driver id passed to every server lookup in this class.
	 */
	private static final long DRIVER = 5001;
	@Rule
	public final TestBackend backend = TestBackend.signedIn();
	/**
	 * Success and failure events both go into this list, so the wait ends on either outcome and
	 * the first element shows which one it was.
	 */
	private final List<Object> events = new ArrayList<>();

	@Subscribe
	public void onStopped( StopSessionDialogFragment.StopSessionSuccessEvent event )
	{
		events.add( event );
	}

	@Subscribe
	public void onFailed( StopSessionDialogFragment.FailureEvent event )
	{
		events.add( event );
	}

	/** The stop dialog sends the stop and its acknowledgement: the session ends at the server and the app hears of its success. */
	@Test
	public void stopEndsTheSessionAtTheServer() throws Exception
	{
		assertEquals( Boolean.TRUE, StationSessionRequestHandlerTest.startCharging( "1000101" ) );
		final long sessionId = ServerSessions.latestId( backend.server, DRIVER );
		ServerSessions.chargeFor( backend.server, sessionId, 20 );
		// Registered before the dialog is shown, so no outcome event is missed.
		EventBus.register( this );

		final FragmentActivity host = Robolectric.buildActivity( FragmentActivity.class ).setup().get();
		StopSessionDialogFragment.newInstance( "1000101", 1, sessionId ).show( host.getSupportFragmentManager(), StopSessionDialogFragment.TAG );

		// the acknowledgement is polled every 750 ms of the main looper's clock
		assertTrue( "no stop outcome", TestBackend.waitFor( () -> {
			// Each check advances the main looper's clock by 250 ms, so three checks cover one 750
			// ms poll interval.
			Shadows.shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 250 ) );
			return !events.isEmpty();
		} ) );
		// Unregistered before the asserts, so a failing assert does not leave this instance
		// subscribed.
		EventBus.unregister( this );
		assertTrue( events.get( 0 ) instanceof StopSessionDialogFragment.StopSessionSuccessEvent );
		assertEquals( "done", ServerSessions.state( backend.server, sessionId ) );
		// After the stop, the driver has no active session.
		assertEquals( null, ServerSessions.active( backend.server, DRIVER ) );
	}
}
