package com.dradaza.core.data.map;

import org.parceler.Parcel;

/**
 * A named tax and its percentage.
 */
@Parcel
public class Tax {

	public String name;
	public Float percent;

	/** @return Whether this tax is free (meaning, the percent value is null or 0). */
	public boolean isFree() {
		// Negative percentages also count as free, not only null or zero.
		return percent == null || percent <= 0;
	}
}
