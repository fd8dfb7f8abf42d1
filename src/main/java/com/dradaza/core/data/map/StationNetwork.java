package com.dradaza.core.data.map;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Station network and network display name.
 */
@Parcel
public class StationNetwork
{
	/**
	 * If the JSON has no inNetwork value, it stays false.
	 */
	@SerializedName(value = "inNetwork")
	public boolean inNetwork;

	/**
	 * The display name of the station network.
	 */
	@SerializedName(value = "displayName")
	public String displayName;

	/**
	 * The name of the station network.
	 */
	public String name;

	/**
	 * The url of the logo for the station network
	 */
	@SerializedName(value = "logoUrl")
	public String logoUrl;
}
