package com.brivafen.auto.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.car.app.CarContext;
import androidx.car.app.Session;
import androidx.car.app.model.PaneTemplate;
import androidx.car.app.notification.CarAppExtender;
import androidx.car.app.testing.SessionController;
import androidx.lifecycle.Lifecycle;

import com.brivafen.R;
import com.brivafen.auto.BrivaFenAppService;
import com.brivafen.auto.CarHost;
import com.brivafen.auto.view.CPAutoStationDetailScreen;
import com.brivafen.auto.view.CPAutoStationListScreen;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.service.fcm.FCMMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.messaging.RemoteMessage;

@RunWith( AppTestRunner.class )
public class CPAutoNotificationsReceiverTest
{
	private TestBackend backend;

	@Before
	public void setUp() throws Exception
	{
		backend = CarHost.startBackend();
	}

	/**
	 * A notify-me push (a station is free again) while the app runs in the car becomes a car notification; its
	 * Details action reaches the app's receiver, which asks the host to open the app on that station: its detail
	 * screen shows, and the notification is dismissed.
	 */
	@Test
	public void detailsActionOfAStationNotificationOpensTheStationInTheCar() throws Exception
	{
		backend.signIn();
		CarHost.phoneAppOpenedOnce();
		final CarHost host = new CarHost();
		host.car.updateHandshakeInfo( new androidx.car.app.HandshakeInfo( "com.example.carhost",
			androidx.car.app.versioning.CarAppApiLevels.getLatest() ) );
		final Session session = Robolectric.setupService( BrivaFenAppService.class ).onCreateSession();
		new SessionController( session, host.car, new Intent() ).moveToState( Lifecycle.State.RESUMED );
		assertTrue( "Nearby did not open", host.waitFor( () -> host.top() instanceof CPAutoStationListScreen ) );

		notifyMe( "1000101", "37.3377,-121.8853", "City Hall Garage" );

		final int id = FCMMessagingService.NotificationType.NOTIFYME.getNotificationId();
		final ShadowNotificationManager notifications = Shadows.shadowOf(
			(NotificationManager) RuntimeEnvironment.getApplication().getSystemService( Context.NOTIFICATION_SERVICE ) );
		assertTrue( "no notification was shown", host.waitFor( () -> notifications.getNotification( id ) != null ) );
		Notification.Action details = null;
		for( Notification.Action action : new CarAppExtender( notifications.getNotification( id ) ).getActions() )
		{
			if( host.car.getString( R.string.details ).contentEquals( action.title ) )
			{
				details = action;
			}
		}
		assertNotNull( "the car notification offers no Details action", details );

		// the driver taps Details on the car's screen: the host sends the action, the app asks it to open the app
		host.car.getFakeHost().performNotificationActionClick( details.actionIntent );
		assertTrue( "the app did not ask the host to open it", host.waitFor( () -> !host.car.getStartCarAppIntents().isEmpty() ) );
		session.onNewIntent( host.car.getStartCarAppIntents().get( 0 ) );

		assertTrue( "the station did not open", host.waitFor( () -> host.top() instanceof CPAutoStationDetailScreen
			&& !( (PaneTemplate) host.top().onGetTemplate() ).getPane().isLoading() ) );
		assertEquals( "City Hall Garage Level 1", ( (PaneTemplate) host.top().onGetTemplate() ).getPane().getRows().get( 0 ).getTitle().toString() );
		assertNull( notifications.getNotification( id ) );
	}

	/**
	 * Two notify-me pushes for different stations: the car notification then shown is the later station's, and its
	 * Navigate action asks the host to navigate to that station, not to the earlier one.
	 */
	@Test
	public void navigateActionOfTheLaterStationNotificationRoutesToThatStation() throws Exception
	{
		backend.signIn();
		final CarHost host = new CarHost();
		final int id = FCMMessagingService.NotificationType.NOTIFYME.getNotificationId();
		final ShadowNotificationManager notifications = Shadows.shadowOf(
			(NotificationManager) RuntimeEnvironment.getApplication().getSystemService( Context.NOTIFICATION_SERVICE ) );
		notifyMe( "1000102", "37.3354,-121.8851", "Library Lot" );
		assertTrue( "no notification was shown", TestBackend.waitFor( () -> notifications.getNotification( id ) != null ) );
		final Notification first = notifications.getNotification( id );
		notifyMe( "1000101", "37.3377,-121.8853", "City Hall Garage" );
		assertTrue( "the second notification was not shown", TestBackend.waitFor( () -> notifications.getNotification( id ) != first ) );

		for( Notification.Action action : new CarAppExtender( notifications.getNotification( id ) ).getActions() )
		{
			if( host.car.getString( R.string.navigate ).contentEquals( action.title ) )
			{
				host.car.getFakeHost().performNotificationActionClick( action.actionIntent );
			}
		}
		assertTrue( "the app did not ask the host to navigate", TestBackend.waitFor( () -> !host.car.getStartCarAppIntents().isEmpty() ) );
		// the last intent that the host got is the navigation that the app asks for
		final Intent navigate = host.car.getStartCarAppIntents().get( host.car.getStartCarAppIntents().size() - 1 );
		assertEquals( CarContext.ACTION_NAVIGATE, navigate.getAction() );
		assertEquals( "geo:37.3377,-121.8853", String.valueOf( navigate.getData() ) );
	}

	/** The backend's notify-me push for the station (at "lat,lon") reaches the app's messaging service. */
	private static void notifyMe( String deviceId, String latLon, String name )
	{
		final String[] at = latLon.split( "," );
		final Map<String, String> data = new HashMap<>();
		data.put( "type", "notifyme" );
		data.put( "user_id", Long.toString( com.cp.session.Session.getActiveUserId() ) );
		data.put( "text", name + " is available." );
		data.put( "notify", "true" );
		data.put( "notifymeBy", "{\"stationInfo\":{\"deviceId\":\"" + deviceId + "\",\"lat\":" + at[0] + ",\"lon\":" + at[1]
			+ ",\"name\":\"" + name + "\"}}" );
		Robolectric.buildService( FCMMessagingService.class ).create().get()
			.onMessageReceived( new RemoteMessage.Builder( "driver@fcm.googleapis.com" ).setData( data ).build() );
	}
}
