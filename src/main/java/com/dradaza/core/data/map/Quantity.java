/*
 * Pairs a unit string with an int value; Quantity$$Parcelable parcels the unit first, then the
 * value.
 */
package com.dradaza.core.data.map;

import org.parceler.Parcel;

@Parcel
public class Quantity {
    public String unit;
    public int value;
}
