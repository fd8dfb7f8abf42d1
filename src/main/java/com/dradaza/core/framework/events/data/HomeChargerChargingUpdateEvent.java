package com.dradaza.core.framework.events.data;

/**
 * Event posted on charge update for home chargers
 */

public class HomeChargerChargingUpdateEvent {

    /**
     * Immutable payload carrying only the session id, unchecked.
     */
    public final long sessionId;

    public HomeChargerChargingUpdateEvent(final long sessionId) {
        this.sessionId = sessionId;
    }
}
