/*
 * Station-info response whose summary Gson reads from station_info; @Parcel makes it parcelable
 * through Parceler.
 */
package com.dradaza.network.mapcache.stationinfo;

import com.dradaza.core.data.map.StationSummary;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class StationInfoResponse {

  @SerializedName("station_info")
  public StationSummary stationInfo;
}
