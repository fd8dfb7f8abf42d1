package com.dradaza.core.util.location;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;

import com.dradaza.core.CPCore;
import com.dradaza.core.framework.Observable;
import com.dradaza.core.framework.events.data.PermissionEvents;
import com.dradaza.core.log.Log;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.util.PermissionUtil;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.squareup.otto.Subscribe;

/**
 * Provides continuous location updates to registered listeners.
 * <p>
 * After a defined interval of non-use, stops the updates.
 */
public class ContinuousLocation {
    /**
     * A listener that can be registered to receive location updates from a {@link ContinuousLocation}
     * using {@link ContinuousLocation#requestLocationUpdates(Listener)}.
     */
    public interface Listener extends LocationListener {
    }

    // Tracks all the observers
    public Observable<Listener> observers = new Observable<>(new Observable.Handler());

    /**
     * Each listener is reached through handler.postCallback rather than by calling it directly
     * from the Play Services callback, so delivery follows whatever thread the observable's
     * Handler posts to.
     */
    public Observable.Notifier1<Location, Listener> notifier = new Observable.Notifier1<Location, Listener>() {
        // Built once per notifier and reused for every post; it only forwards the location to the
        // listener's onLocationChanged.
        public final Observable.HandlerAction<Location, Listener> handlerAction = new Observable.HandlerAction<Location, Listener>() {
            @Override
            public void performCallback(Location location, Listener lis) {
                deliverLocation(location, lis);
            }

            public void deliverLocation(Location location, Listener lis) {
                lis.onLocationChanged(location);
            }
        };

        @Override
        public void postTask(Location location, Listener lis, Observable.Handler handler) {
            postLocation(location, lis, handler);
        }

        public void postLocation(Location location, Listener lis, Observable.Handler handler) {
            handler.postCallback(location, lis, handlerAction);
        }
    };

    /**
     * getInstance creates this lazily without locking, so the first call should happen on a single
     * thread.
     */
    public static ContinuousLocation instance;

    /**
     * Tracks whether location updates are currently requested from the fused location provider. Set when updates
     * are requested and reset when we stop updates (either directly or after a delay).
     */
    public boolean updatesRequested = false;

    // Tracks whether we're registered with the {@link EventBus}.  Used to send the update request
    // when permission is granted. Cached to avoid redundant Registration and Unregister calls).
    public boolean eventBusRegistered = false;

    /**
     * Null until createLocationCallback runs, which only happens once a location permission is
     * present. The same instance must reach both requestLocationUpdates and removeLocationUpdates.
     */
    public LocationCallback locationCallback;

    // The most recently received location update (not nulled when updates are stopped).
    public Location lastLocation = null;

    // When there are no more clients we'll stop location updates, but after this time delay
    // or we might end up starting and stopping location updates continually.
    public static int updateIntervalMillis = 30000;

