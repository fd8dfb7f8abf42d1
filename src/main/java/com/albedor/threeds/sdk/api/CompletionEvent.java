package com.albedor.threeds.sdk.api;

/**
 * A finished challenge: the SDK transaction and the issuer's transaction status ("Y" authenticated,
 * "N" not authenticated, ...).
 */
public final class CompletionEvent {
    private final String sdkTransactionID;
    private final String transactionStatus;

    public CompletionEvent(String sdkTransactionID, String transactionStatus) {
        this.sdkTransactionID = sdkTransactionID;
        this.transactionStatus = transactionStatus;
    }

    public String getSDKTransactionID() {
        return sdkTransactionID;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }
}
