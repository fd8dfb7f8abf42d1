package com.albedor.threeds.sdk.api;

/**
 * A protocol error of a challenge: the SDK transaction, the error code and its description.
 */
public final class ProtocolErrorEvent {
    private final String sdkTransactionID;
    private final String errorCode;
    private final String errorDescription;

    public ProtocolErrorEvent(String sdkTransactionID, String errorCode, String errorDescription) {
        this.sdkTransactionID = sdkTransactionID;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public String getSDKTransactionID() {
        return sdkTransactionID;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
