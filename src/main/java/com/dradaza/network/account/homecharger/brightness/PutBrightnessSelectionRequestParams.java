/*
 * Immutable payload naming the device by string ID and the LED brightness level to apply; the
 * level is not range-checked.
 */
package com.dradaza.network.account.homecharger.brightness;

public class PutBrightnessSelectionRequestParams {
    final int ledBrightnessLevel;
    final String deviceId;

    public PutBrightnessSelectionRequestParams(int ledBrightnessLevel, String deviceId) {
        this.ledBrightnessLevel = ledBrightnessLevel;
        this.deviceId = deviceId;
    }
}
