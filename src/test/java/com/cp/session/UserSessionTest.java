/*
 * Checks that the place in line a UserSession listener receives follows the server. Another driver
 * joins first through a raw request, and the signed-in driver then joins through the app. The
 * listener must see place 2, and then place 1 once the other driver leaves.
 */
package com.cp.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.coulombtech.stubserver.HelpPushApi;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.dradaza.network.account.waitlist.JoinWaitListRequest;
import com.dradaza.network.account.waitlist.WaitlistJoinRequestPayload;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import com.dradaza.network.data.account.WaitlistPlaceInLine;
import com.dradaza.network.data.session.ChargingSessionInfo;
import com.dradaza.network.data.session.UserStatus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith( AppTestRunner.class )
public class UserSessionTest
{
	/**
	 * This JSON body has no braces, so callers wrap it; it holds the same corners as the
	 * LatLngBounds used for the app's own join.
	 */
	private static final String AREA = "\"neLat\":37.40,\"neLon\":-121.80,\"swLat\":37.30,\"swLon\":-121.95";

	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/** Behind another driver on the waitlist, the driver's place in line moves up when that driver leaves. */
	@Test
	public void thePlaceInLineMovesUpWhenTheDriverAheadLeaves() throws Exception
	{
		// another driver, on another phone, joins first
		final String other = backend.otherDriver( "ahead" );
		// Joining first puts the other driver ahead in line.
		backend.send( "POST", "accounts/v1/driver/station/waitlist/join", other, "{" + AREA + "}" );

		final AtomicBoolean joined = new AtomicBoolean();
		new JoinWaitListRequest( new WaitlistJoinRequestPayload( new LatLngBounds( new LatLng( 37.30, -121.95 ), new LatLng( 37.40, -121.80 ) ), 1080, 1920 ) )
				.makeAsync( new NetworkCallbackCP<Void>()
				{
					@Override public void success( Void reply ) { joined.set( true ); }
					@Override public void failure( NetworkErrorCP error ) { }
				} );
		assertTrue( "the driver could not join the waitlist", TestBackend.waitFor( joined::get ) );
		// Two waiting users confirm both joins reached the server before the places are checked.
		assertEquals( 2, HelpPushApi.waitingUsers( backend.server ).size() );

		// a screen following the waitlist listens to the session; the user status polls bring the waitlist and its place
		final List<Integer> places = new ArrayList<>();
		// The status polls deliver the waitlist place to registered listeners; every place
		// received is kept in order.
		UserSession.getInstance().registerListener( new UserSession.SessionListener()
		{
			@Override public void onChargingSessionStarted( ChargingSessionInfo info ) { }
			@Override public void onChargingSessionEnded() { }
			@Override public void onUserStatusResponseReceived( UserStatus status ) { }
			// A null place is stored as a null entry rather than skipped.
			@Override public void onWaitlistPlaceInLineRetrieved( WaitlistPlaceInLine place ) { places.add( place == null ? null : place.positionInline ); }
		} );
		// This waits up to 5 s of looper time for a poll to bring place 2.
		assertTrue( "no place in line: " + places, TestBackend.waitWhileTimePasses( Duration.ofSeconds( 5 ), () -> places.contains( 2 ) ) );

		backend.send( "DELETE", "accounts/v1/driver/station/waitlist/leave", other, null );
		// Only the latest place counts; it must become 1, whatever values came before it.
		assertTrue( "the place in line did not move: " + places, TestBackend.waitWhileTimePasses( Duration.ofSeconds( 5 ), () -> places.get( places.size() - 1 ) == 1 ) );
	}
}
