/*
 * Plain data record of a port: its connectors, level labels, power and distance ranges, status
 * string, parking accessibility and outlet number. Gson fills it from JSON, where each key equals
 * its field name, and Port$$Parcelable parcels it.
 */
package com.dradaza.core.data.map;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Port
{
    @SerializedName("connectorList")
    public List<Connector> connectorList;
    @SerializedName("displayLevel")
    public String displayLevel;
    @SerializedName("distanceRange")
    public DistanceRange distanceRange;
    @SerializedName("evseId")
    public String evseId;
    @SerializedName("level")
    public String level;
    @SerializedName("outletLabel")
    public String outletLabel;
    @SerializedName("outletNumber")
    public int outletNumber;
    @SerializedName("powerRange")
    public PowerRange powerRange;
    @SerializedName("statusV2")
    public String statusV2;
    /**
     * Starts as NONE when the object is built through its constructor, so JSON without this key
     * keeps NONE. Parcelling can still set it to null when null was written.
     */
    @SerializedName("parkingAccessibility")
    public Station.ParkingAccessibility parkingAccessibility = Station.ParkingAccessibility.NONE;
}
