package com.dradaza.core.data.map;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;

/**
 * Pricing details for a station. Any fee, the tax list or the strings may be null when the JSON
 * leaves them out.
 */
@Parcel
public class StationPrice
{

    /**
     * Taxes applied to the station pricing.
     */
    public ArrayList<Tax> taxes;

    /**
     * Service fee info.
     */
    @SerializedName(value = "serviceFee")
    public Fee serviceFee;


    /**
     * Parking fee info.
     */
    @SerializedName(value = "parkingFee")
    public ParkingFee parkingFee;

    /**
     * Has no SerializedName annotation; isFree() returns it unchanged.
     */
    public boolean free;

    /**
     * max fee info.
     */
    @SerializedName(value = "maxFee")
    public Fee maxFee;


    /**
     * min fee info.
     */
    @SerializedName(value = "minFee")
    public Fee minFee;

    /**
     * energy fee info.
     */
    @SerializedName(value = "energyFee")
    public EnergyFee energyFee;

    /**
     * flat fee info.
     */
    @SerializedName(value = "flatFee")
    public Fee flatFee;

    /**
     * estimated fee options info.
     */
    @SerializedName(value = "estimatedFeeOptions")
    public EstimatedFeeOptions estimatedFeeOptions;

    /**
     * text related to pricing info.
     */
    @SerializedName(value = "tariffAltText")
    public String tariffAltText;

    /**
     * Currency for the fee values.
     */
    @SerializedName(value = "currencyCode")
    public String currencyCode;

    public boolean isFree()
    {
        return free;
    }

}
