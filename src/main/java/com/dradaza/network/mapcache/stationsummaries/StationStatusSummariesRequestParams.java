package com.dradaza.network.mapcache.stationsummaries;

/**
 * Used for creating the Map Cache web-service request to obtain station status summaries in bulk.
 * When building up the {@link StationStatusSummariesRequest} body it uses an array of device-ids.
 */

public class StationStatusSummariesRequestParams
{

	StationSummaryRequestList stationSummaryList;

	/**
	 * Null is rejected so the body always has a list. An empty array is accepted, and the array is
	 * kept by reference.
	 */
	public StationStatusSummariesRequestParams(long[] deviceIdList)
	{
		if(deviceIdList == null)
		{
			throw new IllegalArgumentException("deviceIds cannot be null");
		}

		this.stationSummaryList = new StationSummaryRequestList(deviceIdList);
	}

	public long[] getDeviceIds()
	{
		return stationSummaryList.deviceIds;
	}

	/**
	 * This wrapper nests the ids one level down in the body, under stationSummaryList, as
	 * deviceIds.
	 */
	public static class StationSummaryRequestList
	{
		final long[] deviceIds;

		public StationSummaryRequestList(long[] deviceIdList)
		{
			deviceIds = deviceIdList;
		}
	}
}
