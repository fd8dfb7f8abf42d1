/*
 * Gson wrapper that nests IdentifyStationAdditionalDetails under the JSON key additional_details.
 */
package com.dradaza.network.ptr.identifyStation

import com.google.gson.annotations.SerializedName

data class IdentifyStationContext(
    @SerializedName("additional_details")
    val additionalDetails: IdentifyStationAdditionalDetails
)
