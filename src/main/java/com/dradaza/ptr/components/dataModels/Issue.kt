/*
 * Parcelable issue holding a subcategory, photos (empty by default) and optional description; its
 * id defaults to a random UUID.
 */
package com.dradaza.ptr.components.dataModels

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.util.UUID

@Parcelize
data class Issue(
    val id: String = UUID.randomUUID().toString(),
    val subcategory: Subcategory,
    val photos: List<IssuePhoto> = emptyList(),
    val description: String? = null,
) : Parcelable
