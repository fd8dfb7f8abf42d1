/*
 * Holds a PTR error body; error_code and error_message fill these non-null fields.
 */
package com.dradaza.network.ptr

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PTRErrorResponse(
    @SerializedName("error_code") val errorCode: String,
    @SerializedName("error_message") val errorMessage: String
) : Serializable
