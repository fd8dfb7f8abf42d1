/*
 * A geographic point held as strings; the JSON key for longitude is "long", and the class is
 * Serializable.
 */
package com.dradaza.network.ptr.identifyStation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Geo(
    @SerializedName("lat")
    val latitude: String,
    @SerializedName("long")
    val longitude: String
) : Serializable
