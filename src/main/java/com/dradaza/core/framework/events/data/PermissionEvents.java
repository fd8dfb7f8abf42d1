package com.dradaza.core.framework.events.data;

/**
 * Container for permission marker events. The nested event type carries no fields.
 */
public interface PermissionEvents {

    /**
     * Posted when we've been given location permissions from the user
     * Here is what we post:
     *      PermissionEvents.LocationPermissonGranted
     */
    public static final class LocationPermissonGranted {
    }
}
