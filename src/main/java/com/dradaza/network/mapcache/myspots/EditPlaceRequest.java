/*
 * Holds the new position, name and description for the spot identified by place_id; every field is
 * boxed, so a caller may pass null for any of them.
 */
package com.dradaza.network.mapcache.myspots;

public class EditPlaceRequest
{

	public Double lat;
	public Double lon;
	public String name;
	public String description;
	public Long place_id;

	public EditPlaceRequest(Double lat, Double lon, String name, String description, Long place_id)
	{
		this.lat = lat;
		this.lon = lon;
		this.name = name;
		this.description = description;
		this.place_id = place_id;
	}
}
