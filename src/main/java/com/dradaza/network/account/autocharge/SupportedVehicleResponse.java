/*
 * Vehicle record returned by the supported-vehicle lookup. Gson fills it from the JSON keys named
 * here, and the Parceler wrapper copies all eleven fields. Ids are longs, year is an int and the
 * rest are strings.
 */
package com.dradaza.network.account.autocharge;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class SupportedVehicleResponse
{
	@SerializedName("imageUrl") public String imageUrl;
	@SerializedName("yearId") public long yearId;
	@SerializedName("makeId") public long makeId;
	@SerializedName("year") public int year;
	@SerializedName("trim") public String trim;
	@SerializedName("model") public String model;
	@SerializedName("modelId") public long modelId;
	@SerializedName("status") public String status;
	@SerializedName("colorName") public String colorName;
	@SerializedName("colorId") public long colorId;
	@SerializedName("make") public String make;

}
