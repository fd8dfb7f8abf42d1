/*
 * Holds the current station and a list of nearby stations; because it is Serializable, its fields
 * must also serialize.
 */
package com.dradaza.network.ptr.identifyStation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IdentifyStationAdditionalInformation(
    @SerializedName("current_station")
    val currentStation: IdentifyStationStationDetails,
    @SerializedName("nearby_stations")
    val nearbyStations: List<IdentifyStationStationDetails>
) : Serializable
