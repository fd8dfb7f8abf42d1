package com.dradaza.stationdetaillib.listeners;

/**
 * This is listener interface to notify caller of the result of start charging test charge
 */
public interface OnStartChargingCompletedListener {
    /**
     * Callback method
     *
     * @param result result of charging completion request
     */
    void onStartChargingCompeted(boolean result);
}
