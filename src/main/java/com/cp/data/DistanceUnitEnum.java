package com.cp.data;

/**
 * Distance unit values related to user's distance setting
 */
public enum  DistanceUnitEnum {
    /**
     * Constant names are mixed case; valueOf() and name() use them exactly as written.
     */
    Automatic,
    Miles,
    Kilometers
}
