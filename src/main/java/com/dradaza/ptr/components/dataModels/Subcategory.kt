/*
 * Parcelable subcategory that Gson fills from the id, title and image keys.
 */
package com.dradaza.ptr.components.dataModels

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Keep stops shrinking from renaming the fields Gson sets by reflection.
 */
@Keep
@Parcelize
data class Subcategory(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("image")
    val image: String? = null
) : Parcelable
