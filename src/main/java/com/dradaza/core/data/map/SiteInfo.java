/*
 * Pairs a site's long id with its station count, using JSON keys that match the field names.
 */
package com.dradaza.core.data.map;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class SiteInfo
{
    @SerializedName("siteId")
    public long siteId;

    @SerializedName("stationsCount")
    public int stationsCount;
}
