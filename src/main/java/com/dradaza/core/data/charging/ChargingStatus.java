/*
 * Charging states that Gson maps from the lowercase strings given in each @SerializedName.
 */
package com.dradaza.core.data.charging;

import com.google.gson.annotations.SerializedName;

public enum ChargingStatus
{
  @SerializedName("waiting") WAITING,
  /**
   * CHARGING is read from "in_use", not from "charging".
   */
  @SerializedName("in_use") CHARGING,
  @SerializedName("not_charging") NOT_CHARGING,
  @SerializedName("fully_charged") FULLY_CHARGED,
  @SerializedName("fault") FAULT,
  @SerializedName("done") DONE,
}
