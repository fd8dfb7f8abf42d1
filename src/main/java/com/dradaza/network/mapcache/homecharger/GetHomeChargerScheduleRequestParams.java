/*
 * Builds the request body for fetching a home charger schedule, nesting the device id and an MFHS
 * request block under getPandaSchedule.
 */
package com.dradaza.network.mapcache.homecharger;

import com.dradaza.core.data.map.MFHS;
import com.dradaza.network.base.Versions;
import com.google.gson.annotations.Since;

public class GetHomeChargerScheduleRequestParams {

    private final PandaSchedulePayload getPandaSchedule;

    public static class PandaSchedulePayload {
        public final long deviceId;

        @Since(Versions.MFHS_VERSION)
        public final MFHS.Request mfhs = new MFHS.Request();

        /**
         * The amenityId argument is stored as deviceId, which is the field name the request body
         * uses.
         */
        public PandaSchedulePayload(long amenityId) {
            this.deviceId = amenityId;
        }
    }

    public GetHomeChargerScheduleRequestParams(long deviceId) {
        this.getPandaSchedule = new PandaSchedulePayload(deviceId);
    }

    public long getDeviceId() {
        return getPandaSchedule != null ? getPandaSchedule.deviceId : 0;
    }
}
