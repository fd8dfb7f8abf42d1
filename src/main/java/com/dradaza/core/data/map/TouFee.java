package com.dradaza.core.data.map;

import com.dradaza.core.util.CollectionUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * Model object to represent a time-of-use fee.
 */
@Parcel
public class TouFee {
    public Fee fee;

    /**
     * startTime and endTime are nullable; no range or ordering between them is checked here.
     */
    @SerializedName("startTime")
    public Integer startTime;

    @SerializedName("endTime")
    public Integer endTime;

    public Day day;

    public enum Day {
        @SerializedName("alldays")
        ALLDAYS,
        @SerializedName("mon")
        MON,
        @SerializedName("tue")
        TUE,
        @SerializedName("wed")
        WED,
        @SerializedName("thu")
        THU,
        @SerializedName("fri")
        FRI,
        @SerializedName("sat")
        SAT,
        @SerializedName("sun")
        SUN,
        @SerializedName("today")
        TODAY,
        @SerializedName("tomorrow")
        TOMORROW
    }

    /**
     * Determine whether this fee is "free".
     *
     * @return true if the price element on this fee is null or if the fee is free at face value.
     */
    public boolean isFree() {
        return fee == null || fee.isFree();
    }

    /**
     * Determine whether all of the given time-of-use fees are "free".
     *
     * @return true if all of the given time-of-use fees are free.
     */
    public static boolean isFree(List<TouFee> touFees) {
        // An empty list counts as free, and null entries are skipped rather than treated as
        // charged.
        if (CollectionUtil.isEmpty(touFees)) {
            return true;
        } else {
            // Returns false on the first non-free fee; a list holding only null entries is
            // therefore free.
            for (TouFee fee : touFees) {
                if (fee != null && !fee.isFree()) {
                    return false;
                }
            }
            return true;
        }
    }
}
