/*
 * A waitlist region whose id, name, station count, corner coordinates and flags map from JSON and
 * pass through parcels.
 */
package com.dradaza.network.waitlist;

import com.dradaza.core.IDable;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Region implements IDable {
    /**
     * Gson maps the JSON keys "name" and "stationNum" onto these differently named fields.
     */
    @SerializedName("name")
    public String waitlistName;
    @SerializedName("stationNum")
    public int noOfStations;

    @Override
    public long getId() {
        return regionId;
    }

    public long regionId;
    public double swLat;
    public double swLng;
    public double neLat;
    public double neLng;
    public boolean isDynamic; // dynamic is the one  that auto-joined
    public boolean isActive;
}
