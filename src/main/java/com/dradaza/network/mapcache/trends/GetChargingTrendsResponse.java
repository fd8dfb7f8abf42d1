/*
 * Holds the decoded ChargingTrends; its public field is set and read directly by the parcel
 * wrapper.
 */
package com.dradaza.network.mapcache.trends;

import com.dradaza.core.data.charging.ChargingTrends;

import org.parceler.Parcel;

@Parcel
public class GetChargingTrendsResponse {
    public ChargingTrends chargingTrends;
}
