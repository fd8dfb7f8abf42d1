/*
 * Parcelable category constants, each carrying its display text, with a lookup from that text back
 * to the constant.
 */
package com.dradaza.ptr.components.dataModels

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

//category types with their display text
@Parcelize
enum class CategoryTypes(val type: String ): Parcelable {
    STATION_PHYSICALLY_DAMAGED("Station physically damaged"),
    UNABLE_TO_CHARGE("Unable to charge"),
    STATION_INFO_INCORRECT("Station info is incorrect"),
    STATION_PARKING_BLOCKED("Parking Area blocked"),
    REQUEST_REFUND("Refund Request"),
    STATION_OTHER("Other");

    companion object {
        /**
         * Null or unmatched text, including case differences, returns null.
         */
        fun fromType(type: String?) = entries.find{ it.type == type  }
    }
}
