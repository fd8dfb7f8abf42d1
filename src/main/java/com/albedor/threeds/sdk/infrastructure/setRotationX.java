package com.albedor.threeds.sdk.infrastructure;

/**
 * Base of the device parameters that are read from a setScaleY settings source.
 */
public abstract class setRotationX implements setDarkTextColor {
    private final setScaleY source;

    protected setRotationX(setScaleY source) {
        this.source = source;
    }

    protected setAlpha values() {
        return source;
    }
}
