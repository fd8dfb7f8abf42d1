/*
 * Parcelable holder for two strings, unit and max.
 */
package com.dradaza.core.data.map;

import org.parceler.Parcel;

@Parcel
public class MaxPower {
    public String unit;
    public String max;
}
