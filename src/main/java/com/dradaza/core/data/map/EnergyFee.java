/*
 * Holds a charge made of an optional fixed fee and a list of TouFee entries, and answers whether
 * it is fixed or free.
 */
package com.dradaza.core.data.map;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class EnergyFee
{
	@SerializedName("fixedFee")
	public Fee fixedFee;

	@SerializedName("touFeeList")
	public List<TouFee> touFeeList;

	public boolean isFixed()
	{
		// Returns true when a fixed fee is present, or when TouFee.isFree reports the list as
		// free.
		return this.fixedFee != null || TouFee.isFree(touFeeList);
	}

	public boolean isFree()
	{
		// Returns true only when both parts count as free; for example, a null fixedFee together
		// with a list that TouFee.isFree accepts gives true.
		return Fee.isFree(fixedFee) && TouFee.isFree(touFeeList);
	}
}
