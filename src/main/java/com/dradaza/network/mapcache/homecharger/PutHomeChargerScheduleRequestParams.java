/*
 * Builds the request body that replaces a home charger schedule, nesting the device id and the new
 * ChargingSchedule under putPandaSchedule; the getters read them back from that payload.
 */
package com.dradaza.network.mapcache.homecharger;

import com.dradaza.network.data.homecharger.ChargingSchedule;

public class PutHomeChargerScheduleRequestParams {
    private final PutPandaSchedulePayload putPandaSchedule;

    public static class PutPandaSchedulePayload {
        /**
         * These package-private fields are read through the outer getters; the schedule reference
         * is stored exactly as it was passed in.
         */
        final long deviceId;
        final ChargingSchedule schedule;

        public PutPandaSchedulePayload(long deviceId, ChargingSchedule schedule) {
            this.deviceId = deviceId;
            this.schedule = schedule;
        }
    }

    public PutHomeChargerScheduleRequestParams(long deviceId, ChargingSchedule chargingSchedule) {
        this.putPandaSchedule = new PutPandaSchedulePayload(deviceId, chargingSchedule);
    }

    public ChargingSchedule getChargingScheduleTobeUpdated() {
        return putPandaSchedule.schedule;
    }

    public long getDeviceId() {
        return putPandaSchedule.deviceId;
    }
}
