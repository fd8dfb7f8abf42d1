/*
 * Describes one station, using snake_case JSON keys, with its id, name, coordinates, country code
 * and linked file and attachment ids.
 */
package com.dradaza.network.ptr.identifyStation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Latitude and longitude are kept as strings, so callers must parse them before any numeric use.
 */
data class IdentifyStationStationDetails(
   @SerializedName( "station_id")
    val stationId: String,
    @SerializedName( "station_name")
    val stationName: String,
    @SerializedName( "latitude")
    val latitude: String,
    @SerializedName( "longitude")
    val longitude: String,
    @SerializedName( "country_code")
    val countryCode: String,
    @SerializedName( "file_id")
    val fileId: String,
    @SerializedName( "file_name")
    val fileName: String,
    @SerializedName("attachment_id")
    val attachmentId: String): Serializable
