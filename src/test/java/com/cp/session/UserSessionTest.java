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
import com.google.gson.JsonParser;

import android.os.Looper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import com.dradaza.network.data.account.WaitlistPlaceInLine;
import com.dradaza.network.data.session.ChargingSessionInfo;
import com.dradaza.network.data.session.UserStatus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

@RunWith( AppTestRunner.class )
public class UserSessionTest
{
	private static final String AREA = "\"neLat\":37.40,\"neLon\":-121.80,\"swLat\":37.30,\"swLon\":-121.95";

	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/** Behind another driver on the waitlist, the driver's place in line moves up when that driver leaves. */
	@Test
	public void thePlaceInLineMovesUpWhenTheDriverAheadLeaves() throws Exception
	{
		// another driver, on another phone, joins first
		final String other = JsonParser.parseString( send( "POST", "accounts/v1/driver/profile/account", null,
				"{\"email\":\"ahead@example.com\",\"username\":\"ahead\",\"password\":\"Ahead!2024\"}" ) ).getAsJsonObject().get( "sessionId" ).getAsString();
		send( "POST", "accounts/v1/driver/station/waitlist/join", other, "{" + AREA + "}" );

		final AtomicBoolean joined = new AtomicBoolean();
		new JoinWaitListRequest( new WaitlistJoinRequestPayload( new LatLngBounds( new LatLng( 37.30, -121.95 ), new LatLng( 37.40, -121.80 ) ), 1080, 1920 ) )
				.makeAsync( new NetworkCallbackCP<Void>()
				{
					@Override public void success( Void reply ) { joined.set( true ); }
					@Override public void failure( NetworkErrorCP error ) { }
				} );
		assertTrue( "the driver could not join the waitlist", TestBackend.waitFor( joined::get ) );
		assertEquals( 2, HelpPushApi.waitingUsers( backend.server ).size() );

		// a screen following the waitlist listens to the session; the user status polls bring the waitlist and its place
		final List<Integer> places = new ArrayList<>();
		UserSession.getInstance().registerListener( new UserSession.SessionListener()
		{
			@Override public void onChargingSessionStarted( ChargingSessionInfo info ) { }
			@Override public void onChargingSessionEnded() { }
			@Override public void onUserStatusResponseReceived( UserStatus status ) { }
			@Override public void onWaitlistPlaceInLineRetrieved( WaitlistPlaceInLine place ) { places.add( place == null ? null : place.positionInline ); }
		} );
		assertTrue( "no place in line: " + places, waitWhileTimePasses( () -> places.contains( 2 ) ) );

		send( "DELETE", "accounts/v1/driver/station/waitlist/leave", other, null );
		assertTrue( "the place in line did not move: " + places, waitWhileTimePasses( () -> places.get( places.size() - 1 ) == 1 ) );
	}

	/** Runs the main looper with its clock moving on (the user status polls, every minute, come due), until the condition holds. */
	private static boolean waitWhileTimePasses( BooleanSupplier condition ) throws InterruptedException
	{
		for( int i = 0; i < 100; i++ )
		{
			Shadows.shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 5 ) );
			if( condition.getAsBoolean() )
			{
				return true;
			}
			Thread.sleep( 100 );
		}
		return false;
	}

	/** A request of the other driver's phone to the server; its answer. */
	private String send( String method, String path, String token, String json ) throws Exception
	{
		final HttpRequest.Builder request = HttpRequest.newBuilder( URI.create( backend.server.baseUrl() + path ) )
				.header( "Content-Type", "application/json" )
				.method( method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString( json ) );
		if( token != null )
		{
			request.header( "CP-Session-Token", token );
		}
		final HttpResponse<String> answer = HttpClient.newHttpClient().send( request.build(), HttpResponse.BodyHandlers.ofString() );
		assertTrue( answer.statusCode() + " " + answer.body(), answer.statusCode() < 300 );
		return answer.body();
	}
}
