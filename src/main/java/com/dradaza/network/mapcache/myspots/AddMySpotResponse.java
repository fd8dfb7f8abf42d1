/*
 * Maps the add-spot response: the add_place object carries a place_id and an error text, each read
 * through getters.
 */
package com.dradaza.network.mapcache.myspots;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddMySpotResponse
{
	@SerializedName("add_place")
	private AddPlace addPlace;

	public AddPlace getAddPlace()
	{
		return addPlace;
	}

	public void setAddPlace(AddPlace addPlace)
	{
		this.addPlace = addPlace;
	}

	public static class AddPlace
	{
		@Expose
		@SerializedName("place_id")
		private Long placeId;
		@Expose
		@SerializedName("error")
		private String error;

		public Long getPlaceId()
		{
			return placeId;
		}

		public String geError()
		{
			return error;
		}

		public void setPlaceId(Long placeId)
		{
			this.placeId = placeId;
		}

		public void setError(String error)
		{
			this.error = error;
		}


	}
}
