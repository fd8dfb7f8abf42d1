/*
 * Holds the reply to a multi-factor send-code call: a success flag, an error text, whether
 * multi-factor is enabled, and where the code was sent. A no-argument constructor and a setter for
 * every field let it be filled field by field.
 */
package com.dradaza.network.account.verifycode;

public class SendCodeResponse {

    private boolean successful;
    /**
     * Kept as a plain string despite its name; it stays null unless set.
     */
    private String errorObject;
    /**
     * Stays false until set, so a missing value reads as not enabled.
     */
    private boolean mfaEnabled;
    /**
     * Stays null unless set, so callers must check it before reading destination details.
     */
    private DestinationInfo destinationInfo;

    public SendCodeResponse() {
    }

    public DestinationInfo getDestinationInfo() {
        return destinationInfo;
    }

    public String getErrorObject() {
        return errorObject;
    }

    public boolean isMfaEnabled() {
        return mfaEnabled;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setDestinationInfo(DestinationInfo destinationInfo) {
        this.destinationInfo = destinationInfo;
    }

    public void setErrorObject(String errorObject) {
        this.errorObject = errorObject;
    }

    public void setMfaEnabled(boolean mfaEnabled) {
        this.mfaEnabled = mfaEnabled;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    /**
     * Describes where a code was delivered. Each of its three fields stays null unless set, so a
     * reply may carry an email, a phone number with its country, or neither.
     */
    public static class DestinationInfo {

        private String email;
        private String phoneCountryId;
        private String phoneNumber;

        public DestinationInfo() {
        }

        public String getEmail() {
            return email;
        }

        public String getPhoneCountryId() {
            return phoneCountryId;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setPhoneCountryId(String phoneCountryId) {
            this.phoneCountryId = phoneCountryId;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }
}
