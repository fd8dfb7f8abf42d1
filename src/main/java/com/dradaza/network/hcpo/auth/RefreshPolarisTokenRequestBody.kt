/*
 * JSON body for the token refresh POST, serialized by Gson as refresh_token.
 */
package com.dradaza.network.hcpo.auth

import com.google.gson.annotations.SerializedName

data class RefreshPolarisTokenRequestBody(
    @SerializedName("refresh_token")
    val refreshToken: String
)
