/*
 * Parcelable option that pairs a LocateStationOptionId with a label string.
 */
package com.dradaza.ptr.components.dataModels

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LocateStationOptionItem(
    val id: LocateStationOptionId,
    val label: String,
) : Parcelable
