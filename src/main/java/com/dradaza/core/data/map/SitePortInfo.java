/*
 * Port count, display strings and plug type for a site, mapped from JSON keys that match the field
 * names.
 */
package com.dradaza.core.data.map;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class SitePortInfo
{
    @SerializedName("portCount")
    public int portCount;

    @SerializedName("displayLevel")
    public String displayLevel;

    @SerializedName("plugType")
    public Connector.PlugType plugType;

    @SerializedName("displayPlugType")
    public String displayPlugType;
}
