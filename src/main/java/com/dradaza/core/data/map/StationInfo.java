/*
 * Holds a station's device id, latitude, longitude and name, filled from JSON by the Gson field
 * names and carried through parcels by its wrapper, which builds it with the four-argument
 * constructor. equals and hashCode use deviceId and the two coordinates, but not the name.
 */
package com.dradaza.core.data.map;

import com.dradaza.core.IDable;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * Basic station information: device id, position and name.
 */
@Parcel
public class StationInfo implements IDable
{
	@SerializedName(value = "deviceId")
	String deviceId;

	@SerializedName(value = "lat")
	double lat = 0;

	@SerializedName(value = "lon")
	double lon = 0;

	@SerializedName(value = "name")
	String name;

	public StationInfo(double lat, double lon)
	{
		// Without an id, deviceId becomes "-1", which getId parses back to -1.
		this("-1", lat, lon, "");
	}

	public StationInfo(String deviceId, double lat, double lon)
	{
		this(deviceId, lat, lon, "");
	}

	@ParcelConstructor
	public StationInfo(String deviceId, double lat, double lon, String name)
	{
		this.deviceId = deviceId;
		this.lat = lat;
		this.lon = lon;
		this.name = name;
	}

	@Override
	public boolean equals(Object aThat)
	{
		if(aThat != null && aThat instanceof StationInfo)
		{
			StationInfo that = (StationInfo) aThat;
			// Coordinates are compared exactly, and the name is ignored, so two stations with the
			// same id and position but different names are equal.
			return (that.deviceId == null ? deviceId == null : that.deviceId.equals(deviceId)) && that.lat == lat && that.lon == lon;
		}
		return super.equals(aThat);
	}

	@Override
	public int hashCode()
	{
		// Uses the same fields as equals(); 0.0 and -0.0 compare equal there, so both hash as 0.
		int result = deviceId == null ? 0 : deviceId.hashCode();
		long latBits = lat == 0 ? 0 : Double.doubleToLongBits(lat);
		long lonBits = lon == 0 ? 0 : Double.doubleToLongBits(lon);
		result = 31 * result + (int) (latBits ^ (latBits >>> 32));
		result = 31 * result + (int) (lonBits ^ (lonBits >>> 32));
		return result;
	}

	public String getDeviceId()
	{
		return deviceId;
	}

	@Override
	public long getId()
	{
		long id = -1;
		try
		{
			// A null or non-numeric deviceId throws NumberFormatException here and leaves -1; for
			// example "abc" gives -1 and "42" gives 42.
			id = Long.parseLong(deviceId);
		}
		catch(NumberFormatException e)
		{
			// not a numeric id, keep -1
		}
		return id;
	}

	public LatLng getLatLng()
	{
		return new LatLng(lat, lon);
	}

	public double getLatitude()
	{
		return lat;
	}

	public double getLongitude()
	{
		return lon;
	}

	public String getName()
	{
		return name;
	}

	public boolean hasLatLng()
	{
		// A coordinate of exactly 0 on either axis counts as missing, so a station at (0.0, 12.5)
		// returns false.
		return lat != 0 && lon != 0;
	}

	public boolean isValidStation()
	{
		return lat != 0 && lon != 0;
	}

	@Override
	public String toString()
	{
		return name + "(" + deviceId + ") lat:" + lat + " lon:" + lon;
	}
}
