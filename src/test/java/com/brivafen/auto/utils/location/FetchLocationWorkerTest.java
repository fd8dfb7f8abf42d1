package com.brivafen.auto.utils.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.brivafen.auto.CarHost;
import com.brivafen.auto.view.CPAutoStationListScreen;
import com.cp.AppTestRunner;
import com.cp.DeviceFusedLocation;
import com.cp.TestBackend;
import com.dradaza.core.prefs.SharedPrefs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith( AppTestRunner.class )
@Config( shadows = DeviceFusedLocation.class )
public class FetchLocationWorkerTest
{
	@Rule
	public final TestBackend backend = TestBackend.running();

	@Before
	public void setUp() throws Exception
	{
		final Application app = RuntimeEnvironment.getApplication();
		Shadows.shadowOf( app ).grantPermissions( Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION );
		// a device's package manager names the app's process after its package (Robolectric leaves it unset): WorkManager
		// runs work only in that default process
		app.getApplicationInfo().processName = app.getPackageName();
	}

	/** Nearby in the car asks for the position: WorkManager runs the location worker, and its fix is stored. */
	@Test
	public void theWorkersFixIsStored() throws Exception
	{
		// the device's fix: at city hall
		final Location here = new Location( LocationManager.GPS_PROVIDER );
		here.setLatitude( 37.3377 );
		here.setLongitude( -121.8853 );
		here.setAccuracy( 8f );
		Shadows.shadowOf( RuntimeEnvironment.getApplication().getSystemService( LocationManager.class ) ).simulateLocation( here );

		final CarHost host = CarHost.start( new Intent() );
		assertTrue( "Nearby did not open", host.waitFor( () -> host.top() instanceof CPAutoStationListScreen ) );
		assertTrue( "no position was stored", host.waitFor( () -> SharedPrefs.getLastKnownLocation() != null ) );
		final Location stored = SharedPrefs.getLastKnownLocation();
		assertEquals( 37.3377, stored.getLatitude(), 0 );
		assertEquals( -121.8853, stored.getLongitude(), 0 );
		assertEquals( 8f, stored.getAccuracy(), 0 );
	}
}
