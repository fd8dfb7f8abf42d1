/*
 * Gson model of an attachment with an id, type, URL and a nullable media_type.
 */
package com.dradaza.network.ptr.identifyStation

import com.google.gson.annotations.SerializedName

data class IdentifyStationAttachment(
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("media_type")
    val mediaType: String?,
    @SerializedName("url")
    val url: String
)
