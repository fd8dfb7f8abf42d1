/*
 * Gson-mapped and Parceler-enabled record of one station photo, whose equality and hash depend on
 * its id alone.
 */
package com.dradaza.core.data.stationdetail;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class StationPhoto {
	@SerializedName("allStations")
	public boolean allStations;

	@SerializedName("comments")
	public String comments;

	@SerializedName("uploadedTime")
	public long uploadedTime;

	@SerializedName("width")
	public int width;

	@SerializedName("id")
	public String id;

	@SerializedName("evatarName")
	public String evatarName;

	@SerializedName("evatarId")
	public long evatarId;

	@SerializedName("url")
	public String url;

	@SerializedName("editableByUser")
	public boolean editableByUser;

	@SerializedName("landscape")
	public boolean landscape;

	@SerializedName("height")
	public int height;

	@Override
	public boolean equals(final Object o) {
		// Matches itself, another StationPhoto with the same non-null id, or a String equal to id.
		// Any other object compares unequal.
		if (o == this) {
			return true;
		}
		if (o instanceof StationPhoto) {
			// Two distinct photos with null ids are never equal, even to each other.
			return id != null && id.equals(((StationPhoto) o).id);
		}
		if (o instanceof String) {
			return ((String) o).equals(id);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, keeping hashCode consistent with equals, which compares only id.
		return id == null ? 0 : id.hashCode();
	}
}
