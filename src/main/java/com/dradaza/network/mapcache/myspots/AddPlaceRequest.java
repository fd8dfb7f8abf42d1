package com.dradaza.network.mapcache.myspots;

public class AddPlaceRequest
{

	public Double lat;
	public Double lon;
	public String name;
	public String description;

	/**
	 * Same fields as EditPlaceRequest without the place id, which the server assigns.
	 */
	public AddPlaceRequest(Double lat, Double lon, String name, String description)
	{
		this.lat = lat;
		this.lon = lon;
		this.name = name;
		this.description = description;
	}
}
