/*
 * Carries a station's device id and coordinates, with Gson reading device_id into deviceId.
 */
package com.dradaza.core.data.map;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class StationSummaryInfo {
    @SerializedName("device_id")
    long deviceId;
    double lat;
    double lon;

    /**
     * The parcel wrapper rebuilds instances by calling this constructor instead of assigning
     * fields.
     */
    @ParcelConstructor
    public StationSummaryInfo(long deviceId, double lat, double lon) {
        this.deviceId = deviceId;
        this.lat = lat;
        this.lon = lon;
    }
}
