/*
 * Gson request body carrying one boolean, sent under the JSON key optIn.
 */
package com.dradaza.network.data.homecharger

import com.google.gson.annotations.SerializedName

data class HomeChargerUkRegulationRequestBody(
    @SerializedName("optIn")
    val optIn: Boolean,
)
