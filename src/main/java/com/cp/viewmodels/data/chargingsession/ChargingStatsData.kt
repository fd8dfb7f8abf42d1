/*
 * Groups a list of stat items with one accompanying vehicle string.
 */
package com.cp.viewmodels.data.chargingsession

data class ChargingStatsData(val statItems: List<ChargingStatItemData>, val vehicleString: String)
