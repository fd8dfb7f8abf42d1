/*
 * Exercises the home-screen WidgetProvider through Robolectric's ShadowAppWidgetManager against a
 * signed-in test backend. Each test creates a widget with the station list layout. It then polls
 * the widget's views with TestBackend.waitWhileTimePasses in 500 ms steps until the expected
 * content appears. Two tests start a charging session first and check the charging view, its tap
 * intent and the power graph bitmap. The third ends any running session, marks a station busy and
 * places the device near it before checking the station list and its All filter. The rule order
 * makes the key store wrap the backend rule.
 */
package com.dradaza.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.coulombtech.R;
import com.coulombtech.stubserver.HelpPushApi;
import com.coulombtech.stubserver.ServerSessions;
import com.cp.AppTestRunner;
import com.cp.DeviceFusedLocation;
import com.cp.DeviceKeyStore;
import com.cp.LauncherWidgetHost;
import com.cp.TestBackend;
import com.cp.ui.activity.charging.StationSessionRequestHandlerTest;
import com.cp.ui.activity.launcher.DeepLinkLauncherActivity;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith( AppTestRunner.class )
public class WidgetProviderTest
{
	/**
	 * The driver whose active session the backend is asked about.
	 */
	private static final long DRIVER = 5001;

	// the widget reads the session's SSO token from the encrypted prefs
	@Rule( order = 0 )
	public final DeviceKeyStore keyStore = new DeviceKeyStore();

	/**
	 * Order 1 puts this rule inside the key store rule, so the key store is in place before the
	 * backend rule signs in.
	 */
	@Rule( order = 1 )
	public final TestBackend backend = TestBackend.signedIn();

	/** With a charging session running, the home-screen widget shows it, and a tap opens the app at that session. */
	@Test
	public void theWidgetShowsTheChargingSessionAndATapOpensTheApp() throws Exception
	{
		// startCharging returns a Boolean, and only TRUE counts as a started session.
		assertEquals( Boolean.TRUE, StationSessionRequestHandlerTest.startCharging( "1000101" ) );
		// Kept for the later check that the tap intent carries this very session.
		final long sessionId = HelpPushApi.activeSessionId( backend.server, DRIVER );

		final Application context = RuntimeEnvironment.getApplication();
		final ShadowAppWidgetManager widgets = Shadows.shadowOf( AppWidgetManager.getInstance( context ) );
		// createWidget returns the new widget's id, which every later getViewFor call uses to read
		// that widget's current views.
		final int widgetId = widgets.createWidget( WidgetProvider.class, R.layout.widget_station_list_provider );

		// Waits until the charging view exists and the duration text holds a digit, which shows it
		// has been filled in and is not still blank.
		assertTrue( "the widget shows no charging session", TestBackend.waitWhileTimePasses( Duration.ofMillis( 500 ), () -> {
			final View shown = widgets.getViewFor( widgetId );
			final TextView duration = shown.findViewById( R.id.TextView_duration );
			return shown.findViewById( R.id.LinearLayout_charging_status_view ) != null && duration != null
					&& duration.getText().toString().matches( ".*\\d.*" );
		} ) );

		// The click fires the view's tap intent, and the application shadow records the activity
		// it started.
		widgets.getViewFor( widgetId ).findViewById( R.id.LinearLayout_charging_status_view ).performClick();
		final Intent opened = Shadows.shadowOf( context ).getNextStartedActivity();
		assertNotNull( "a tap on the widget opens nothing", opened );
		assertEquals( DeepLinkLauncherActivity.class.getName(), opened.getComponent().getClassName() );
		// The default of 0 makes a missing extra fail against the backend's session id.
		assertEquals( sessionId, opened.getLongExtra( "ACTION_VIEW_CHARGING_ACTIVITY", 0 ) );
	}

