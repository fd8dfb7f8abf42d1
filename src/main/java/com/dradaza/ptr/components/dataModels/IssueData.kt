/*
 * Parcelable group of Issue entries under one category id, with its own random UUID unless one is
 * supplied.
 */
package com.dradaza.ptr.components.dataModels

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.util.UUID

@Parcelize
data class IssueData(
    val id: String = UUID.randomUUID().toString(),
    val categoryId: String,
    val subcategories: List<Issue>,
) : Parcelable
