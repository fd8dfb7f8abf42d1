/*
 * Holds one price: a currency amount, the duration and unit it covers, a unit amount, and display
 * text. It provides a null-safe free check, and a unit amount that falls back to 1.
 */
package com.dradaza.core.data.map;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Fee
{
	/**
	 * Unit that a Fee amount is charged per; Fee$$Parcelable stores it by constant name.
	 */
	public enum FeeUnit
	{
		HOUR,
		MINUTE,
		SECOND,
		KWH,
		SESSION,
		NONE
	}

	//Currency amount
	public Float amount;
	//duration and unit for that amount
	public Long duration;

	public FeeUnit unit;

	@SerializedName("unitAmount")
	public Integer unitAmount;

	@SerializedName("localizedDisplay")
	public String localizedDisplay;


	public boolean isFree()
	{
		// Unboxes amount for the comparison; null or 0.0f counts as free, so a Fee with no amount
		// is treated as free.
		return this.amount == null || this.amount == 0.0f;
	}

	public static boolean isFree(Fee fee)
	{
		// A null Fee also counts as free, so callers can pass an optional fee directly.
		return fee == null || fee.isFree();
	}

	public Integer getUnitAmount()
	{
		// Returns the stored value only when it is at least 1. Null, 0 or negative all give 1;
		// e.g. 15 stays 15 and -2 becomes 1.
		if(unitAmount != null && unitAmount >= 1) return unitAmount;
		return 1;//default
	}

	@Override
	public String toString()
	{
		// Null parts print as "null", e.g. "2.5 HOUR / null" when duration is unset.
		return this.amount + " " + this.unit + " / " + this.duration;
	}
}
