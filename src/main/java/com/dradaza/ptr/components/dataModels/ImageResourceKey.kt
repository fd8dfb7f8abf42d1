/*
 * Parcelable image keys, each tied to a lowercase type string, with reverse lookup by that string.
 */
package com.dradaza.ptr.components.dataModels

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

//image resource keys and their type strings
@Parcelize
enum class ImageResourceKey(val type: String): Parcelable {
    DISPLAY("display"),
    CABLE("cable"),
    CONNECTOR("connector"),
    HOLSTER("holster"),
    MOUNTING("mounting");

    companion object {
        /**
         * Exact match only; otherwise null.
         */
        fun fromType(type: String) = entries.find { it.type == type }
    }
}
