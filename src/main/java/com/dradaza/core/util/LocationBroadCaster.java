package com.dradaza.core.util;

import android.location.Location;

import java.util.ArrayList;

/**
 * for broadcasting location update to the listeners
 */
public class LocationBroadCaster {
    public static LocationBroadCaster instance;

    public ArrayList<LocationUpdateListener> listeners = new ArrayList<>();

    /**
     * Lazily creates one shared instance, so every caller gets the same listener list.
     */
    public static LocationBroadCaster getInstance() {
        if (instance == null) {
            instance = new LocationBroadCaster();
        }
        return instance;
    }

    /**
     * Broadcast a given Location to all of the subscribed listeners.
     *
     * @param location Location to be broadcasted.
     */
    public void broadCast(Location location) {
        // Listeners run in subscription order on the caller's thread. Subscribing or unsubscribing
        // from inside a callback changes the list mid-loop and throws
        // ConcurrentModificationException.
        for (LocationUpdateListener listener : listeners) {
            listener.onLocationUpdateReceived(location);
        }
    }

    /**
     * Method to add Listener to the Update list.
     *
     * @param listener LocationUpdateListener which wants to subscribe for location updates.
     */
    public void subscribe(LocationUpdateListener listener) {
        // Duplicate subscriptions are ignored, so each listener is called at most once per
        // broadcast.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Method to remove Listener from the Update list.
     *
     * @param listener LocationUpdateListener which wants to unsubscribe.
     */
    public void unsubscribe(LocationUpdateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Interface to receive location updates.
     */
    public interface LocationUpdateListener {
        /**
         * Interface callback with location.
         *
         * @param location Location which is received by the client.
         */
        void onLocationUpdateReceived(Location location);
    }
}
