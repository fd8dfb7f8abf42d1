/*
 * Holds the decoded summary payload, whose list sits one level down inside StationSummaryList.
 * isEmpty treats a missing wrapper, a missing list and a zero-size list alike, and
 * getStationStatusSummaries then returns an empty list instead of null.
 */
package com.dradaza.network.mapcache.stationsummaries;

import com.dradaza.core.data.map.PortsInfoData;

import java.util.Collections;
import java.util.List;

public class StationStatusSummariesResponse
{
	private StationSummaryList stationSummaryList;

	public List<PortsInfoData> getStationStatusSummaries()
	{
		if(isEmpty())
		{
			return Collections.emptyList();
		}
		else
		{
			return stationSummaryList.stationSummaryList;
		}
	}

	public boolean isEmpty()
	{
		return stationSummaryList == null || stationSummaryList.size() == 0;
	}

	public static class StationSummaryList
	{
		List<PortsInfoData> stationSummaryList;

		public int size()
		{
			// A null list counts as size 0, so isEmpty needs no separate null check for it.
			if(stationSummaryList == null)
			{
				return 0;
			}
			return stationSummaryList.size();
		}
	}
}
