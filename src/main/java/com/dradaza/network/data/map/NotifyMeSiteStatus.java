/*
 * Holds site and station notification statuses plus two nullable station counts. The fields are
 * package-private, which lets the generated parcel class in this package read and write them
 * directly. getTotalStationsInt gives a primitive view of the total count.
 */
package com.dradaza.network.data.map;

import com.dradaza.core.data.map.NotifyMeStatus;

import org.parceler.Parcel;

@Parcel
public class NotifyMeSiteStatus
{
	Integer totalStations;
	NotifyMeStatus siteStatus;
	NotifyMeStatus stationStatus;
	Integer availableStationsForCharge;

	public Integer getAvailableStationsForCharge()
	{
		return availableStationsForCharge;
	}

	public NotifyMeStatus getSiteStatus()
	{
		return siteStatus;
	}

	public NotifyMeStatus getStationStatus()
	{
		return stationStatus;
	}

	public Integer getTotalStations()
	{
		return totalStations;
	}

	/**
	 * Treats a missing total as zero, so callers get 0 instead of an unboxing
	 * NullPointerException.
	 */
	public int getTotalStationsInt()
	{
		int result = 0;
		if (totalStations != null)
		{
			result = totalStations;
		}
		return result;
	}

	public void setAvailableStationsForCharge(Integer availableStationsForCharge)
	{
		this.availableStationsForCharge = availableStationsForCharge;
	}

	public void setSiteStatus(NotifyMeStatus siteStatus)
	{
		this.siteStatus = siteStatus;
	}

	public void setStationStatus(NotifyMeStatus stationStatus)
	{
		this.stationStatus = stationStatus;
	}

	public void setTotalStations(Integer totalStations)
	{
		this.totalStations = totalStations;
	}

}
