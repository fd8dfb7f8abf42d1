/*
 * Builds the request body for fetching a device's rate plans, nesting the device id, here a
 * String, under getRatePlans.
 */
package com.dradaza.network.mapcache.homecharger;

public class GetRatePlansRequestParams {
    private final GetRatePlans getRatePlans;

    public static class GetRatePlans {
        public final String deviceId;

        public GetRatePlans(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    public GetRatePlansRequestParams(String deviceId) {
        this.getRatePlans = new GetRatePlans(deviceId);
    }

    public String getDeviceId() {
        return getRatePlans.deviceId;
    }
}
