package com.dradaza.core.util;

import android.location.Location;

/**
 * For getting notification when a new User Location is available.
 */

public interface LocationListener {
    /**
     * Sets the provided location.
     *
     * @param location the new user location.
     */
    void setLocation(Location location);
}
