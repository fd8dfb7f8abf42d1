package com.cp.ui.activity.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.coulombtech.stubserver.ServerSessions;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.activity.chargingDetails.ChargingDetailsUtil;
import com.cp.ui.activity.map.MapActivity;
import com.cp.ui.dialog.AddPaymentDialogFragment;
import com.dradaza.baseandroidcomponents.ui.dialog.OkDialogFragment;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.mapcache.stationdetail.StationDetailApiRequest;

import com.squareup.otto.Subscribe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith( AppTestRunner.class )
public class StationSessionRequestHandlerTest
{
	private static final long DRIVER = 5001;
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	static StationDetails loadStation( String deviceId ) throws Exception
	{
		final AtomicReference<StationDetails> details = new AtomicReference<>();
		new StationDetailApiRequest( deviceId, false ).makeAsync( new NetworkCallbackCP<StationDetails>()
		{
			@Override
			public void success( StationDetails stationDetails )
			{
				details.set( stationDetails );
			}

			@Override
			public void failure( NetworkErrorCP error )
			{
				throw new AssertionError( error );
			}
		} );
		assertTrue( "station details did not load", TestBackend.waitFor( () -> details.get() != null ) );
		return details.get();
	}

	/** The signed-in driver (card on file) confirms the station: the server charges on its first free port. */
	@Test
	public void startOnAStationCreatesTheSessionOnTheServer() throws Exception
	{
		final Boolean started = startCharging( "1000101" );

		assertEquals( Boolean.TRUE, started );
		assertEquals( "1000101/1/charging", ServerSessions.active( backend.server, DRIVER ) );
	}

	private final List<Object> events = new ArrayList<>();

	@Subscribe
	public void onAddPayment( AddPaymentDialogFragment.AddPaymentClickEvent event )
	{
		events.add( event );
	}

	/** The message of the OK dialog that the start left on the screen. */
	private static String okMessage( FragmentActivity host )
	{
		final OkDialogFragment dialog = (OkDialogFragment) host.getSupportFragmentManager().findFragmentByTag( "OkDialogFragment" );
		return dialog == null ? null : ( (TextView) dialog.getDialog().findViewById( android.R.id.message ) ).getText().toString();
	}

	/** The server refuses a start while the driver charges elsewhere, when every port is taken, and without a way to pay: each refusal reaches the driver. */
	@Test
	public void refusedStartsTellTheDriverWhy() throws Exception
	{
		final String running = ServerSessions.active( backend.server, DRIVER );
		if( running == null )
		{
			assertEquals( Boolean.TRUE, startCharging( "1000101" ) );
		}
		final long own = ServerSessions.latestId( backend.server, DRIVER );
		final long other1 = ServerSessions.occupy( backend.server, 1000103, 1, 7001 );
		final long other2 = ServerSessions.occupy( backend.server, 1000103, 2, 7002 );
		Object[] payment = null;
		EventBus.register( this );
		try
		{
			// already charging (30)
			FragmentActivity host = Robolectric.buildActivity( FragmentActivity.class ).setup().get();
			assertEquals( Boolean.FALSE, startCharging( host, "1000104" ) );
			assertTrue( TestBackend.waitFor( () -> okMessage( host ) != null ) );
			assertEquals( "You already have a charging session in progress.", okMessage( host ) );

			// every port taken by other drivers (32)
			ServerSessions.end( backend.server, own );
			final FragmentActivity host2 = Robolectric.buildActivity( FragmentActivity.class ).setup().get();
			assertEquals( Boolean.FALSE, startCharging( host2, "1000103" ) );
			assertTrue( TestBackend.waitFor( () -> okMessage( host2 ) != null ) );
			assertEquals( "No port of this station is free.", okMessage( host2 ) );

			// no card on file and no balance at a paid station (65): the driver is asked to add a payment method
			payment = ServerSessions.removePayment( backend.server, DRIVER );
			final FragmentActivity host3 = Robolectric.buildActivity( FragmentActivity.class ).setup().get();
			assertEquals( Boolean.FALSE, startCharging( host3, "1000104" ) );
			assertEquals( 1, events.size() );
			assertEquals( null, okMessage( host3 ) );
			assertEquals( null, ServerSessions.active( backend.server, DRIVER ) );
		}
		finally
		{
			EventBus.unregister( this );
			if( payment != null )
			{
				ServerSessions.restorePayment( backend.server, DRIVER, payment );
			}
			ServerSessions.end( backend.server, other1 );
			ServerSessions.end( backend.server, other2 );
			ServerSessions.end( backend.server, own );
		}
	}

