/*
 * Response carrying the charging session from a charging status request.
 */
package com.dradaza.network.mapcache.chargingstatus;

import com.dradaza.core.data.map.ChargingSession;

import org.parceler.Parcel;

@Parcel
public class ChargingStatusResponse {

    public ChargingSession chargingStatus;
}
