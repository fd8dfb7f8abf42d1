/*
 * Holds a home charger's location, an Address with latitude and longitude, plus an error code, and
 * builds a fixed mock instance.
 */
package com.dradaza.network.data.homecharger;

import com.dradaza.network.data.Address;

import org.parceler.Parcel;

@Parcel
public class HomeChargerAddress
{
	public int errorCode;
	public Address address;
	public double lat;
	public double lon;

	public HomeChargerAddress()
	{
	}

	/**
	 * The mock leaves errorCode at its default of 0.
	 */
	public static HomeChargerAddress mockInstance()
	{
		HomeChargerAddress address = new HomeChargerAddress();
		address.address = Address.mockInstance();
		address.lat = 37.2673767;
		address.lon = -121.952999;
		return address;
	}

}
