package com.dradaza.core.data.map;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class EstimatedFeeOptions
{
	@SerializedName("estimatedFeeForDurationList")
	public ArrayList<EstimatedFeeForDuration> estimatedFeeForDurationList;

	/**
	 * Nothing here keeps this within the bounds of the list.
	 */
	@SerializedName("defaultIndex")
	public int defaultIndex;
}
