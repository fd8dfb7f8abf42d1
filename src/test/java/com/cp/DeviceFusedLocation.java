package com.cp;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.List;

/**
 * Play services' fused provider answers through Google Play services, absent under Robolectric: its client here
 * hands location requests the device's fix from the LocationManager, on the requested looper (the caller's for none), as the services do.
 */
@Implements( LocationServices.class )
public class DeviceFusedLocation
{
	@Implementation
	public static FusedLocationProviderClient getFusedLocationProviderClient( Context context )
	{
		final LocationManager manager = context.getSystemService( LocationManager.class );
		return (FusedLocationProviderClient) Proxy.newProxyInstance( FusedLocationProviderClient.class.getClassLoader(),
			new Class<?>[] { FusedLocationProviderClient.class }, ( proxy, method, args ) -> {
				if( method.getName().equals( "requestLocationUpdates" ) && args[1] instanceof LocationCallback )
				{
					final Location fix = manager.getLastKnownLocation( LocationManager.GPS_PROVIDER );
					new Handler( args[2] != null ? (Looper) args[2] : Looper.myLooper() ).post(
						() -> ( (LocationCallback) args[1] ).onLocationResult( LocationResult.create( List.of( fix ) ) ) );
				}
				return Tasks.forResult( null );
			} );
	}
}
