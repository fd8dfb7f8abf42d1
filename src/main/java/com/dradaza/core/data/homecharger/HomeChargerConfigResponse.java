/*
 * Holds home charger settings: power sources, wifiTxPower, branding and two URLs. The no-argument
 * constructor lets its Parcelable wrapper create it and set the fields directly.
 */
package com.dradaza.core.data.homecharger;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class HomeChargerConfigResponse
{

    public HomeChargerConfigResponse() {
        // Default constructor required by Parceler
    }

    public ArrayList<PowerSource> powerSources;
    public int wifiTxPower;
    public Branding branding;
    public String installVideoUrl;
    public String requestChargerUrl;
}
