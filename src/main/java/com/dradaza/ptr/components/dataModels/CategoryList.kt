package com.dradaza.ptr.components.dataModels

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Network Response variables for the Issue categories
 */
@Parcelize
@Keep
data class CategoryList(
    @SerializedName("categoryList") val items: List<Category>,
) : Parcelable
