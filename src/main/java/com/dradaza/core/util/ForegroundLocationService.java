/*
 * Runs a foreground service that keeps a persistent notification up while it fetches a location
 * fix and passes it to a listener. A bound client gets the LocalBinder, through which it sets the
 * listener and the two client flags, shows or removes the notification, and asks for a location. A
 * location request first checks permission, then picks one of two OneTimeLocation calls by the
 * automotive flag. Both callbacks forward the fix and drop the notification unless the client is
 * auto or automotive. The notification text is chosen from the flags and shared preferences each
 * time it is shown, so flags set after creation only show on a later call.
 */
package com.dradaza.core.util;

import android.Manifest;
import android.app.LauncherActivity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.cp.util.CrashLog;
import com.dradaza.core.R;
import com.dradaza.core.log.Log;
import com.dradaza.core.prefs.SharedPrefs;

public class ForegroundLocationService extends Service implements OneTimeLocation.Listener, android.location.LocationListener
{
	public static final String TAG = ForegroundLocationService.class.getSimpleName();
	public static final String TTC_NOTIF_TITLE = "ChargePoint";
	public static final int    PERSISTENT_NOTIF_ID = 5000;
	public static final String PERSISTENT_NOTIF_TYPE = "CPPeristentNotification";

	public Intent contentIntent;
	public boolean automotiveClient;
    public boolean autoClient;

    /**
     * Either permission is enough, because hasAnyPermission passes when any one of them is
     * granted.
     */
    public static final String[] LOCATION_PERMISSIONS = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

	/**
	 * Each binder method writes or calls straight into the enclosing service, so the client acts
	 * on the same instance it is bound to.
	 */
	public class LocalBinder extends Binder
	{
	    /**
	     * Only one listener is kept, so a later call replaces the earlier one, and null stops
	     * forwarding.
	     */
	    public void setLocationListener(LocationListener listener)
	    {
            locationListener = listener;
	    }

        public void setIsAutoClient(boolean client)
        {
            autoClient = client;
        }
        
	    public void setIsAutomotiveClient(boolean isAutomotive)
        {
            automotiveClient = isAutomotive;
        }

        public void displayForegroundNotification()
        {
			showForegroundNotification();
        }

        public void removeForegroundNotification()
        {
            // Passing true also removes the notification, but the service keeps running while it
            // is bound.
            stopForeground(true);
        }

		public void getLocation()
        {
			requestCurrentLocation();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The launch intent is null when the package has no launcher entry, so a bare intent
        // limited to this package is used to keep a content intent for the notification.
        contentIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (contentIntent == null) contentIntent = new Intent().setPackage(getPackageName());
        contentIntent.setAction(Intent.ACTION_VIEW);
        contentIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Both client flags are still false here, so the first notification always shows the
        // default title and the nearby-stations message.
        showForegroundNotification();
    }

    public final void requestCurrentLocation() {
        Log.d(TAG, "InitiateCurrentLocationAndSendToAndroidAuto");
        // Without permission the request ends quietly and no location callback follows.
        if (!hasAnyPermission(getApplicationContext(), LOCATION_PERMISSIONS)) {
            // We don't have runtime permissions
            return;
        }
        if(automotiveClient) {
            Log.d(TAG, "AUTOMOTIVE CLIENT. So get location using Android location provider");
            // Both branches pass this service as the context and as the callback receiver.
            OneTimeLocation.requestSingleUpdate(this, this);
       } else {
            Log.d(TAG, "NOT AUTOMOTIVE CLIENT. So get location using googleApiClient");
            OneTimeLocation.getAsync(this, this);
        }
    }

    public final void showForegroundNotification() {
        String notifTitle = TTC_NOTIF_TITLE;
        String notifMessage = getString(R.string.getting_nearby_stations);
        // Automotive takes priority over auto; with park-and-charge enabled, the battery alert
        // level is formatted into the message, otherwise the message is left empty.
        if (automotiveClient) {
            notifTitle = getString(R.string.finding_available_nearby_stations);
            if (SharedPrefs.getParkAndChargeNotificationsEnabled()) {
                notifTitle = getString(R.string.park_charge_active_title);
                notifMessage = getString(R.string.park_charge_active_desc, SharedPrefs.getBatteryAlertLevel());
            } else {
                notifMessage = "";
            }
        } else if (autoClient && SharedPrefs.isAndroidAutoApp()) {
            notifTitle = getString(R.string.android_auto_active_title);
            notifMessage = getString(R.string.android_auto_active_desc);
        }

		// A failing startForeground is caught and logged, so the service carries on without the
		// notification instead of crashing.
		try{
			// The location foreground service type can only be passed from API 29 on
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
				startForeground(PERSISTENT_NOTIF_ID, NotificationsUtil.getPersistentNotificationCompat(this, PERSISTENT_NOTIF_TYPE, PERSISTENT_NOTIF_ID, notifTitle, notifMessage, true, contentIntent), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
			}else {
				startForeground(PERSISTENT_NOTIF_ID, NotificationsUtil.getPersistentNotificationCompat(this, PERSISTENT_NOTIF_TYPE, PERSISTENT_NOTIF_ID, notifTitle, notifMessage, true, contentIntent));
			}
		}catch(Exception e){
			Log.d(TAG, "Exception when attempting to start a foreground service");
			CrashLog.log(TAG,e.getMessage());
		}
	}

	/**
	 * Returns true at the first granted permission; an empty array gives false.
	 */
	public boolean hasAnyPermission(@NonNull Context context, @NonNull String[] permissions) {
		for(String permission : permissions) {
		    if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
		        return true;
            }
        }
        return false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// START_NOT_STICKY means the system does not restart the service after killing it.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(final Intent intent)
	{
		return mBinder;
	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onProviderDisabled(String provider)
	{
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

    @Override
	public void onLocationChanged(Location location)
	{
	    // With no listener the fix is dropped; for mobile clients the notification is still
	    // removed.
	    if (locationListener != null) locationListener.setLocation(location);

        // Only stop foreground service if the client isn't AA or AAC
        if (!automotiveClient && !autoClient) {
            Log.d(TAG, "Remove foreground notif immediately as it is Mobile / Android Auto client");
            stopForeground(true);
        }
	}

	/**
	 * Called by OneTimeLocation once a location has been obtained.
     */
	@Override
	public void onOneTimeLocationReceived(Location location) {
		// Same handling as onLocationChanged, so either location path ends in the same way.
		if (locationListener != null) locationListener.setLocation(location);

		// Only stop foreground service if the client isn't AA or AAC
		if (!automotiveClient && !autoClient) {
			Log.d(TAG, "Remove foreground notif immediately as it is Mobile / Android Auto client");
			stopForeground(true);
		}
	}

	public LocationListener locationListener;
	/**
	 * One binder per service instance, and onBind hands out that same object every time.
	 */
	public IBinder mBinder = new LocalBinder();

}
