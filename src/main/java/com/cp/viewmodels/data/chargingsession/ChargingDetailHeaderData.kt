/*
 * Plain holder of charging header values; the nullable fields may be absent, and as a non-data
 * class it compares by identity, not by field.
 */
package com.cp.viewmodels.data.chargingsession

import com.dradaza.core.data.charging.ChargingStatus

class ChargingDetailHeaderData(
    val chargingStatus: ChargingStatus,
    val soc: Float?,
    val milesAdded: Double?,
    val energyKwh: String?,
    val remainingTimeInMinutes: Float?,
    val lastUpdatedOrSessionEndTime: Long,
    val hasVehicle: Boolean,
    val sessionTime: Long,
    val startTime: Long,
    val endTime: Long?,
    val isSessionActive: Boolean,
    val randomizedDelay: Int
)
