/*
 * Mutable holder for session values such as tokens, currency code, user id and Polaris token data,
 * filled through setters and read through getters with no checks or derived values. It mirrors the
 * getters of GetSessionDetails but does not implement that interface. Its active-session getter is
 * named isHasActiveSession rather than hasActiveSession, so it cannot be passed where a
 * GetSessionDetails is expected.
 */
package com.dradaza.network.base.dependencies;

public class SessionDetails {
        private String sessionToken;
        private String reCaptchaToken;
        private String currencyIsoCode;
        private String nosSSOToken;
        private String activeSessionToken;
        /**
         * Primitive long, so an unset user id reads as 0, not null.
         */
        private long activeUserId;
        /**
         * Defaults to false until setHasActiveSession(true) is called.
         */
        private boolean hasActiveSession;
        /**
         * Boxed Long fields start as null; unboxing getPolarisExpiryTimeInSec() or
         * getPolarisTokenTimeStamp() into a long before they are set throws NullPointerException.
         */
        private Long polarisExpiryTimeInSec;
        private Long polarisTokenTimeStamp;
        private String polarisRefreshToken;
        /**
         * Defaults to false; it is read through getFirebaseCrashlyticsEnabled, not an is-prefixed
         * getter.
         */
        private boolean firebaseCrashlyticsEnabled;
        private String polarisAuthToken;
        private String deviceData;

        public String getSessionToken() {
                return sessionToken;
        }

        public String getCurrencyIsoCode() {
                return currencyIsoCode;
        }

        public String getNosSSOToken() {
                return nosSSOToken;
        }

        public String getActiveSessionToken() {
                return activeSessionToken;
        }

        public long getActiveUserId() {
                return activeUserId;
        }

        /**
         * Bean-style name for the hasActiveSession field; callers of the GetSessionDetails
         * interface use hasActiveSession() instead.
         */
        public boolean isHasActiveSession() {
                return hasActiveSession;
        }

        public Long getPolarisExpiryTimeInSec() {
                return polarisExpiryTimeInSec;
        }

        public Long getPolarisTokenTimeStamp() {
                return polarisTokenTimeStamp;
        }

        public String getPolarisRefreshToken() {
                return polarisRefreshToken;
        }

        public boolean getFirebaseCrashlyticsEnabled() {
                return firebaseCrashlyticsEnabled;
        }

        public String getPolarisAuthToken() {
                return polarisAuthToken;
        }

        /**
         * Setters store values as given: null is accepted for every String and Long field, and no
         * value is validated or trimmed.
         */
        public void setSessionToken(String sessionToken) {
                this.sessionToken = sessionToken;
        }

        public void setCurrencyIsoCode(String currencyIsoCode) {
                this.currencyIsoCode = currencyIsoCode;
        }

        public void setNosSSOToken(String nosSSOToken) {
                this.nosSSOToken = nosSSOToken;
        }

        public void setActiveSessionToken(String activeSessionToken) {
                this.activeSessionToken = activeSessionToken;
        }

        public void setActiveUserId(long activeUserId) {
                this.activeUserId = activeUserId;
        }

        public void setHasActiveSession(boolean hasActiveSession) {
                this.hasActiveSession = hasActiveSession;
        }

        public void setPolarisExpiryTimeInSec(Long polarisExpiryTimeInSec) {
                this.polarisExpiryTimeInSec = polarisExpiryTimeInSec;
        }

        public void setPolarisTokenTimeStamp(Long polarisTokenTimeStamp) {
                this.polarisTokenTimeStamp = polarisTokenTimeStamp;
        }

        public void setPolarisRefreshToken(String polarisRefreshToken) {
                this.polarisRefreshToken = polarisRefreshToken;
        }

        public void setFirebaseCrashlyticsEnabled(boolean firebaseCrashlyticsEnabled) {
                this.firebaseCrashlyticsEnabled = firebaseCrashlyticsEnabled;
        }

        public void setPolarisAuthToken(String polarisAuthToken) {
                this.polarisAuthToken = polarisAuthToken;
        }

        public String getDeviceData() {
                return deviceData;
        }

        public void setDeviceData(String deviceData) {
                this.deviceData = deviceData;
        }
}
