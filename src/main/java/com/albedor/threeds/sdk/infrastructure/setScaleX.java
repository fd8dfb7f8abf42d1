package com.albedor.threeds.sdk.infrastructure;

/**
 * Source of the settings that ToolbarCustomization reads.
 */
public interface setScaleX extends setAlpha {
}
