/*
 * Wraps category, subcategory and case-status values in one sealed, parcelable key type, so
 * callers can pick a string resource for any of them.
 */
package com.dradaza.ptr.components.dataModels

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

//Keys to pull string resources from dynamically
sealed class TypedStringResourceKey : Parcelable {
    @Parcelize
    data class CategoryType(val type: CategoryTypes) : TypedStringResourceKey()
    @Parcelize
    data class SubcategoryType(val type: SubcategoryTypes) : TypedStringResourceKey()
    @Parcelize
    data class CaseStatusType(val type: CaseStatus) : TypedStringResourceKey()
}
