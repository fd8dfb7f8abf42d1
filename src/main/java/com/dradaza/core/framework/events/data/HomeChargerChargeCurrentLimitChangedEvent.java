package com.dradaza.core.framework.events.data;

/**
 * Event posted on charge current limit change for home chargers
 */

public class HomeChargerChargeCurrentLimitChangedEvent {

    /**
     * Immutable payload. Neither value is range- or null-checked here.
     */
    public final int current_limit;
    public final String device_id;

    public HomeChargerChargeCurrentLimitChangedEvent(final int current_limit, final String device_id) {
        this.current_limit = current_limit;
        this.device_id = device_id;
    }
}
