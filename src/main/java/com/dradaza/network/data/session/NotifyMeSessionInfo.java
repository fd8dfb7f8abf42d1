/*
 * Holds a notify-me status and its station list. Both getters return the stored fields unchanged,
 * so either may be null.
 */
package com.dradaza.network.data.session;

import com.dradaza.core.data.map.NotifyMeStatus;
import com.dradaza.core.data.map.StationInfo;

import java.util.List;

public class NotifyMeSessionInfo
{
	NotifyMeStatus state;
	List<StationInfo> stations;

	public NotifyMeSessionInfo()
	{
	}

	public NotifyMeStatus getNotifyMeStatus()
	{
		return state;
	}

	public List<StationInfo> getStations()
	{
		return stations;
	}
}
