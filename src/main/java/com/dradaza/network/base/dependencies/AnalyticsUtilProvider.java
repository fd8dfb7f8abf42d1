/*
 * Implements AnalyticsUtil with fixed results: both void hooks do nothing, every boolean flag
 * returns false and the event-name method returns an empty string. Nothing passed in is read or
 * recorded.
 */
package com.dradaza.network.base.dependencies;

import com.dradaza.core.data.map.ChargingSession;

import okhttp3.Interceptor;
import okhttp3.Response;

public class AnalyticsUtilProvider implements AnalyticsUtil {
    @Override
    public void logApiEvent(Interceptor.Chain chain, Response response, String syncTime) {

    }

    @Override
    public boolean LOG_API_EVENTS() {
        return false;
    }

    @Override
    public boolean LOG_API_RESPONSE_TIME_ALLOW() {
        return false;
    }

    @Override
    public boolean LOG_SUCCESS_API_EVENTS() {
        return false;
    }

    @Override
    public void handleTapToChargeEventIfAny(ChargingSession lastChargingSession) {

    }

    @Override
    public String TRACK_IP_ADDRESS_EVENT() {
        return "";
    }
}
