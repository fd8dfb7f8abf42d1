/*
 * Holds a minimum and a maximum, either of which may be null.
 */
package com.dradaza.core.data.map;

import org.parceler.Parcel;

@Parcel
public class DistanceRange
{
	public Float min;
	public Float max;
}
