/*
 * Gson-mapped response with a non-null status string and nullable errorCode and errorMessage
 * fields.
 */
package com.dradaza.network.data.homecharger

import com.google.gson.annotations.SerializedName

data class KoalaHCUkRegulationResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("errorCode")
    val errorCode: String?,
    @SerializedName("errorMessage")
    val errorMessage: String?,
)
