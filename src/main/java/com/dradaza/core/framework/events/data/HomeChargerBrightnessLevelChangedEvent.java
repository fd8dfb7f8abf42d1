package com.dradaza.core.framework.events.data;

/**
 * Event posted on brightness level change for home chargers
 */

public class HomeChargerBrightnessLevelChangedEvent {

    /**
     * Immutable payload. Neither value is range- or null-checked here.
     */
    public final int brightness_level;
    public final String device_id;

    public HomeChargerBrightnessLevelChangedEvent(final int brightness_level, final String device_id) {
        this.brightness_level = brightness_level;
        this.device_id = device_id;
    }
}
