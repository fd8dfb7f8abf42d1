/*
 * Holds a parsed Okta token response and judges its own expiry from the local time at which the
 * object was created plus expires_in seconds.
 */
package com.dradaza.network.oktaoauth.generatetoken

import com.google.gson.annotations.SerializedName

/**
 * GenerateTokenResponse
 *
 * {
 *      "access_token": "<access_token>",
 *      "token_type": "Bearer",
 *      "expires_in": 3600,
 *      "scope": "ptr"
 * }
 */
open class GenerateTokenResponse {
    @SerializedName("access_token")
    var accessToken: String? = null
        private set

    /**
     * Stamped at construction, so it marks when this response was parsed, not when Okta issued the
     * token.
     */
    val createdAt = System.currentTimeMillis()

    @SerializedName("token_type")
    var tokenType: String? = null
        private set

    @SerializedName("expires_in")
    var expiresIn: Long = 0
        private set

    @SerializedName("scope")
    var scope: String? = null
        private set

    fun isTokenExpired(): Boolean {
        // expiresIn is in seconds. With 3600 the token counts as expired once more than 3,600,000
        // ms have passed. A missing expires_in leaves 0, so any later check after the same
        // millisecond reports it expired.
        return System.currentTimeMillis() - createdAt > expiresIn * 1000
    }
}
