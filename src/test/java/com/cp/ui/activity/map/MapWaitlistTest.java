package com.cp.ui.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.coulombtech.R;
import com.coulombtech.stubserver.HelpPushApi;
import com.cp.AppTestRunner;
import com.cp.ComposeNodes;
import com.cp.TestBackend;
import com.cp.service.fcm.FCMMessagingService;
import com.cp.session.Session;
import com.cp.session.prefs.SharedPrefs;
import com.cp.ui.dialog.WaitlistBottomSheetDialog;
import com.dradaza.baseandroidcomponents.ui.dialog.ProgressDialogFragment;
import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

// the tests share the stand-in server: the first needs every port of Eastside Park and Ride taken, and it and the switching-apps tests free one (the tests run in name order)
@RunWith( AppTestRunner.class )
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class MapWaitlistTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/**
	 * At Eastside Park and Ride, whose ports are all taken, the map offers the waitlist; the driver
	 * joins from its sheet behind another driver, sees the place in line move up as that driver
	 * leaves, accepts the freed port that the "your turn" push offers, and leaves the waitlist.
	 * While the offer waits for an answer the driver switches to another app and back (the map is
	 * kept, not recreated), and the sheet's countdown goes on.
	 */
	@Test
	public void aDriverWaitsAtABusyStationTakesTheFreedPortAndLeaves() throws Exception
	{
		final String other = backend.otherDriver( "ahead" );
		backend.send( "POST", "accounts/v1/driver/station/waitlist/join", other, "{\"neLat\":37.33,\"neLon\":-121.80,\"swLat\":37.32,\"swLon\":-121.82}" );
		final Location here = new Location( "gps" );
		here.setLatitude( 37.3266 );
		here.setLongitude( -121.8127 );
		here.setTime( System.currentTimeMillis() );
		SharedPrefs.putLastKnownLocation( here );
		final ActivityController<MapActivity> controller = Robolectric.buildActivity( MapActivity.class ).setup();
		final MapActivity map = controller.get();

		tap( map, "Join waitlist" );
		// the first time the sheet tells what the waitlist is; its button joins
		assertTrue( "no waitlist sheet", TestBackend.waitFor( () -> shown( map, R.id.Button_joinWaitlist ) != null ) );
		shown( map, R.id.Button_joinWaitlist ).performClick();
		final long driver = Session.getActiveUserId();
		assertTrue( "the driver did not join", TestBackend.waitFor( () -> "WAITING".equals( HelpPushApi.waitlistState( backend.server, driver ) ) ) );

		tap( map, "In line" );
		assertTrue( "the sheet shows no place 2", TestBackend.waitFor( () -> "2".equals( text( map, R.id.TextView_position ) ) ) );
		backend.send( "DELETE", "accounts/v1/driver/station/waitlist/leave", other, null );
		assertTrue( "the place did not move up", TestBackend.waitWhileTimePasses( Duration.ofSeconds( 5 ), () -> "1".equals( text( map, R.id.TextView_position ) ) ) );

		// the car on port 1 leaves: the station's port is the driver's turn, which the server pushes
		portOneFrees();
		// the push's notification offers Accept, Snooze (the offer's details tell the snoozes left) and Leave
		final ShadowNotificationManager notifications = Shadows.shadowOf( (NotificationManager) map.getSystemService( Context.NOTIFICATION_SERVICE ) );
		assertTrue( "no push with Snooze", TestBackend.waitFor( () -> notifications.getNotification( FCMMessagingService.getWaitlistNotificationId() ) != null
				&& notifications.getNotification( FCMMessagingService.getWaitlistNotificationId() ).actions.length == 3 ) );
		assertTrue( "the sheet offers no Accept", TestBackend.waitWhileTimePasses( Duration.ofMillis( 500 ), () -> shown( map, R.id.Action_accept ) != null ) );
		// while the offer waits, the time to respond counts down below the sheet's title
		final String countdown = text( map, R.id.TimerTextView_timer_below_title );
		controller.pause().saveInstanceState( new Bundle() ).stop();
		controller.restart().start().resume();
		Shadows.shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 2 ) );
		final String later = text( map, R.id.TimerTextView_timer_below_title );
		assertTrue( "the countdown went from \"" + countdown + "\" to \"" + later + "\"", !TextUtils.isEmpty( later ) && !later.equals( countdown ) );
		shown( map, R.id.Action_accept ).performClick();
		assertTrue( "the port was not taken", TestBackend.waitFor( () -> "PENDING_PLUG_IN".equals( HelpPushApi.waitlistState( backend.server, driver ) ) ) );

		assertTrue( "no Leave", TestBackend.waitWhileTimePasses( Duration.ofMillis( 500 ), () -> shown( map, R.id.Action_leave ) != null ) );
		shown( map, R.id.Action_leave ).performClick();
		final DialogFragment[] confirm = new DialogFragment[1];
		assertTrue( "no confirmation", TestBackend.waitFor( () -> ( confirm[0] = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag( "leave-waitlist" ) ) != null ) );
		( (AlertDialog) confirm[0].getDialog() ).getButton( AlertDialog.BUTTON_POSITIVE ).performClick();
		assertTrue( "the driver is still in line", TestBackend.waitWhileTimePasses( Duration.ofMillis( 500 ), () -> HelpPushApi.waitlistState( backend.server, driver ) == null ) );
	}

	/**
	 * The driver, in line for Eastside Park and Ride (joined on another phone), leaves from the
	 * map's waitlist sheet and turns the phone while the leave is on its way: the leave is sent
	 * once, so its answer ends it and no error shows.
	 */
	@Test
	public void turningThePhoneWhileLeavingSendsNoSecondLeave() throws Exception
	{
		final long driver = Session.getActiveUserId();
		final ActivityController<MapActivity> controller = inLineAtEastside();
		final MapActivity map = controller.get();
		assertTrue( "no Leave", TestBackend.waitWhileTimePasses( Duration.ofMillis( 500 ), () -> shown( map, R.id.Action_leave ) != null ) );
		shown( map, R.id.Action_leave ).performClick();
		final DialogFragment[] confirm = new DialogFragment[1];
		assertTrue( "no confirmation", TestBackend.waitFor( () -> ( confirm[0] = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag( "leave-waitlist" ) ) != null ) );
		( (AlertDialog) confirm[0].getDialog() ).getButton( AlertDialog.BUTTON_POSITIVE ).performClick();
		// the main looper goes on only until the leave shows its progress (and is sent), then the server takes the leave; its answer waits while the phone turns
		for( int i = 0; i < 1000 && !( leaving( map ) instanceof ProgressDialog ); i++ )
		{
			Shadows.shadowOf( Looper.getMainLooper() ).runOneTask();
		}
		for( int i = 0; i < 200 && HelpPushApi.waitlistState( backend.server, driver ) != null; i++ )
		{
			Thread.sleep( 100 );
		}
		assertTrue( "the leave was not sent, or already answered", leaving( map ) instanceof ProgressDialog && HelpPushApi.waitlistState( backend.server, driver ) == null );
		final int toasts = ShadowToast.shownToastCount();
		final MapActivity turned = controller.recreate().get();
		assertTrue( "the leave never ended", TestBackend.waitFor( () -> turned.getSupportFragmentManager().findFragmentByTag( "leave-waitlist" ) == null ) );
		assertEquals( "an error showed: " + ShadowToast.getTextOfLatestToast(), toasts, ShadowToast.shownToastCount() );
	}

	/**
	 * The driver, first in line for Eastside Park and Ride (joined on another phone), snoozes the
	 * freed port from the map's waitlist sheet and switches to another app before the answer comes:
	 * the answer still clears the progress and closes the sheet.
	 */
	@Test
	public void switchingAppsWhileSnoozingStillClosesTheSheet() throws Exception
	{
		final long driver = Session.getActiveUserId();
		final ActivityController<MapActivity> controller = inLineAtEastside();
		final MapActivity map = controller.get();
		portOneFrees();
		assertTrue( "the sheet offers no Snooze", TestBackend.waitWhileTimePasses( Duration.ofMillis( 500 ), () -> shown( map, R.id.Action_snooze ) != null && shown( map, R.id.Action_snooze ).isEnabled() ) );
		shown( map, R.id.Action_snooze ).performClick();
		final ListView snoozes = ( (AlertDialog) ShadowDialog.getLatestDialog() ).getListView();
		snoozes.performItemClick( snoozes.getAdapter().getView( 0, null, snoozes ), 0, 0 );
		// the main looper goes on only until the snooze shows its progress (and is sent); its answer comes while the driver is in another app
		for( int i = 0; i < 1000 && progress( map ) == null; i++ )
		{
			Shadows.shadowOf( Looper.getMainLooper() ).runOneTask();
		}
		for( int i = 0; i < 200 && !"PASS".equals( HelpPushApi.waitlistState( backend.server, driver ) ); i++ )
		{
			Thread.sleep( 100 );
		}
		assertTrue( "the snooze was not sent, or already answered", progress( map ) != null && "PASS".equals( HelpPushApi.waitlistState( backend.server, driver ) ) );
		controller.pause().saveInstanceState( new Bundle() ).stop();
		assertTrue( "the progress stayed", TestBackend.waitFor( () -> progress( map ) == null ) );
		controller.restart().start().resume();
		assertTrue( "the sheet stayed", TestBackend.waitFor( () -> map.getSupportFragmentManager().findFragmentByTag( WaitlistBottomSheetDialog.class.getSimpleName() ) == null ) );
	}

	/**
	 * The driver, first in line (joined on another phone), is offered the freed port while the map's
	 * waitlist sheet shows and switches to another app before the offer's details come: back on the
	 * map, Snooze (which the details tell the snoozes left of) can be tapped.
	 */
	@Test
	public void switchingAppsWhileTheOfferLoadsStillOffersSnooze() throws Exception
	{
		final ActivityController<MapActivity> controller = inLineAtEastside();
		final MapActivity map = controller.get();
		portOneFrees();
		// the main looper goes on only until the offer shows (its details are asked for then); their answer waits while the driver is in another app
		for( int i = 0; i < 1000 && shown( map, R.id.Action_accept ) == null; i++ )
		{
			Shadows.shadowOf( Looper.getMainLooper() ).runOneTask();
			Thread.sleep( 10 );
		}
		assertTrue( "the sheet offers no Accept", shown( map, R.id.Action_accept ) != null );
		controller.pause().saveInstanceState( new Bundle() ).stop();
		controller.restart().start().resume();
		assertTrue( "Snooze cannot be tapped", TestBackend.waitFor( () -> shown( map, R.id.Action_snooze ) != null && shown( map, R.id.Action_snooze ).isEnabled() ) );
	}

	/** Clicks the map's waitlist button showing the text. */
	private static void tap( MapActivity map, String text ) throws InterruptedException
	{
		assertTrue( "no \"" + text + "\" on the map", TestBackend.waitWhileTimePasses( Duration.ofMillis( 500 ), () -> ComposeNodes.texts( map ).contains( text ) ) );
		ComposeNodes.click( map, text );
	}

	/** The view of the waitlist sheet, if it shows. */
	private static View shown( MapActivity map, int id )
	{
		final Fragment sheet = map.getSupportFragmentManager().findFragmentByTag( WaitlistBottomSheetDialog.class.getSimpleName() );
		final View view = sheet == null || sheet.getView() == null ? null : sheet.getView().findViewById( id );
		return view != null && view.isShown() ? view : null;
	}

	/** The driver joins Eastside Park and Ride's line through the server (as from another phone), and the map shows it in the waitlist sheet. */
	private ActivityController<MapActivity> inLineAtEastside() throws Exception
	{
		backend.send( "POST", "accounts/v1/driver/station/waitlist/join", Session.getActiveSessionToken(), "{\"neLat\":37.33,\"neLon\":-121.80,\"swLat\":37.32,\"swLon\":-121.82}" );
		final ActivityController<MapActivity> controller = Robolectric.buildActivity( MapActivity.class ).setup();
		tap( controller.get(), "In line" );
		return controller;
	}

	/** The car on Eastside Park and Ride's port 1 leaves: the server pushes the driver's turn. */
	private void portOneFrees()
	{
		Robolectric.buildService( FCMMessagingService.class ).create().get().onMessageReceived(
				new RemoteMessage.Builder( "driver@fcm.googleapis.com" ).setData( HelpPushApi.portFreed( backend.server, 1000105, 1 ) ).build() );
	}

	/** The dialog of the leave-waitlist screen, if it shows. */
	private static Dialog leaving( MapActivity map )
	{
		final Fragment leave = map.getSupportFragmentManager().findFragmentByTag( "leave-waitlist" );
		return leave == null ? null : ( (DialogFragment) leave ).getDialog();
	}

	/** The progress dialog, if it shows. */
	private static Fragment progress( MapActivity map )
	{
		return map.getSupportFragmentManager().findFragmentByTag( ProgressDialogFragment.PROGRESS_DIALOG );
	}

	private static String text( MapActivity map, int id )
	{
		final View view = shown( map, id );
		return view == null ? null : ( (TextView) view ).getText().toString();
	}
}