    // Keep track of the runnable in case we need to cancel it when we start back up again.
    public final Runnable stopUpdatesRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the main handler once updateIntervalMillis has passed; it does nothing if
            // updates were never requested or were already stopped.
            stopLocationUpdates();
        }
    };
    public Context context;

    public ContinuousLocation(Context context) {
        this.context = context;
    }

    /**
     * @return The global instance.
     */
    public static ContinuousLocation getInstance() {
        if (instance == null) {
            // Uses the CPCore context for the lifetime of the singleton.
            instance = new ContinuousLocation(CPCore.getInstance().getCONTEXT());
        }
        return instance;
    }

    /**
     * Check to see if any of the Location permissions are present.
     *
     * @return true if a permission has been granted false otherwise.
     */
    public boolean checkPermissions() {
        return PermissionUtil.hasAnyPermission(getContext(), PermissionUtil.LOCATION_PERMISSIONS);
    }

    /**
     * Stop requesting location updates for {@code listener}.
     *
     * @param listener The {@link Listener} to remove.
     */
    public void cancelLocationUpdates(@NonNull Listener listener) {
        // A false return (listener not registered) leaves running updates and any pending stop
        // untouched.
        if (observers.unregisterObserver(listener)) {
            if (observers.isEmpty()) {
                observers.unregisterAll();
                // The stop is delayed, not immediate: requestLocationUpdates cancels it if a
                // listener arrives within updateIntervalMillis (30000 ms, i.e. 30 s).
                scheduleStop();
                unregisterEventBus();
            }
        }
    }

    /**
     * Schedules a delayed call to stop location updates. If there are no more clients
     * for location updates after the time interval has elapsed this will stop location updates.
     */
    public final void scheduleStop() {
        // Every call adds another pending post. They all share one Runnable, so
        // cancelScheduledStop removes all of them at once.
        Schedulers.MAIN.handler().postDelayed(stopUpdatesRunnable, updateIntervalMillis);
    }

    /**
     * Cancel any scheduled stop.
     */
    public final void cancelScheduledStop() {
        Schedulers.MAIN.handler().removeCallbacks(stopUpdatesRunnable);
    }

    /**
     * Listen for permission events so that we will contact Google Play Services and start the location request if/when the location
     * permission is granted. If the permission is already granted, then do that now.
     *
     * @return always {@code true}
     */
    public final boolean startIfPermitted() {
        // The callback is built before starting because startLocationUpdates passes
        // locationCallback to the provider. The event bus subscription is dropped because the
        // grant event is no longer needed.
        if (checkPermissions()) {
            createLocationCallback();
            this.startLocationUpdates();
            unregisterEventBus();
        } else {
            // Waits for LocationPermissonGranted, whose handler calls this method again.
            registerEventBus();
        }
        // Also true when only waiting for permission, so callers cannot tell from this value
        // whether updates started.
        return true;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Most recent location update or {@code null} if updates have never been started. NOTE: This will not query the last known location if
     * updates have never been started. This method will also return stale locations:
     * {@link Listener#onLocationChanged(Location)} provides locations directly as we receive them.
     *
     * @return The last location received from Google Play Services.
     */
    public Location getLastKnownLocation() {
        return lastLocation;
    }

    /**
     * Register for updates. This function requests current location updates from the fused location
     * provider client, using the location request built by {@link LocationServicesUtil}.
     *
     * @return {@code true} if Location Updates are already registered or if the request for location updates is successful.
     * Otherwise, returns {@code false}
     */
    public final boolean startLocationUpdates() {
        // Every new listener ends up here; the flag keeps the same callback from being registered
        // with the provider twice.
        if (!updatesRequested) {
            try {
                LocationRequest request = LocationServicesUtil.createLocationRequest(getContext());

                FusedLocationProviderClient fusedLocationProviderClient =
                        LocationServices.getFusedLocationProviderClient(getContext());
                // A null Looper makes Play Services deliver callbacks on the calling thread's
                // looper.
                fusedLocationProviderClient.requestLocationUpdates(request, locationCallback, null);

                // Only set once the request call returns; a SecurityException leaves it false, so
                // a later call tries again.
                updatesRequested = true;
            } catch (SecurityException e) {
                Log.e("LocationListener", "startLocationUpdates permission not granted : " + e);
            }
        }
        return updatesRequested;
    }

    /**
     * Removes location updates from the fused location provider client.
     */
    public final void stopLocationUpdates() {
        if (updatesRequested) {
            FusedLocationProviderClient fusedLocationProviderClient =
                    LocationServices.getFusedLocationProviderClient(getContext());
            // lastLocation is deliberately kept, so getLastKnownLocation can still return it after
            // updates stop.
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
            updatesRequested = false;
        }
    }

    // Register with the EventBus to receive permission callback.
    public final void registerEventBus() {
        if (!eventBusRegistered) {
            // The flag keeps register and unregister paired, so the bus never sees a double
            // register or an unregister without a register.
            Schedulers.MAIN.eventbus().register(this);
            eventBusRegistered = true;
        }
    }

    // Unregister from EventBus once the permission is present
    public final void unregisterEventBus() {
        if (eventBusRegistered) {
            Schedulers.MAIN.eventbus().unregister(this);
            eventBusRegistered = false;
        }
    }

    /**
     * Request a location update (if one is not already scheduled).
     *
     * @param listener The {@link Listener} to receive location updates. Must not be {@code null}.
     * @return {@code true} if location updates are now scheduled.
     */
    public boolean requestLocationUpdates(@NonNull Listener listener) {
        // Cancel first so that a stop scheduled when the last listener left does not end updates
        // for this new listener.
        cancelScheduledStop();
        observers.registerObserver(listener);

        return startIfPermitted();
    }

    /**
     * Called when the Location permission is granted.
     *
     * @param event The permission granted event.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onLocationPermissionReceived(PermissionEvents.LocationPermissonGranted event) {
        // Only delivered while registered; startIfPermitted re-checks the permission and
        // unregisters once it holds.
        startIfPermitted();
    }

    /**
     *  To instantiate the Location call back
     */
    public final void createLocationCallback() {
        // Created at most once. Replacing it while updates run would leave the old callback
        // registered with no way to remove it.
        if (locationCallback == null) {
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationAvailability(LocationAvailability locationAvailability) {
                    super.onLocationAvailability(locationAvailability);
                }

                @Override
                public void onLocationResult(LocationResult locationResult) {
                    Log.d("LocationListener", "Received location result.");
                    // On null the stored location and the listeners are left as they were.
                    if (locationResult == null) {
                        Log.d("LocationListener", "Null location result. returning");
                        return;
                    }

                    // A result can hold several locations; only the newest is stored and passed
                    // on.
                    lastLocation = locationResult.getLastLocation();

                    if (observers != null) {
                        observers.notifyCallbacks(lastLocation, notifier);
                    }

                }

            };
        }
    }
}
