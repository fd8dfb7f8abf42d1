/*
 * Holds a notify-me status and an optional driver count. Gson maps them to fixed JSON keys.
 */
package com.dradaza.core.data.map;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class NotifyMeBy {
    @SerializedName("status")
    public NotifyMeStatus status;
    @SerializedName("driversCountWhoOptedInSameLocation")
    public Integer driversCountWhoOptedInSameLocation;

    public NotifyMeStatus getStatus() {
        return status;
    }
}
