/*
 * Token data filled from JSON by Gson. Each @SerializedName key equals its property name, so a
 * property can be renamed without changing the JSON key it reads.
 */
package com.dradaza.network.hcpo.org.setupcpoorg.response

import com.google.gson.annotations.SerializedName

data class CPOUserAuthorisation(
    @SerializedName("accessToken")
    val accessToken: String,

    @SerializedName("refreshToken")
    val refreshToken: String,

    @SerializedName("expiresIn")
    val expiresIn: Long,

    @SerializedName("scope")
    val scope: String,

    @SerializedName("tokenType")
    val tokenType: String
)
