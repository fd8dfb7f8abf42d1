/*
 * Answers the network module's session questions by reading Session, EncryptedSharedPrefs or
 * CPNetworkSharedPrefs on each call, with no caching, so a value changed elsewhere shows on the
 * next call.
 */
package com.cp.dependencyprovider;

import com.dradaza.core.data.config.AnalyticsConfig;
import com.dradaza.core.util.JsonUtil;
import com.dradaza.encryptedprefs.EncryptedSharedPrefs;
import com.dradaza.network.account.login.CPOUserAuthorization;
import com.dradaza.network.base.dependencies.GetSessionDetails;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.cp.CpApplication;
import com.cp.session.Session;

/**
 * Gives the network module the app's session: tokens, user, currency and device data, read on
 * every call.
 */
public class SessionProvider implements GetSessionDetails {
    @Override
    public String getSessionToken() {
        return Session.getSessionToken();
    }

    @Override
    public String getCurrencyIsoCode() {
        return Session.getCurrencyIsoCode();
    }

    @Override
    public String getNosSSOToken() {
        // The NOS SSO and Polaris values live in EncryptedSharedPrefs, read with the application
        // context of CpApplication's instance, which must already exist.
        return EncryptedSharedPrefs.Companion.getNOSSSOToken(CpApplication.getInstance().getApplicationContext());
    }

    @Override
    public String getActiveSessionToken() {
        return Session.getActiveSessionToken();
    }

    @Override
    public long getActiveUserId() {
        return Session.getActiveUserId();
    }

    @Override
    public boolean hasActiveSession() {
        return Session.hasActiveSession();
    }

    @Override
    public Long getPolarisTokenExpiry() {
        return EncryptedSharedPrefs.Companion.getPolarisTokenExpiry(CpApplication.getInstance().getApplicationContext());
    }

    @Override
    public Long getPolarisTokenTimeStamp() {
        return EncryptedSharedPrefs.Companion.getPolarisTokenTimeStamp(CpApplication.getInstance().getApplicationContext());
    }

    @Override
    public void setCPOUserAuthorisationDetails(CPOUserAuthorization cpoUserAuthorization) {
        // The only method here that writes: the CPO authorization from the network module is
        // handed to Session to store.
        Session.setPolarisTokenDetails(cpoUserAuthorization);
    }

    @Override
    public String getPolarisRefreshToken() {
        return EncryptedSharedPrefs.Companion.getPolarisRefreshToken(CpApplication.getInstance().getApplicationContext());
    }

    @Override
    public boolean getFirebaseCrashlyticsEnabled() {
        // The same rule as CrashLog: both the firebase and the crashlytics flags must be on.
        AnalyticsConfig analyticsConfig = CPNetworkSharedPrefs.getAnalytics();
        // A missing analytics config counts as disabled, and the null check comes first so the
        // flag fields are never read from null; for example, firebase on and crashlytics off gives
        // false.
        return analyticsConfig != null && analyticsConfig.firebase.enabled && analyticsConfig.crashlytics.enabled;
    }

    @Override
    public String getPolarisAuthToken() {
        return EncryptedSharedPrefs.Companion.getPolarisAuthToken(CpApplication.getInstance().getApplicationContext());
    }

    @Override
    public String getDeviceData() {
        // Serialized to JSON on every call, so the string follows the current Session device data.
        return JsonUtil.toJson(Session.getDeviceData());
    }
}
