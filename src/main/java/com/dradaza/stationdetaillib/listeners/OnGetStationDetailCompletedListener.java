package com.dradaza.stationdetaillib.listeners;

import com.dradaza.core.data.map.StationDetails;
import com.dradaza.network.base.NetworkResult;

/**
 * This is listener interface to notify caller of the result of getStationDetails
 */
public interface OnGetStationDetailCompletedListener {

    /**
     * Callback method
     *
     * @param networkResult network result
     * @param details       station details post request completion
     */
    void onGetStationDetailCompleted(NetworkResult networkResult, StationDetails details);
}
