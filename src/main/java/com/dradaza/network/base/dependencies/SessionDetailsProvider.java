/*
 * Implements GetSessionDetails with fixed answers: no active session, user id 0, currency USD,
 * empty device data, crash reporting off, and null for every token and for the Polaris expiry and
 * timestamp. setCPOUserAuthorisationDetails ignores its argument, so later reads return the same
 * values.
 */
package com.dradaza.network.base.dependencies;

import com.dradaza.network.account.login.CPOUserAuthorization;

public class SessionDetailsProvider implements GetSessionDetails {
    @Override
    public String getSessionToken() {
        return null;
    }

    @Override
    public String getCurrencyIsoCode() {
        // This is the only non-empty string here; the currency code is always USD, whatever the
        // session holds.
        return "USD";
    }

    @Override
    public String getNosSSOToken() {
        return null;
    }

    @Override
    public String getActiveSessionToken() {
        return null;
    }

    @Override
    public long getActiveUserId() {
        return 0;
    }

    @Override
    public boolean hasActiveSession() {
        return false;
    }

    @Override
    public Long getPolarisTokenExpiry() {
        return null;
    }

    @Override
    public Long getPolarisTokenTimeStamp() {
        return null;
    }

    /**
     * Stores nothing, so authorization details passed here change no getter's result.
     */
    @Override
    public void setCPOUserAuthorisationDetails(CPOUserAuthorization cpoUserAuthorization) {

    }

    @Override
    public String getPolarisRefreshToken() {
        return null;
    }

    @Override
    public boolean getFirebaseCrashlyticsEnabled() {
        return false;
    }

    @Override
    public String getPolarisAuthToken() {
        return null;
    }

    @Override
    public String getDeviceData() {
        return "";
    }
}
