/*
 * Holds the station list and the UTC current time, start time and duration that charging and
 * waitlist sessions share. It exposes them through getters and a toString that produces JSON.
 */
package com.dradaza.network.data.session;

import com.dradaza.core.data.map.StationInfo;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.core.util.JsonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SessionInfo
{
	List<StationInfo> stations;
	@SerializedName("currentTimeUTC")
	Long currentTimeUTC;
	@SerializedName("startTimeUTC")
	Long startTimeUTC;
	@SerializedName("duration")
	Long duration;

	public SessionInfo()
	{
	}

	public Long getDuration()
	{
		return duration;
	}

	public StationInfo getPrimaryStation()
	{
		// An empty list, as judged by CollectionUtil.isEmpty, returns null instead of an index
		// error. Otherwise the first station counts as the primary one.
		if (CollectionUtil.isEmpty(stations))
		{
			return null;
		}

		return stations.get(0);
	}

	public Long getStartTime()
	{
		return startTimeUTC;
	}

	public List<StationInfo> getStations()
	{
		return stations;
	}

	@Override
	public String toString()
	{
		return JsonUtil.toJson(this);
	}
}
