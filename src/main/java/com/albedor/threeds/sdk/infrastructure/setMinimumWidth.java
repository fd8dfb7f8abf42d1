package com.albedor.threeds.sdk.infrastructure;

/**
 * Builds the exception for an error code that no message table knows.
 */
public final class setMinimumWidth {
    public static final setMinimumWidth SDKRuntimeException = new setMinimumWidth();

    private setMinimumWidth() {
    }

    public setTextDirection get(String errorCode) {
        return new setTextDirection("Unknown error code: " + errorCode);
    }
}
