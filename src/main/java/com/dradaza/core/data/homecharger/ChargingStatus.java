/*
 * Enumerates six charging states, from available through fault and schedule override.
 */
package com.dradaza.core.data.homecharger;

public enum ChargingStatus {
    AVAILABLE,
    NOT_CHARGING,
    CHARGING,
    CHARGING_STOPPED,
    FAULT,
    OVERRIDE_SCHEDULE_IN_PROGRESS
}
