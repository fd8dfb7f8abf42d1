/*
 * Declares analytics hooks around OkHttp calls: logging an intercepted request's response with a
 * sync time, boolean flags read through methods, a charging-session handler and an event name.
 */
package com.dradaza.network.base.dependencies;

import com.dradaza.core.data.map.ChargingSession;

import okhttp3.Interceptor;
import okhttp3.Response;

public interface AnalyticsUtil {
    void logApiEvent(Interceptor.Chain chain, Response response, String syncTime);

    boolean LOG_API_EVENTS();

    boolean LOG_API_RESPONSE_TIME_ALLOW();

    boolean LOG_SUCCESS_API_EVENTS();

    void handleTapToChargeEventIfAny(ChargingSession lastChargingSession);

    String TRACK_IP_ADDRESS_EVENT();
}
