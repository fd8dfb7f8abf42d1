/*
 * Gson model of the block nested under additional_details in IdentifyStationContext: orientation,
 * coordinates as strings, session and device IDs, and country code.
 */
package com.dradaza.network.ptr.identifyStation

import com.google.gson.annotations.SerializedName

data class IdentifyStationAdditionalDetails(
    @SerializedName("orientation")
    val orientation: String,
    @SerializedName("latitude")
    val latitude: String,
    @SerializedName("longitude")
    val longitude: String,
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("country_code")
    val countryCode: String
)