	/** At City Hall the driver scans the library lot's code: the server refuses the start and the map offers the scanned station. */
	@Test
	public void codeOfAnotherStationIsRefused() throws Exception
	{
		final MapActivity map = Robolectric.buildActivity( MapActivity.class ).setup().get();
		final StationSessionRequestHandler handler = new StationSessionRequestHandler( map );
		handler.requestStartSession( false, loadStation( "1000101" ), "https://qr.example/EVN*1000102*1", null, null );
		( (AlertDialog) ShadowDialog.getLatestDialog() ).getButton( DialogInterface.BUTTON_POSITIVE ).performClick();

		assertTrue( "no refusal", TestBackend.waitFor( () -> handler.getQrCodeDeviceId() != -1 ) );
		assertEquals( 1000102, handler.getQrCodeDeviceId() );
		assertEquals( map.getString( com.coulombtech.R.string.scanned_code_for_different_station ),
				( (TextView) handler.followupDialog.findViewById( android.R.id.message ) ).getText().toString() );
	}

	/** The driver starts at City Hall on the map, which pauses before a port is chosen: a connector chosen later on another screen starts nothing there. */
	@Test
	public void connectorChosenAfterTheScreenPausedStartsNothing() throws Exception
	{
		final MapActivity map = Robolectric.buildActivity( MapActivity.class ).setup().get();
		final StationSessionRequestHandler handler = new StationSessionRequestHandler( map );
		handler.requestStartSession( false, loadStation( "1000101" ), null, null, null );
		// the map pauses (MapButtons.onPause cancels the start)
		handler.cancel();
		final StationDetails.StartChargeOptionValue port = new StationDetails.StartChargeOptionValue();
		port.value = 1L;
		EventBus.post( new CPMessageHelper.ConnectorSelectedEvent( port ) );

		TestBackend.waitFor( () -> ServerSessions.active( backend.server, DRIVER ) != null );
		assertEquals( null, ServerSessions.active( backend.server, DRIVER ) );
	}

	/** The driver charges at station 1000101 (6.6 kW, $0.30/kWh) for the given minutes and stops: the ended session's id. */
	public static long finishedSession( TestBackend backend, int minutes ) throws Exception
	{
		assertEquals( Boolean.TRUE, startCharging( "1000101" ) );
		final long sessionId = ServerSessions.latestId( backend.server, DRIVER );
		ServerSessions.chargeFor( backend.server, sessionId, minutes );
		ChargingDetailsUtil.sendChargingSessionStop( "1000101", 1, sessionId, false );
		assertTrue( "not stopped", TestBackend.waitFor( () -> {
			Shadows.shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 250 ) );
			return "done".equals( ServerSessions.state( backend.server, sessionId ) );
		} ) );
		return sessionId;
	}

	/** Starts charging at the station as the driver does (confirming its name); the start's result, or null if none came. */
	public static Boolean startCharging( String deviceId ) throws Exception
	{
		return startCharging( Robolectric.buildActivity( FragmentActivity.class ).setup().get(), deviceId );
	}

	private static Boolean startCharging( FragmentActivity host, String deviceId ) throws Exception
	{
		final StationDetails station = loadStation( deviceId );
		final AtomicReference<Boolean> started = new AtomicReference<>();

		new StationSessionRequestHandler( host ).requestStartSession( false, station, null, null, started::set );
		// "Start charging at <station name>?"
		( (AlertDialog) ShadowDialog.getLatestDialog() ).getButton( DialogInterface.BUTTON_POSITIVE ).performClick();

		TestBackend.waitFor( () -> started.get() != null );
		return started.get();
	}
}
