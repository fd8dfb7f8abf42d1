package com.brivafen.auto.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;

import androidx.car.app.model.MessageTemplate;
import androidx.car.app.testing.ScreenController;
import androidx.car.app.testing.TestCarContext;
import androidx.lifecycle.Lifecycle;

import com.brivafen.R;
import com.brivafen.auto.CarHost;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.dradaza.core.prefs.SharedPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Collections;

@RunWith( AppTestRunner.class )
public class AskPermissionScreenTest
{
	@Rule
	public final TestBackend backend = TestBackend.running();

	/**
	 * Without location permission Nearby asks for it; the request goes to the phone. Once refused, the screen
	 * points to the phone's settings and offers no request; once granted there, it gives way to Nearby.
	 */
	@Test
	public void asksForLocationThenPointsToSettingsAndMovesOnWhenGranted() throws Exception
	{
		final CarHost host = CarHost.start( new Intent() );
		assertTrue( "no permission screen", host.waitFor( () -> host.top() instanceof AskPermissionScreen ) );
		MessageTemplate ask = (MessageTemplate) host.top().onGetTemplate();
		assertEquals( host.car.getString( R.string.location_access_title ), ask.getTitle().toString() );
		assertEquals( host.car.getString( R.string.enable_location_permissions ), ask.getMessage().toString() );
		assertEquals( 1, ask.getActions().size() );

		// the driver asks; the phone's prompt asks for both location permissions and the driver refuses
		CarHost.click( host.action( host.car.getString( R.string.give_permission_title ) ).getOnClickDelegate() );
		final TestCarContext.PermissionRequestInfo request = host.car.getLastPermissionRequestInfo();
		assertEquals( Arrays.asList( Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION ),
			request.getPermissionsRequested() );
		request.getListener().onRequestPermissionsResult( Collections.emptyList(), request.getPermissionsRequested() );
		assertTrue( SharedPrefs.getLocationPermissionDeniedFlag() );
		ask = (MessageTemplate) host.top().onGetTemplate();
		assertEquals( host.car.getString( R.string.open_phone_setting_location_permission ), ask.getMessage().toString() );
		assertTrue( ask.getActions().isEmpty() );

		// the driver allows location in the phone's settings and comes back to the screen
		Shadows.shadowOf( RuntimeEnvironment.getApplication() ).grantPermissions( Manifest.permission.ACCESS_FINE_LOCATION );
		new ScreenController( host.top() ).moveToState( Lifecycle.State.CREATED ).moveToState( Lifecycle.State.STARTED );
		assertTrue( "the permission screen did not give way to Nearby", host.waitFor( () -> host.top() instanceof CPAutoStationListScreen ) );
		assertFalse( SharedPrefs.getLocationPermissionDeniedFlag() );
	}
}
