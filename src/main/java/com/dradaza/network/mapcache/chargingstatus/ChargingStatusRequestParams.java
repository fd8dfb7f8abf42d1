/*
 * Builds the request body that asks for the status of one charging session, nesting the session id
 * and an MFHS request block under chargingStatus.
 */
package com.dradaza.network.mapcache.chargingstatus;

import com.dradaza.core.data.map.MFHS;
import com.dradaza.network.base.Versions;
import com.google.gson.annotations.Since;

public class ChargingStatusRequestParams {

    private final ChargingStatus chargingStatus;

    public ChargingStatusRequestParams(long sessionId) {
        this.chargingStatus = new ChargingStatus(sessionId);
    }

    public static class ChargingStatus {
        public final long sessionId;

        @Since(Versions.MFHS_VERSION)
        public final MFHS.Request mfhs = new MFHS.Request();

        public ChargingStatus(long sessionId) {
            this.sessionId = sessionId;
        }
    }
}
