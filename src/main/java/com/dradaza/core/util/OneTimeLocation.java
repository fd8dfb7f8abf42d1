/*
 * Gets one location fix from the fused location provider and passes it to a listener, or passes
 * null after 20 seconds, or at once when location services are off. getAsync creates an instance
 * and calls requestLocation, which registers a callback on the main looper and then schedules a
 * timeout on a separate thread. Whichever of the two first wins the synchronized
 * markLocationReceived check stops updates and notifies the listener; the other then does nothing.
 * Static helpers also bind a foreground location service, keeping its binder in a static field
 * shared by all callers, and request a single update through LocationManager.
 */
package com.dradaza.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dradaza.core.log.Log;
import com.dradaza.core.util.location.LocationServicesUtil;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Helper class for getting the current location once.
 */
public class OneTimeLocation {
    private static final String TAG = OneTimeLocation.class.getName();
    private Context context;
    /**
     * Read once at construction; a later change to the location settings does not affect this
     * instance.
     */
    private final boolean locationServicesEnabled;
    /**
     * Held weakly, so a listener that has been garbage-collected gets no result and the location
     * is only logged.
     */
    private final WeakReference<Listener> listenerRef;
    /**
     * Static, so it holds the binder of the latest connection for every caller until resetBinder
     * clears it.
     */
    private static ForegroundLocationService.LocalBinder serviceBinder;

    /**
     * 20000 ms, which is 20 seconds.
     */
    public static final int TIMEOUT_INTERVAL_MS = 20000;
    /**
     * Read and set only inside markLocationReceived, so that at most one result is delivered.
     */
    private boolean locationReceived = false;
    private LocationCallback locationCallback;
    private ScheduledFuture timeoutFuture;

    public OneTimeLocation(Context context, Listener listener) {
        this.context = context;
        this.locationServicesEnabled = LocationServicesUtil.isLocationServicesEnabled(context);
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * The caller keeps no reference; the instance stays reachable through the callback registered
     * with the provider and through the scheduled timeout task.
     */
    public static void getAsync(@NonNull Context context, Listener listener) {

        OneTimeLocation oneTimeLocation = new OneTimeLocation(context, listener);
        oneTimeLocation.requestLocation();
    }

    /**
     * Binds through the application context, so the binding does not depend on the caller's
     * lifecycle; the returned connection is what a caller passes to unbindService, and
     * BIND_AUTO_CREATE creates the service if it is not running.
     */
    public static ServiceConnection getForegroundLocation(
        Context context,
        LocationListener locationListener,
        boolean isAutomotiveClient,
        boolean isAutoClient) {

        final Intent startService =
            new Intent(context, ForegroundLocationService.class);
        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onBindingDied(ComponentName name) {
                Log.d(TAG, "onBindingDied");
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.d(TAG, "onServiceConnected");
                // The cast holds only for a service running in this process that returns its
                // LocalBinder.
                serviceBinder = (ForegroundLocationService.LocalBinder) service;
                // Configures the bound service in this order: client flags, foreground
                // notification, listener, then the location request.
                serviceBinder.setIsAutomotiveClient(isAutomotiveClient);
                serviceBinder.setIsAutoClient(isAutoClient);
                serviceBinder.displayForegroundNotification();
                serviceBinder.setLocationListener(locationListener);
                serviceBinder.getLocation();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.d(TAG, "onServiceDisconnected");
            }
        };
        Log.d(TAG, "getForegroundLocation.. binding service");
        context.getApplicationContext().bindService(startService, serviceConnection, Context.BIND_AUTO_CREATE);

        return serviceConnection;
    }

    public static ForegroundLocationService.LocalBinder getForegroundServiceBinder() {
        return serviceBinder;
    }

    public static void resetBinder() {
        serviceBinder = null;
    }

    private void startTimeout() {

        // A one-thread pool per request; shutdown below still lets the delayed task run, by the
        // executor's default policy, and the thread ends after it.
        ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
        timeoutFuture = scheduler
            .schedule(() -> {
                // Runs on the scheduler thread, so on timeout the listener is called off the main
                // thread, unlike a success, which arrives on the main looper.
                if (markLocationReceived()) {
                    Log.d(TAG, "Location Update timedout");
                    stopLocationUpdates();
                    notifyListener(null);
                    if (timeoutFuture != null) {
                        timeoutFuture.cancel(true);
                    }
                }
            }, TIMEOUT_INTERVAL_MS, TimeUnit.MILLISECONDS);
        scheduler.shutdown();
    }

