/*
 * Groups an access token, a refresh token and their expiry value.
 */
package com.dradaza.network.account.login

data class CPOUserAuthorization(
    val accessToken: String,
    val refreshToken: String,
    val expiresIn: Long
)
