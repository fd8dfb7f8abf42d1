/*
 * Gson- and Parceler-mapped page of tips, with an offset code and a nullable total tip count.
 */
package com.dradaza.core.data.stationdetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class TipsResponse {
	public List<Tip> tips;
	@SerializedName("offsetCode")
	public String offsetCode;
	@SerializedName("tipCount")
	public Integer tipCount;
}
