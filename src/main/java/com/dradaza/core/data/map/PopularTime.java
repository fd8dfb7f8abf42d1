/*
 * One hourly occupancy sample, mapped from the JSON keys hour and occupancy and carried through
 * Parcels.
 */
package com.dradaza.core.data.map;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class PopularTime {
	@SerializedName("hour")
	public int hour;

	@SerializedName("occupancy")
	public float occupancy;
}
