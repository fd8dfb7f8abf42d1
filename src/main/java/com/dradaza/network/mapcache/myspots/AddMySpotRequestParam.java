/*
 * Request body for adding a spot: one AddPlaceRequest, serialized under the JSON key add_place and
 * set through the setter before sending.
 */
package com.dradaza.network.mapcache.myspots;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddMySpotRequestParam
{
	@Expose
	@SerializedName("add_place")
	private AddPlaceRequest addPlace;

	public AddPlaceRequest getAddPlace()
	{
		return addPlace;
	}

	public void setAddPlace(AddPlaceRequest addPlace)
	{
		this.addPlace = addPlace;
	}
}
