package com.brivafen.auto.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.car.app.model.Item;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.Row;

import com.brivafen.R;
import com.brivafen.auto.CarHost;
import com.coulombtech.stubserver.HelpPushApi;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.service.fcm.FCMMessagingService;
import com.cp.session.Session;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith( AppTestRunner.class )
public class CPAutoChargingStatusScreenTest
{
	private TestBackend backend;

	@Before
	public void setUp() throws Exception
	{
		backend = CarHost.startBackend();
	}

	/**
	 * From a station's detail in the car the driver starts a charge (confirming the station by its name); once
	 * the backend reports the session, the charging status shows it from the backend and follows its updates;
	 * stopping it (confirmed) ends the session on the backend and returns to the menu.
	 */
	@Test
	public void chargeStartsUpdatesAndStops() throws Exception
	{
		backend.signIn();
		final CarHost host = CarHost.openNearestStationAt( 37.3377, -121.8853 );

		// start: the app asks to confirm the station by its name, the driver says yes
		CarHost.click( host.action( host.car.getString( R.string.start_charge ) ).getOnClickDelegate() );
		assertTrue( "no confirmation", host.waitFor( () -> host.top() instanceof CPAutoStartConfirmationMessageScreen ) );
		assertEquals( host.car.getString( R.string.start_charge_confirmation_alert, "City Hall Garage Level 1" ),
			( (MessageTemplate) host.top().onGetTemplate() ).getMessage().toString() );
		CarHost.click( host.action( host.car.getString( R.string.yes ) ).getOnClickDelegate() );
		// the station took the start: the driver may plug in
		assertTrue( "the start did not succeed", host.waitFor( () -> host.top() instanceof CPAutoStartChargeMessageScreen
			&& host.car.getString( R.string.you_can_plug_in_now ).equals( ( (MessageTemplate) host.top().onGetTemplate() ).getMessage().toString() ) ) );
		final long sessionId = HelpPushApi.activeSessionId( backend.server, Session.getActiveUserId() );
		assertTrue( "no session on the backend", sessionId > 0 );

		// the backend pushes the session's update: the charging status replaces the message
		chargingUpdatePushed( sessionId );
		assertTrue( "no charging status", host.waitFor( () -> host.top() instanceof CPAutoChargingStatusScreen
			&& ( (ListTemplate) host.top().onGetTemplate() ).getSingleList() != null ) );
		List<String> rows = rows( (ListTemplate) host.top().onGetTemplate() );
		assertEquals( host.car.getString( R.string.charging_status_title ) + " = " + host.car.getString( R.string.charging_in_progress ), rows.get( 0 ) );
		assertTrue( rows.toString(), rows.contains( host.car.getString( R.string.station_address_title ) + " = 200 E Santa Clara St, San Jose" ) );
		final double energy = energy( rows );

		// later updates show the energy growing (6.6 kW adds 0.01 kWh in under 6 s)
		Thread.sleep( 6000 );
		chargingUpdatePushed( sessionId );
		assertTrue( "the energy did not grow from " + energy, host.waitFor( () -> energy( rows( (ListTemplate) host.top().onGetTemplate() ) ) > energy ) );

		// stop: confirmed, then the app stops the session on the backend and goes back to the menu
		CarHost.click( host.action( host.car.getString( R.string.charging_detail_stop_charge ) ).getOnClickDelegate() );
		assertTrue( "no stop confirmation", host.waitFor( () -> host.top() instanceof CPAutoStopChargeConfirmationScreen ) );
		CarHost.click( host.action( host.car.getString( R.string.charging_detail_stop_charge ) ).getOnClickDelegate() );
		assertTrue( "the session did not stop", host.waitFor( () -> HelpPushApi.activeSessionId( backend.server, Session.getActiveUserId() ) == 0 ) );
		assertTrue( "not back on the menu", host.waitFor( () -> host.top() instanceof CPAutoLandingMapScreen ) );
	}

	private static void chargingUpdatePushed( long sessionId )
	{
		final Map<String, String> data = new HashMap<>();
		data.put( "type", "charging_update" );
		data.put( "user_id", Long.toString( Session.getActiveUserId() ) );
		data.put( "session_id", Long.toString( sessionId ) );
		Robolectric.buildService( FCMMessagingService.class ).create().get()
			.onMessageReceived( new RemoteMessage.Builder( "driver@fcm.googleapis.com" ).setData( data ).build() );
	}

	/** The energy added row's kWh. */
	private static double energy( List<String> rows )
	{
		final String title = RuntimeEnvironment.getApplication().getString( R.string.energy_added_title ) + " = ";
		for( String row : rows )
		{
			if( row.startsWith( title ) )
			{
				return Double.parseDouble( row.substring( title.length() ).replace( " kWh", "" ) );
			}
		}
		throw new AssertionError( "no energy row in " + rows );
	}

	private static List<String> rows( ListTemplate template )
	{
		final List<String> rows = new ArrayList<>();
		for( Item item : template.getSingleList().getItems() )
		{
			rows.add( ( (Row) item ).getTitle() + " = " + ( ( (Row) item ).getTexts().isEmpty() ? "" : ( (Row) item ).getTexts().get( 0 ) ) );
		}
		return rows;
	}
}
