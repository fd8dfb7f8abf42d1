/*
 * Builds push data maps by hand for the signed-in driver, passes them to onMessageReceived on a
 * freshly created service, and reads the result from the system notification manager by the id the
 * service exposes for each type. A waitlist push must offer a Leave action that clears the
 * server's waitlist and cancels the notification. A notify-me tap, routed through the launcher,
 * must open the map on the latest pushed station. A marketing push without a link must still post.
 */
package com.cp.service.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.coulombtech.R;
import com.coulombtech.stubserver.HelpPushApi;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.session.Session;
import com.cp.ui.activity.launcher.LauncherActivity;
import com.cp.ui.activity.map.MapActivity;
import com.dradaza.network.account.waitlist.JoinWaitListRequest;
import com.dradaza.network.account.waitlist.WaitlistJoinRequestPayload;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith( AppTestRunner.class )
public class FCMMessagingServiceTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/**
	 * A waitlist "you are up" push for the signed-in driver becomes the waitlist notification with
	 * rich actions; its Leave action reaches the app's receiver, which takes the driver off the
	 * server's waitlist and dismisses the notification.
	 */
	@Test
	public void aWaitlistPushBecomesANotificationWhoseLeaveActionLeavesTheWaitlist() throws Exception
	{
		final Context context = RuntimeEnvironment.getApplication();
		// The request callback sets this flag and TestBackend.waitFor polls it; an ignored failure
		// shows up only as that wait timing out.
		final AtomicBoolean joined = new AtomicBoolean();
		// LatLngBounds takes the south-west corner first, here (37.30, -121.95), then the
		// north-east corner (37.40, -121.80).
		final LatLngBounds area = new LatLngBounds( new LatLng( 37.30, -121.95 ), new LatLng( 37.40, -121.80 ) );
		new JoinWaitListRequest( new WaitlistJoinRequestPayload( area, 1080, 1920 ) ).makeAsync( new NetworkCallbackCP<Void>()
		{
			@Override
			public void success( Void reply )
			{
				joined.set( true );
			}

			@Override
			public void failure( NetworkErrorCP error )
			{
			}
		} );
		assertTrue( "the driver could not join the waitlist", TestBackend.waitFor( joined::get ) );
		// Exactly one waiting user means the empty list checked later can only come from this
		// driver leaving.
		assertEquals( 1, HelpPushApi.waitingUsers( backend.server ).size() );

		final Map<String, String> data = new HashMap<>();
		data.put( "type", "waitlist" );
		// The push is addressed to the signed-in driver's own id.
		data.put( "user_id", Long.toString( Session.getActiveUserId() ) );
		data.put( "text", "A station is ready for you." );
		data.put( "link", "https://links.example/d/wl-token-42" );
		data.put( "category", "WAITLIST_ACCEPT_PENDING" );
		data.put( "notify", "true" );
		// FCM data values are strings, so the waitlist details travel as a JSON string:
		// ACCEPT_PENDING with a responseTime of 300.
		data.put( "waitlist", "{\"state\":\"ACCEPT_PENDING\",\"responseTime\":300}" );
		final RemoteMessage message = new RemoteMessage.Builder( "driver@fcm.googleapis.com" ).setData( data ).build();
		// create() runs the service's onCreate before the message is handled.
		final FCMMessagingService service = Robolectric.buildService( FCMMessagingService.class ).create().get();
		service.onMessageReceived( message );

		// The waitlist id comes from a static getter; the notify-me and marketing ids come from
		// NotificationType.
		final int id = FCMMessagingService.getWaitlistNotificationId();
		final ShadowNotificationManager notifications = Shadows.shadowOf( (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE ) );
		// The test waits for the notification rather than reading it at once.
		assertTrue( "no notification was shown", TestBackend.waitFor( () -> notifications.getNotification( id ) != null ) );
		final Notification notification = notifications.getNotification( id );
		assertEquals( "A station is ready for you.", notification.extras.getCharSequence( Notification.EXTRA_TEXT ).toString() );
		Notification.Action leave = null;
		// Actions are matched by their localized title; if several match, the last one is kept.
		for( final Notification.Action action : notification.actions )
		{
			if( context.getString( R.string.leave_waitlist ).contentEquals( action.title ) )
			{
				leave = action;
			}
		}
		assertNotNull( "the notification offers no Leave action", leave );

		// Sending the PendingIntent does what a tap on the button would do and reaches the app's
		// receiver.
		leave.actionIntent.send();
		assertTrue( "the driver is still on the waitlist", TestBackend.waitFor( () -> HelpPushApi.waitingUsers( backend.server ).isEmpty() ) );
		// Leaving must also cancel the notification posted under that id.
		assertEquals( null, notifications.getNotification( id ) );
	}

	/** A notify-me push becomes a notification whose tap, routed by the launcher, opens the map on the station that it tells of. */
	@Test
	public void aNotifyMeTapShowsItsStation() throws Exception
	{
		pushNotifyMe( "1000101", "City Hall Garage has a free port.", "37.3377", "-121.8853" );

		assertEquals( "1000101", stationShownByNotifyMeTap() );
	}

	/** After two notify-me pushes, tapping the notification opens the map on the later push's station, not the earlier one's. */
	@Test
	public void aSecondNotifyMeTapShowsTheSecondStation() throws Exception
	{
		// Both pushes post under the single NOTIFYME id, so the second replaces the first; the tap
		// must not still carry station 1000102.
		pushNotifyMe( "1000102", "Library Lot has a free port.", "37.3354", "-121.8851" );
		pushNotifyMe( "1000101", "City Hall Garage has a free port.", "37.3377", "-121.8853" );

		assertEquals( "1000101", stationShownByNotifyMeTap() );
	}

	/**
	 * Pushes one notify-me message; deviceId goes into the JSON quoted, while lat and lon go in as
	 * raw numbers and so must be numeric text.
	 */
	private static void pushNotifyMe( String deviceId, String text, String lat, String lon )
	{
		final Map<String, String> data = new HashMap<>();
		data.put( "type", "notifyme" );
		data.put( "user_id", Long.toString( Session.getActiveUserId() ) );
		data.put( "text", text );
		data.put( "notify", "true" );
		data.put( "notifymeBy", "{\"stationInfo\":{\"deviceId\":\"" + deviceId + "\",\"lat\":" + lat + ",\"lon\":" + lon + "}}" );
		// Each push uses a newly created service.
		Robolectric.buildService( FCMMessagingService.class ).create().get().onMessageReceived( new RemoteMessage.Builder( "driver@fcm.googleapis.com" ).setData( data ).build() );
	}

	/** Taps the notify-me notification, routes it through the launcher to the map and returns the device id of the station the map shows. */
	private static String stationShownByNotifyMeTap() throws Exception
	{
		final Context context = RuntimeEnvironment.getApplication();
		final ShadowNotificationManager notifications = Shadows.shadowOf( (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE ) );
		final int id = FCMMessagingService.NotificationType.NOTIFYME.getNotificationId();
		assertTrue( "no notification was shown", TestBackend.waitFor( () -> notifications.getNotification( id ) != null ) );
		// getSavedIntent recovers the Intent wrapped in the notification's content PendingIntent.
		final Intent tap = Shadows.shadowOf( notifications.getNotification( id ).contentIntent ).getSavedIntent();
		// The tap first opens LauncherActivity; TestBackend.routedFrom gives the intent it passes
		// on, which then starts MapActivity.
		final Intent next = TestBackend.routedFrom( Robolectric.buildActivity( LauncherActivity.class, tap ).setup().get() );
		final MapActivity map = Robolectric.buildActivity( MapActivity.class, next ).setup().get();
		// The station detail arrives later, so the test waits until the LiveData holds a value
		// before reading its deviceId.
		assertTrue( "the map did not show the station", TestBackend.waitFor( () -> map.getStationDetailViewModel().getStationDetailLiveData().getValue() != null ) );
		return map.getStationDetailViewModel().getStationDetailLiveData().getValue().deviceId;
	}

	/** A marketing push whose payload carries no link still becomes a notification. */
	@Test
	public void aMarketingPushWithoutALinkBecomesANotification()
	{
		final Map<String, String> data = new HashMap<>();
		data.put( "type", "marketing" );
		data.put( "title", "Charge for less" );
		data.put( "text", "Off-peak prices start tonight." );
		data.put( "notify", "true" );
		// The marketing JSON has a call_to_action but no link key, which is the case under test.
		data.put( "marketing", "{\"call_to_action\":\"learn_more\"}" );
		Robolectric.buildService( FCMMessagingService.class ).create().get().onMessageReceived( new RemoteMessage.Builder( "driver@fcm.googleapis.com" ).setData( data ).build() );

		final Context context = RuntimeEnvironment.getApplication();
		final ShadowNotificationManager notifications = Shadows.shadowOf( (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE ) );
		// The notification is read without waiting, so it must be posted within onMessageReceived.
		final Notification notification = notifications.getNotification( FCMMessagingService.NotificationType.MARKETING.getNotificationId() );
		assertNotNull( "no notification was shown", notification );
		assertEquals( "Off-peak prices start tonight.", notification.extras.getCharSequence( Notification.EXTRA_TEXT ).toString() );
	}
}
