/*
 * Supplies the network layer's analytics hooks from the app. The logging switches are read from
 * dynamic config on each call, the tap-to-charge check goes to its preferences store, and API
 * event logging is forwarded to the core analytics utility.
 */
package com.cp.dependencyprovider;

import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.network.base.dependencies.AnalyticsUtil;
import com.cp.session.config.Config;
import com.cp.session.prefs.TapToChargePrefs;

import okhttp3.Interceptor;
import okhttp3.Response;

public class AnalyticsUtilProvider implements AnalyticsUtil {
    @Override
    public boolean LOG_API_EVENTS() {
        return Config.Dynamic.API_EVENT_LOGGING_ALLOWED();
    }

    @Override
    public boolean LOG_API_RESPONSE_TIME_ALLOW() {
        return Config.Dynamic.LOG_API_RESPONSE_TIME_ALLOW();
    }

    @Override
    public boolean LOG_SUCCESS_API_EVENTS() {
        return Config.Dynamic.API_SUCCESS_EVENT_LOGGING_ALLOWED();
    }

    @Override
    public String TRACK_IP_ADDRESS_EVENT() {
        return Config.Dynamic.TRACK_IP_ADDRESS();
    }

    @Override
    public void handleTapToChargeEventIfAny(ChargingSession chargingSession) {
        TapToChargePrefs.handleTapToChargeEventIfAny(chargingSession);
    }

    @Override
    public void logApiEvent(Interceptor.Chain chain, Response response, String name) {
        // The name is written out in full because this class implements a different interface with
        // the same simple name.
        com.dradaza.core.analytics.AnalyticsUtil.logApiEvent(chain, response, name);
    }
}
