package com.albedor.threeds.sdk.infrastructure;

/**
 * Looks up the message for an error code.
 */
public interface protocolError {
    getCornerRadius valueOf(String errorCode, String defaultErrorMessage) throws setTextDirection;
}
