/*
 * Parcelable list of LocateStationOptionItem entries that is empty when none are passed.
 */
package com.dradaza.ptr.components.dataModels

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LocateStationOptions(
    val options: List<LocateStationOptionItem> = emptyList()
) : Parcelable
