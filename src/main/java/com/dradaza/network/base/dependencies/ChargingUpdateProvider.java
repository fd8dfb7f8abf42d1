/*
 * Single callback reporting that a charging session changed, identified by session id and station
 * id.
 */
package com.dradaza.network.base.dependencies;

public interface ChargingUpdateProvider {
    void chargingSessionUpdated(String sessionId, long stationID);
}
