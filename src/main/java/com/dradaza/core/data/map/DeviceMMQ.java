/*
 * Holds a value and its unit, both kept as strings.
 */
package com.dradaza.core.data.map;

import org.parceler.Parcel;

@Parcel
public class DeviceMMQ
{
	public String value;
	public String unit;
}
