/*
 * Checks the phone side of the watch's stop-charging exchange. A session is started and
 * acknowledged through the app's own requests, then a hand-built MessageEvent on the stop path is
 * passed to WearableMessageService. The test waits for a SUCCESS reply and for the server to
 * report no active session. Replies to the watch are captured by swapping the shared
 * WearablesManager instance for one that records each path and message.
 */
package com.cp.service.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.coulombtech.stubserver.HelpPushApi;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.dradaza.core.data.account.StartStopSessionResponse;
import com.dradaza.network.account.stationdetail.AckRequest;
import com.dradaza.network.account.stationdetail.AckRequestParams;
import com.dradaza.network.account.stationdetail.StartSessionRequest;
import com.dradaza.network.account.stationdetail.StartSessionRequestParams;
import com.google.android.gms.wearable.MessageEvent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith( AppTestRunner.class )
public class WearableMessageServiceTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/** What the phone sends to the watch; the Wear OS data layer (Google Play services) has no phone-side peer here. */
	private final List<String> sentToWatch = new ArrayList<>();

	/**
	 * Runs before each test, ahead of the service's creation, so the service's replies land in
	 * sentToWatch.
	 */
	@Before
	public void sendToTheWatch()
	{
		WearablesManager.sharedInstance = new WearablesManager()
		{
			@Override
			public void sendMessageToWearable( String path, String message )
			{
				// Each reply is recorded as path, a space, then message, the form the expected
				// answer is built in.
				sentToWatch.add( path + " " + message );
			}
		};
	}

	/** The watch's "stop charging" message stops the running session on the server and is answered with SUCCESS. */
	@Test
	public void aStopChargingMessageFromTheWatchStopsTheSessionAndIsAnswered() throws Exception
	{
		// The request runs synchronously; a null body means the session did not start.
		final StartStopSessionResponse started = new StartSessionRequest( new StartSessionRequestParams( "1000101", null, null ) ).getCall().execute().body();
		assertNotNull( "the session did not start", started );
		// The start is acknowledged with its ackId before the server's active session id is read.
		assertTrue( new AckRequest( new AckRequestParams( started.ackId, AckRequestParams.START_SESSION ) ).getCall().execute().isSuccessful() );
		final long sessionId = HelpPushApi.activeSessionId( backend.server, 5001L );

		// The payload names the server's session id and the same station, 1000101, with outlet 1.
		final byte[] payload = ( "{\"sessionId\":" + sessionId + ",\"deviceId\":1000101,\"outletNumber\":1}" ).getBytes( StandardCharsets.UTF_8 );
		final MessageEvent stopFromWatch = new MessageEvent()
		{
			@Override public byte[] getData() { return payload; }
			@Override public String getPath() { return WearConstants.STOP_CHARGING_DATA_PATH; }
			@Override public int getRequestId() { return 1; }
			@Override public String getSourceNodeId() { return "watch-node"; }
		};
		final WearableMessageService service = Robolectric.buildService( WearableMessageService.class ).create().get();
		service.onMessageReceived( stopFromWatch );

		final String answer = WearConstants.STOP_CHARGING_RESPONSE_PATH + " SUCCESS";
		assertTrue( "the watch got no answer: " + sentToWatch, waitWhileTimePasses( () -> sentToWatch.contains( answer ) ) );
		// 0 is what the server reports once no session is active.
		assertEquals( 0, HelpPushApi.activeSessionId( backend.server, 5001L ) );
	}

	/** Runs the main looper with its clock moving on (delayed retries and polls come due), until the condition holds, for at most ten seconds of real time. */
	private static boolean waitWhileTimePasses( java.util.function.BooleanSupplier condition ) throws InterruptedException
	{
		// Up to 100 rounds, each advancing the looper clock 500 ms, give up to 50 s of looper
		// time.
		for( int i = 0; i < 100; i++ )
		{
			org.robolectric.Shadows.shadowOf( android.os.Looper.getMainLooper() ).idleFor( java.time.Duration.ofMillis( 500 ) );
			if( condition.getAsBoolean() )
			{
				return true;
			}
			// The real-time pause gives work off the main looper, such as network calls, time to
			// finish between rounds.
			Thread.sleep( 100 );
		}
		return false;
	}
}
