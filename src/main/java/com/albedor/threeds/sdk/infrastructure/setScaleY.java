package com.albedor.threeds.sdk.infrastructure;

/**
 * Source of the settings that TextBoxCustomization reads.
 */
public interface setScaleY extends setAlpha {
}
