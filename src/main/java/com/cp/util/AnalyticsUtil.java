package com.cp.util;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.network.data.filters.FiltersSharedPrefs;

import java.util.Map;

/**
 * The app's analytics helpers: the network error helpers that it inherits, plus the ones that read
 * the app's own state.
 */
public class AnalyticsUtil extends com.dradaza.network.util.AnalyticsUtil
{
	public static final String EVENT_APPLIED_FILTERS = "Applied Filters";

	/**
	 * Tracks how many connector, program and network filters the user has turned on for the
	 * current region.
	 */
	public static void trackFilters()
	{
		AnalyticsWrapper.mMainInstance.trackFilters(EVENT_APPLIED_FILTERS,
				FiltersSharedPrefs.getTotalSelectedConnectors(),
				countEnabled(FiltersSharedPrefs.getProgramsByUser()),
				countEnabled(FiltersSharedPrefs.getStationNetworksByUser()));
	}

	private static int countEnabled(Map<String, Boolean> settings)
	{
		int count = 0;
		for (Boolean enabled : settings.values())
		{
			if (Boolean.TRUE.equals(enabled))
			{
				count++;
			}
		}
		return count;
	}
}
