/*
 * Looks up addresses at the latitude and longitude given to the constructor when load runs, and
 * turns the first match into a CPMyPlacesDTO holding its coordinates and address text.
 */
package com.dradaza.network.loader;

import android.content.Context;

import com.dradaza.data.places.Address;
import com.dradaza.data.places.dto.CPMyPlacesDTO;
import com.dradaza.network.manager.GeocoderManager;

import java.util.List;

public class ReverseGeoCodeLoader extends CPAsyncTaskLoader<CPMyPlacesDTO, Throwable>
{
	double mLat, mLon;
	@Override
	public CPMyPlacesDTO load() throws Throwable
	{
		List<Address> addressList = GeocoderManager.getAddressList(null, mLat, mLon);
		// A null or empty list yields a null result rather than an exception; only the first
		// address is used and any others are dropped.
		if(null != addressList && addressList.size() > 0)
		{
			Address address = addressList.get(0);
			CPMyPlacesDTO placesDTO = new CPMyPlacesDTO();
			placesDTO.setLat(address.getLatitude());
			placesDTO.setLon(address.getLongitude());
			placesDTO.setDesc(address.getAddress());
			return placesDTO;
		}
		return null;
	}

	public ReverseGeoCodeLoader(Context context, double latitude, double longitude)
	{
		super(context);
		this.mLat = latitude;
		this.mLon = longitude;
	}
}
