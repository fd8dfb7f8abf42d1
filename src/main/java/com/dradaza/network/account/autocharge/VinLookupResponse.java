/*
 * VIN lookup result mapped by Gson from the named JSON keys. Status is an int while year is a
 * string, and the Parceler wrapper copies all six fields.
 */
package com.dradaza.network.account.autocharge;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class VinLookupResponse
{
	@SerializedName("status") public int status;
	@SerializedName("make") public String make;
	@SerializedName("trim") public String trim;
	@SerializedName("year") public String year;
	@SerializedName("vin") public String vin;
	@SerializedName("model") public String model;

}
