/*
 * Parcelable enum of raw resource keys, each holding a type string.
 */
package com.dradaza.ptr.components.dataModels

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class RawResourceKey(val type: String) : Parcelable {
    CATEGORIES("report_problem_categories");

    companion object {
        /**
         * Exact, case-sensitive match on type; returns null if none.
         */
        fun fromType(type: String) = values().find { it.type == type }
    }
}
