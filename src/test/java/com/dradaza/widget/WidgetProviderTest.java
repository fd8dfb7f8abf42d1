package com.dradaza.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.coulombtech.R;
import com.coulombtech.stubserver.HelpPushApi;
import com.cp.AppTestRunner;
import com.cp.DeviceKeyStore;
import com.cp.TestBackend;
import com.cp.ui.activity.charging.StationSessionRequestHandlerTest;
import com.cp.ui.activity.launcher.DeepLinkLauncherActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith( AppTestRunner.class )
public class WidgetProviderTest
{
	private static final long DRIVER = 5001;

	// the widget reads the session's SSO token from the encrypted prefs
	@Rule( order = 0 )
	public final DeviceKeyStore keyStore = new DeviceKeyStore();

	@Rule( order = 1 )
	public final TestBackend backend = TestBackend.signedIn();

	/** With a charging session running, the home-screen widget shows it, and a tap opens the app at that session. */
	@Test
	public void theWidgetShowsTheChargingSessionAndATapOpensTheApp() throws Exception
	{
		assertEquals( Boolean.TRUE, StationSessionRequestHandlerTest.startCharging( "1000101" ) );
		final long sessionId = HelpPushApi.activeSessionId( backend.server, DRIVER );

		final Application context = RuntimeEnvironment.getApplication();
		final ShadowAppWidgetManager widgets = Shadows.shadowOf( AppWidgetManager.getInstance( context ) );
		final int widgetId = widgets.createWidget( WidgetProvider.class, R.layout.widget_station_list_provider );

		assertTrue( "the widget shows no charging session", waitWhileTimePasses( () -> {
			final View shown = widgets.getViewFor( widgetId );
			final TextView duration = shown.findViewById( R.id.TextView_duration );
			return shown.findViewById( R.id.LinearLayout_charging_status_view ) != null && duration != null
					&& duration.getText().toString().matches( ".*\\d.*" );
		} ) );

		widgets.getViewFor( widgetId ).findViewById( R.id.LinearLayout_charging_status_view ).performClick();
		final Intent opened = Shadows.shadowOf( context ).getNextStartedActivity();
		assertNotNull( "a tap on the widget opens nothing", opened );
		assertEquals( DeepLinkLauncherActivity.class.getName(), opened.getComponent().getClassName() );
		assertEquals( sessionId, opened.getLongExtra( "ACTION_VIEW_CHARGING_ACTIVITY", 0 ) );
	}

	/** Runs the main looper with its clock moving on (the widget's delayed refreshes come due), until the condition holds. */
	private static boolean waitWhileTimePasses( BooleanSupplier condition ) throws InterruptedException
	{
		for( int i = 0; i < 100; i++ )
		{
			Shadows.shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 500 ) );
			if( condition.getAsBoolean() )
			{
				return true;
			}
			Thread.sleep( 100 );
		}
		return false;
	}
}
