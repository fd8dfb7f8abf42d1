/*
 * Holds the body of a station-info request; with Gson the station summary is written under
 * station_info and the user id, passed in as id, under user_id.
 */
package com.dradaza.network.mapcache.stationinfo;

import com.dradaza.core.data.map.StationSummaryInfo;
import com.google.gson.annotations.SerializedName;

public class StationInfoRequestParams {

  @SerializedName("station_info")
  private final StationSummaryInfo stationInfo;

  @SerializedName("user_id")
  private final long userId;

  public StationInfoRequestParams(StationSummaryInfo stationInfo, long id) {
    this.stationInfo = stationInfo;
    this.userId = id;
  }
}
