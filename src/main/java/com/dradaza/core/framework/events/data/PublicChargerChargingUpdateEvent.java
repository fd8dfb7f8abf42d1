/*
 * Immutable event holding one charging session id, set once by its constructor.
 */
package com.dradaza.core.framework.events.data;

public class PublicChargerChargingUpdateEvent {

    public final long sessionId;

    public PublicChargerChargingUpdateEvent(final long sessionId) {

        this.sessionId = sessionId;
    }
}
