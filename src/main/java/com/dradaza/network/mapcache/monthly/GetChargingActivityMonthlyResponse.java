package com.dradaza.network.mapcache.monthly;

import com.dradaza.core.data.charging.ChargingActivityMonthly;

import org.parceler.Parcel;

/**
 * Holds the format for the response json body for charging activity monthly
 */
@Parcel

public class GetChargingActivityMonthlyResponse {
	/**
	 * The only field that GetChargingActivityMonthlyResponse$$Parcelable writes and reads.
	 */
	public ChargingActivityMonthly chargingActivityMonthly;
}
