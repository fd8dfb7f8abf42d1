package com.albedor.threeds.sdk.infrastructure;

/**
 * One device parameter that the SDK collects: its identifier and its value on this device.
 */
public interface setDarkTextColor {
    String ThreeDS2Service();

    Customization get();
}
