/*
 * Holds one connector's group id, sequence number, status and display plug type as strings, plus a
 * PlugType; Gson reads each from the JSON key of the same name.
 */
package com.dradaza.core.data.map;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Connector
{
	@SerializedName("adaptorGroupId") public String adaptorGroupId;
	@SerializedName("plugSequenceNum") public String plugSequenceNum;
	@SerializedName("statusV2") public String statusV2;
	@SerializedName("plugType") public PlugType plugType;
	@SerializedName("displayPlugType") public String displayPlugType;

	public enum PlugType
	{
		NEMA520,
		NEMA515,
		NEMA1450,
		J1772,
		CHADEMO,
		COMBO,
		TESLA
	}
}