    /**
     * Synchronized because the main-looper callback and the timeout thread race; the first caller
     * gets true and every later call gets false.
     */
    private synchronized boolean markLocationReceived() {
        if (locationReceived) {
            return false;
        }
        locationReceived = true;
        return true;
    }


    /**
     * Created once and reused, so stopLocationUpdates removes the same callback that was
     * registered.
     */
    private void createLocationCallback() {
        if (locationCallback == null) {
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationAvailability(@NonNull LocationAvailability locationAvailability) {
                    super.onLocationAvailability(locationAvailability);
                }

                @Override
                public void onLocationResult(LocationResult locationResult) {
                    // A null result, or a result after the timeout or an earlier result has
                    // already won, is ignored.
                    if (locationResult == null || !markLocationReceived()) {
                        return;
                    }
                    // Cancels the pending timeout so it cannot fire after a real location has been
                    // delivered.
                    if (timeoutFuture != null) {
                        timeoutFuture.cancel(true);
                    }
                    notifyListener(locationResult.getLastLocation());
                    stopLocationUpdates();
                }
            };
        }
    }

    /**
     * A null location means the request timed out or location services were off.
     */
    private void notifyListener(Location oneTimelocation) {
        Listener listener = listenerRef.get();
        if (listener != null) {
            listener.onOneTimeLocationReceived(oneTimelocation);
        } else {
            Log.d(TAG, "The listener has become null.. The location is " + oneTimelocation);
        }
    }

    /**
     * When services are off, the listener gets null at once, on the caller's thread.
     */
    private void requestLocation() {
        if (locationServicesEnabled) {
            startLocationUpdates();
            startTimeout();
        } else {
            notifyListener(null);
        }
    }

    /**
     * Tries high accuracy first and falls back to the default request when it is refused; if both
     * fail nothing is registered, but requestLocation still starts the timeout, so the listener
     * gets null after 20 seconds.
     */
    protected void startLocationUpdates() {
        createLocationCallback();
        LocationRequest locationRequest = createHighAccuracyRequest();
        boolean successfullyStartedLocationUpdates = requestUpdates(locationRequest);

        if (!successfullyStartedLocationUpdates) {
            locationRequest = createBalancedRequest();
            successfullyStartedLocationUpdates = requestUpdates(locationRequest);
        }
        if (!successfullyStartedLocationUpdates) {
            // This needs to launch a permission request flow
            Log.d(TAG, "Unable to start location updates due to no location permissions. This needs to launch a permission request flow ");
        }
    }

    /**
     * Returns false only when the request throws SecurityException, which happens when location
     * permission is missing.
     */
    private boolean requestUpdates(LocationRequest locationRequest) {
        try {
            LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        } catch (SecurityException e) {
            return false;
        }
        return true;
    }

    protected void stopLocationUpdates() {
        LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(locationCallback);
    }

    /**
     * LocationRequest.create uses the balanced power and accuracy priority by default.
     */
    protected static LocationRequest createBalancedRequest() {
        return LocationRequest.create();
    }

    protected static LocationRequest createHighAccuracyRequest() {
        LocationRequest locationRequest = createBalancedRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    /**
     * Uses LocationManager directly, with no timeout; if no provider or no permission is found,
     * nothing is requested and the listener is never called.
     */
    public static void requestSingleUpdate(Context context, android.location.LocationListener locationListener) {
        Log.d(TAG, "Inside requestSingleUpdate of OneTimeLocation");

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        LocationManager locationManager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);

// check if location providers are enabled
        String provider = null;
        // Looks only among enabled providers; when none matches the fine-accuracy criteria, the
        // loop below takes the last enabled provider in getAllProviders order, since it does not
        // break.
        provider = locationManager.getBestProvider(criteria, true);
        if (provider == null) {
            List<String> providerList = locationManager.getAllProviders();
            for (String providerName : providerList) {
                if (locationManager.isProviderEnabled(providerName)) {
                    Log.d(TAG, "Location Provider enabled is " + providerName);
                    provider = providerName;
                }
            }
        }

        boolean fineLocGranted = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarseLocGranted = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        Log.d(TAG, "fineLocGranted : " + fineLocGranted + " coarseLocGranted " + coarseLocGranted);
        // Either fine or coarse permission is enough; the null looper makes the update arrive on
        // the calling thread's looper, so that thread needs one.
        if (provider != null && (fineLocGranted || coarseLocGranted)) {
            locationManager.requestSingleUpdate(provider, locationListener, null);
        }
    }

    /**
     * Receives null on timeout or when location services are off.
     */
    public interface Listener {
        void onOneTimeLocationReceived(Location location);
    }

}
