/*
 * Immutable, Parcelable bundle of a station's device id, address, name and tip option.
 */
package com.dradaza.ptr.components.dataModels

import android.os.Parcelable
import com.dradaza.core.data.map.StationDetails
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StationData(
    val deviceId: Long,
    val stationAddress: String,
    val stationName: String,
    val addTipOption: StationDetails.AddTipOption
): Parcelable
