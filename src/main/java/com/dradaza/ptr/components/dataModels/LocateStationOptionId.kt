/*
 * Parcelable enum of the two option ids, NO and YES.
 */
package com.dradaza.ptr.components.dataModels

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class LocateStationOptionId : Parcelable {
    NO,
    YES,
}
