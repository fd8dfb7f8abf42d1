/*
 * Checks that a waitlist text makes the app fetch its waitlist state at once. The driver joins
 * through a raw request, status polling starts, and the server frees a port. A raw SMS_RECEIVED
 * broadcast is then delivered and the service it starts is run by hand; the offered ACCEPT_PENDING
 * turn must show within 200 ms of looper time.
 */
package com.cp.service.sms;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.coulombtech.stubserver.HelpPushApi;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.session.Session;
import com.cp.session.UserSession;
import com.cp.session.waitlist.WaitlistSession;
import com.dradaza.core.data.waitlist.State;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HexFormat;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith( AppTestRunner.class )
public class SMSListenerServiceTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/** A waitlist text message makes the app ask for its waitlist state at once: the turn that the server offers shows before the next poll. */
	@Test
	public void aWaitlistTextBringsTheOfferedTurn() throws Exception
	{
		backend.send( "POST", "accounts/v1/driver/station/waitlist/join", Session.getActiveSessionToken(), "{\"neLat\":37.33,\"neLon\":-121.80,\"swLat\":37.32,\"swLon\":-121.82}" );
		// Without these status requests the state would never reach WAITING and the first wait
		// would fail.
		UserSession.getInstance().startUserStatusRequests();
		assertTrue( "not in line", TestBackend.waitWhileTimePasses( Duration.ofMillis( 500 ), () -> WaitlistSession.getInstance().getLastState().getState() == State.WAITING ) );
		// The freed port lets the server move the driver on, but the app sees that only when it
		// asks.
		HelpPushApi.portFreed( backend.server, 1000105, 1 );

		// an SMS-DELIVER from the short code 27676: no service centre, UCS-2 text
		final byte[] text = "Waitlist: a station is ready for you".getBytes( StandardCharsets.UTF_16BE );
		final ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write( HexFormat.of().parseHex( "000405817276F6000842202111000000" ) );
		// write(int) keeps only the low 8 bits, so the text must stay under 256 bytes; its 36
		// characters give 72.
		pdu.write( text.length );
		pdu.write( text );
		final Application app = RuntimeEnvironment.getApplication();
		// The pdus array and the 3gpp format extra take the shape the platform's SMS_RECEIVED
		// broadcast carries.
		app.sendBroadcast( new Intent( "android.provider.Telephony.SMS_RECEIVED" ).putExtra( "pdus", new Object[] { pdu.toByteArray() } ).putExtra( "format", "3gpp" ) );
		// Idling the main looper delivers the broadcast to its receivers.
		Shadows.shadowOf( Looper.getMainLooper() ).idle();
		final List<Intent> services = Shadows.shadowOf( app ).getAllStartedServices();
		// The last started service is taken to be the SMSListenerService the receiver started.
		final Intent started = services.get( services.size() - 1 );
		// onHandleIntent is called directly, so the service's work runs on the test thread.
		Robolectric.buildService( SMSListenerService.class, started ).create().get().onHandleIntent( started );

		// well within the minute between polls
		assertTrue( "the offered turn did not show", TestBackend.waitWhileTimePasses( Duration.ofMillis( 200 ),
				() -> WaitlistSession.getInstance().getLastState().getState() == State.ACCEPT_PENDING ) );
	}
}
