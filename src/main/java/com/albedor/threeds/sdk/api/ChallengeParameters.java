/*
 * A mutable holder with no checks: each field starts null, is filled through its setter, and is
 * then handed to Transaction.doChallenge.
 */
package com.albedor.threeds.sdk.api;

/**
 * What a challenge needs from the authentication response of the 3-D Secure server.
 */
public final class ChallengeParameters {
    /**
     * All four fields stay null until set, and no getter supplies a default, so readers must
     * handle null.
     */
    private String threeDSServerTransactionID;
    private String acsTransactionID;
    private String acsRefNumber;
    private String acsSignedContent;

    public String get3DSServerTransactionID() {
        return threeDSServerTransactionID;
    }

    public void set3DSServerTransactionID(String threeDSServerTransactionID) {
        this.threeDSServerTransactionID = threeDSServerTransactionID;
    }

    public String getAcsTransactionID() {
        return acsTransactionID;
    }

    public void setAcsTransactionID(String acsTransactionID) {
        this.acsTransactionID = acsTransactionID;
    }

    public String getAcsRefNumber() {
        return acsRefNumber;
    }

    public void setAcsRefNumber(String acsRefNumber) {
        this.acsRefNumber = acsRefNumber;
    }

    public String getAcsSignedContent() {
        return acsSignedContent;
    }

    /**
     * Stored exactly as given; nothing here parses or verifies the signed content.
     */
    public void setAcsSignedContent(String acsSignedContent) {
        this.acsSignedContent = acsSignedContent;
    }
}
