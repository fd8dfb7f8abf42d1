package com.dradaza.network.hcpo.auth

import com.dradaza.network.account.login.CPOUserAuthorization

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * These functions aren't meant to be used directly, but rather within a [BaseHCPOAuthRequest].
 */
interface HCPOAuthApiService {

    /**
     * This relative path resolves against the HCPO auth base URL, and the body is sent as
     * refresh_token.
     */
    @POST("v2/refresh-token")
    fun refreshPolarisToken(@Body requestBody: RefreshPolarisTokenRequestBody): Call<CPOUserAuthorization>

}
