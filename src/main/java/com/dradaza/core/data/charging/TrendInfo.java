package com.dradaza.core.data.charging;

import com.dradaza.core.data.homecharger.Utility;

/**
 * Account setup used by the Trends screen. getPrimaryVehicle and getUtility return null when their
 * matching has* check is false.
 */
public interface TrendInfo {
    /**
     * Returns whether a home charger is set up
     */
    boolean hasHomeCharger();

    /**
     * Returns the registered home charger id
     */
    String getHomeChargerId();

    /**
     * Returns whether a primary vehicle is set up
     */
    boolean hasPrimaryVehicle();

    /**
     * Returns the user's primary vehicle, or null if not set
     */
    Vehicle getPrimaryVehicle();

    /**
     * Returns whether a utility company is set up
     */
    boolean hasUtilityInfo();

    /**
     * Returns the user's Utility, or null if not set
     */
    Utility getUtility();

    /**
     * Returns whether the user has a manually set rate plan
     */
    boolean hasManualRatePlan();

    /**
     * Returns the value of the manually set rate plan
     */
    double getManualPricing();

    /**
     * Returns whether the user has an MFHS
     */
    boolean hasMFHS();
}
