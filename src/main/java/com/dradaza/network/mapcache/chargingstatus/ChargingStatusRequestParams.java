package com.dradaza.network.mapcache.chargingstatus;

import com.dradaza.core.data.map.MFHS;
import com.google.gson.annotations.Since;

public class ChargingStatusRequestParams {

    private final ChargingStatus chargingStatus;

    public ChargingStatusRequestParams(long sessionId) {
        this.chargingStatus = new ChargingStatus(sessionId);
    }

    public static class ChargingStatus {
        public final long sessionId;

        @Since(5.1309)
        public final MFHS.Request mfhs = new MFHS.Request();

        public ChargingStatus(long sessionId) {
            this.sessionId = sessionId;
        }
    }
}
