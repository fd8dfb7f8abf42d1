package com.dradaza.ptr.components.dataModels

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

//A category received from server, with its optional list of subcategories
@Parcelize
@Keep
data class Category(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("subcategoryList") val subcategoryList: List<Subcategory>?,
) : Parcelable
