package com.albedor.threeds.sdk.infrastructure;

/**
 * Raised when an error code has no message.
 */
public class setTextDirection extends Exception {
    public setTextDirection(String message) {
        super(message);
    }
}
