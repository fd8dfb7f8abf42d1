/*
 * Builds the request body for one page of monthly charging activity. The outer class wraps a
 * ChargingActivityMonthly object that holds the page size, the page offset code and fixed flags,
 * and getPageOffsetCode reads the offset back.
 */
package com.dradaza.network.mapcache.monthly;

import com.dradaza.core.data.map.MFHS;
import com.dradaza.network.base.Versions;
import com.google.gson.annotations.Since;

/**
 * The parameters for requesting monthly charging activity.
 */

public class GetChargingActivityMonthlyRequestParams {
	private final ChargingActivityMonthly chargingActivityMonthly;

	public GetChargingActivityMonthlyRequestParams(int pageSize, String pageOffsetCode) {
		this.chargingActivityMonthly = new ChargingActivityMonthly(pageSize, pageOffsetCode);
	}

	public String getPageOffsetCode() {return chargingActivityMonthly.pageOffset;}

	/**
	 * A class used for setting the parameters of sessionHistory
	 */
	public static class ChargingActivityMonthly {
		public final int pageSize;
		public final String pageOffset;
		/**
		 * Constant true, sent with every page request.
		 */
		public final boolean exclude_uncompleted_sessions_from_totals = true;

		/**
		 * Unlike the map queries, this body always attaches an mfhs request.
		 */
		@Since(Versions.MFHS_VERSION)
		public final MFHS.Request mfhs = new MFHS.Request();

		public ChargingActivityMonthly (int pageSize, String pageOffsetCode) {
			this.pageSize = pageSize;
			this.pageOffset = pageOffsetCode;
		}
	}
}
