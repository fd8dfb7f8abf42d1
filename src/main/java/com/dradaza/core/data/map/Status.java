/*
 * Maps station status values read from JSON by Gson onto a label string resource and a background
 * drawable for display.
 */
package com.dradaza.core.data.map;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.dradaza.core.R;
import com.google.gson.annotations.SerializedName;

public enum Status{
  /**
   * Gson reads and writes the lowercase names given in SerializedName, not the constant names.
   */
  @SerializedName("available")
  AVAILABLE(R.string.available, R.drawable.station_status_available_bg),
  @SerializedName("in_use")
  IN_USE(R.string.in_use, R.drawable.station_status_in_use_bg),
  /**
   * Out of network and unknown share the no_status label and the other background, so they look
   * the same on screen.
   */
  @SerializedName("out_of_network")
  OUT_OF_NETWORK(R.string.no_status, R.drawable.station_status_other_bg),
  @SerializedName("unknown")
  UNKNOWN(R.string.no_status, R.drawable.station_status_other_bg),
  @SerializedName("out_of_order")
  OUT_OF_ORDER(R.string.maintenance, R.drawable.station_status_other_bg),
  @SerializedName("closed")
  CLOSED(R.string.closed, R.drawable.station_status_other_bg),
  @SerializedName("in_use_by_driver") IN_USE_BY_DRIVER(R.string.you, R.drawable.station_status_in_use_bg);

  public final @StringRes int stringRes;
  public final @DrawableRes int bgRes;
  Status(@StringRes int stringRes, @DrawableRes int bgRes){
    this.stringRes = stringRes;
    this.bgRes = bgRes;
  }
}
