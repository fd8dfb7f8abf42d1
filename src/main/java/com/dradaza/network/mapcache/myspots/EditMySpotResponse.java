/*
 * Maps the edit-spot response: the edit_place object carries a status flag and an error text,
 * exposed through getters and setters.
 */
package com.dradaza.network.mapcache.myspots;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditMySpotResponse
{
	@SerializedName("edit_place")
	private EditPlace editPlace;

	public EditPlace getEditPlace()
	{
		return editPlace;
	}

	public void setEditPlace(EditPlace editPlace)
	{
		this.editPlace = editPlace;
	}

	public static class EditPlace
	{
		@Expose
		@SerializedName("status")
		private boolean status;
		@Expose
		@SerializedName("error")
		private String error;

		public boolean getStatus()
		{
			return status;
		}

		public String geError()
		{
			return error;
		}


		public void setStatus(boolean status)
		{
			this.status = status;
		}

		public void setError(String error)
		{
			this.error = error;
		}
	}
}
