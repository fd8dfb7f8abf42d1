/*
 * Request body for editing a spot, with the EditPlaceRequest sent under the JSON key edit_place.
 */
package com.dradaza.network.mapcache.myspots;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditMySpotRequestParam
{
	@Expose
	@SerializedName("edit_place")
	public EditPlaceRequest editPlaceRequest;
}
