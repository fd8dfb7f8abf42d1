package com.dradaza.stationdetaillib.listeners;

import com.dradaza.core.data.map.StationDetails;

/**
 * This interface is to establish the pattern for different type of view holders requiring different layouts
 */

public interface StationDetailsRegularHolder {
    /**
     * Each holder type fills its own layout from the given details.
     */
    public void bind(StationDetails des);
}
