/*
 * Distance unit choice. toDistanceUnitType maps an exact constant name to its value and maps
 * anything else, including null, to AUTOMATIC.
 */
package com.dradaza.core.data;

public enum DistanceUnitType {
    AUTOMATIC,
    MILES,
    KILOMETERS;

    public static DistanceUnitType toDistanceUnitType(String value) {
        try {
            return DistanceUnitType.valueOf(value);
        } catch (Exception e) {
            return AUTOMATIC;
        }
    }
}
