/*
 * Holds the last charging date as a preformatted string for one charged-vehicle item.
 */
package com.dradaza.stationdetailuicomponents.molecule

data class ChargedVehicleInfoItemViewData(
    val lastChargingDate: String
)
