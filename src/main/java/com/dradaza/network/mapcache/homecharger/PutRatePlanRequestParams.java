/*
 * Builds the request body that assigns a utility rate plan to a device, nesting the device,
 * utility and rate plan ids under putRatePlan.
 */
package com.dradaza.network.mapcache.homecharger;

public class PutRatePlanRequestParams {

    private PutRatePlanPayload putRatePlan;

    public PutRatePlanRequestParams(long deviceId, long utilityId, long ratePlanId) {
        this.putRatePlan = new PutRatePlanPayload(deviceId, utilityId, ratePlanId);
    }

    public long getDeviceId() {return putRatePlan.deviceId;}

    public long getUtilityId() {return putRatePlan.utilityId;}

    public long getRatePlanId() {return putRatePlan.ratePlanId;}

    /**
     * This is a non-static inner class, so each payload keeps a reference to its enclosing params
     * object; the outer getters read its private fields directly.
     */
    public class PutRatePlanPayload {
        private long deviceId;
        private long utilityId;
        private long ratePlanId;

        public PutRatePlanPayload(long deviceId, long utilityId, long ratePlanId) {
            this.deviceId = deviceId;
            this.utilityId = utilityId;
            this.ratePlanId = ratePlanId;
        }
    }
}
