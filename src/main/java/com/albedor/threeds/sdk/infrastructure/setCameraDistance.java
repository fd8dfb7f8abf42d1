package com.albedor.threeds.sdk.infrastructure;

/**
 * Base of the device parameters that are read from a setScaleX settings source.
 */
public abstract class setCameraDistance implements setDarkTextColor {
    private final setScaleX source;

    protected setCameraDistance(setScaleX source) {
        this.source = source;
    }

    protected setAlpha values() {
        return source;
    }
}