	/** The charging session's power graph, wider than tall, is filled under its power line down to its bottom axis and not below it. */
	@Test
	@GraphicsMode( GraphicsMode.Mode.NATIVE )
	public void theWidgetPowerGraphIsFilledDownToItsBottomAxis() throws Exception
	{
		assertEquals( Boolean.TRUE, StationSessionRequestHandlerTest.startCharging( "1000101" ) );
		final Application context = RuntimeEnvironment.getApplication();
		final ShadowAppWidgetManager widgets = Shadows.shadowOf( AppWidgetManager.getInstance( context ) );
		final int widgetId = widgets.createWidget( WidgetProvider.class, R.layout.widget_station_list_provider );
		// Waits until the max power label holds only digits before the graph image is read.
		assertTrue( "the widget shows no power graph", TestBackend.waitWhileTimePasses( Duration.ofMillis( 500 ), () -> {
			final TextView maxPower = widgets.getViewFor( widgetId ).findViewById( R.id.maxpowerTextview );
			return maxPower != null && maxPower.getText().toString().matches( "\\d+" );
		} ) );

		final ImageView graphView = widgets.getViewFor( widgetId ).findViewById( R.id.showPowergraph_imageview );
		// The cast needs the image view's drawable to be a BitmapDrawable, so the test reads the
		// drawn pixels directly.
		final Bitmap graph = ( (BitmapDrawable) graphView.getDrawable() ).getBitmap();
		// A point at a quarter of the width and half the height lies under the power line, so it
		// must have the active fill color.
		assertEquals( context.getColor( R.color.power_graph_active_fill ), graph.getPixel( graph.getWidth() / 4, graph.getHeight() / 2 ) );
		// the bottom axis is 5 px above the bottom edge
		assertEquals( Color.TRANSPARENT, graph.getPixel( graph.getWidth() / 4, graph.getHeight() - 2 ) );
	}

	/**
	 * With no session running, the widget lists the available stations near the driver; its All button adds the busy one.
	 * Each pin icon that the list loads refreshes the whole widget, which puts it back on the Available filter: when the
	 * list shows that filter again, the driver taps All again.
	 */
	@Test
	@Config( shadows = { DeviceFusedLocation.class, LauncherWidgetHost.class, LauncherWidgetHost.Widgets.class } )
	public void withNoSessionTheWidgetListsNearbyStationsFiltered() throws Exception
	{
		// Zero means no session. A running session is ended so the widget shows the station list
		// and not a charging session.
		final long running = HelpPushApi.activeSessionId( backend.server, DRIVER );
		if( running != 0 )
		{
			ServerSessions.end( backend.server, running );
		}
		// another driver charges at the library lot's one port
		ServerSessions.occupy( backend.server, 1000102, 1, 7001 );
		final Application context = RuntimeEnvironment.getApplication();
		// Location is granted, including background access, and a fix is placed at the garage's
		// coordinates so nearby stations can be found.
		Shadows.shadowOf( context ).grantPermissions( Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION );
		final Location here = new Location( LocationManager.GPS_PROVIDER );
		here.setLatitude( 37.3377 );
		here.setLongitude( -121.8853 );
		Shadows.shadowOf( context.getSystemService( LocationManager.class ) ).simulateLocation( here );

		final ShadowAppWidgetManager widgets = Shadows.shadowOf( AppWidgetManager.getInstance( context ) );
		final int widgetId = widgets.createWidget( WidgetProvider.class, R.layout.widget_station_list_provider );
		// On the widget's first filter the busy Library Lot station is absent while the garage is
		// listed.
		assertTrue( "the widget lists no stations", TestBackend.waitWhileTimePasses( Duration.ofMillis( 500 ), () -> names( widgets.getViewFor( widgetId ) ).contains( "City Hall Garage Level 1" ) ) );
		assertFalse( names( widgets.getViewFor( widgetId ) ).contains( "Library Lot North Row" ) );

		widgets.getViewFor( widgetId ).findViewById( R.id.btn_all ).performClick();
		assertTrue( "All lists no busy station", TestBackend.waitWhileTimePasses( Duration.ofMillis( 500 ), () -> {
			final Set<String> shown = names( widgets.getViewFor( widgetId ) );
			if( shown.contains( "City Hall Garage Level 1" ) && !shown.contains( "Library Lot North Row" ) )
			{
				widgets.getViewFor( widgetId ).findViewById( R.id.btn_all ).performClick();
			}
			return shown.contains( "Library Lot North Row" );
		} ) );
	}

	/** The station names in the widget's list, as its rows show them. */
	private static Set<String> names( View widget )
	{
		// Before the list loads, the view or its adapter can be null. The loop condition then ends
		// at once and returns an empty set.
		final ListView list = widget.findViewById( R.id.listview_stationlist_widget );
		// A TreeSet drops names that repeat across rows and keeps the set's order fixed for
		// failure messages.
		final Set<String> names = new TreeSet<>();
		for( int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++ )
		{
			// getView is called with no recycled row, so each row is built fresh from the
			// adapter's current data.
			final TextView name = list.getAdapter().getView( i, null, list ).findViewById( R.id.TextView_stationName );
			if( name != null )
			{
				names.add( name.getText().toString() );
			}
		}
		return names;
	}
}
