/*
 * Read access to the current user's session: tokens, currency code, user id, device data and
 * Polaris token expiry and timestamp, plus one setter that takes CPOUserAuthorization details.
 */
package com.dradaza.network.base.dependencies;

import com.dradaza.network.account.login.CPOUserAuthorization;

public interface GetSessionDetails {
    String getSessionToken();
    String getCurrencyIsoCode();
    String getNosSSOToken();
    String getActiveSessionToken();
    long getActiveUserId();
    boolean hasActiveSession();

    /**
     * Boxed Long, so implementations may return null; unboxing the result without a null check
     * throws NullPointerException.
     */
    Long getPolarisTokenExpiry();
    Long getPolarisTokenTimeStamp();
    void setCPOUserAuthorisationDetails(CPOUserAuthorization cpoUserAuthorization);
    String getPolarisRefreshToken();
    boolean getFirebaseCrashlyticsEnabled();
    String getPolarisAuthToken();
    String getDeviceData();
}
