package com.albedor.threeds.sdk.infrastructure;

/**
 * Reads a named device setting; null when the device has no such setting.
 */
public interface setAlpha {
    String get(String name);
}
