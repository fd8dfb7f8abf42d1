/*
 * Start and end times as boxed Integers, so either one may be absent.
 */
package com.dradaza.core.data.map;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class SlotOpenClose
{
    @SerializedName("startTime") public Integer startTime;
    @SerializedName("endTime") public Integer endTime;

}
