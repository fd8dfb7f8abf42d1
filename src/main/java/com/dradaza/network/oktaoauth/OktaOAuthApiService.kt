package com.dradaza.network.oktaoauth

import com.dradaza.network.oktaoauth.generatetoken.GenerateTokenResponse
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Provides the request configurations for Retrofit to make API calls to Okta
 */
interface OktaOAuthApiService {

    /**
     * @param grantType  Required to request the access token. When the value is client_credentials,
     * Okta expects you to prove the identity of the client by providing valid client credentials.
     * @param scope  Defines the access that the client is going to have to a particular resource
     * endpoint.
     */
    @POST("v1/token")
    fun generateToken(
        @Query("grant_type") grantType: String?,
        @Query("scope") scope: String?
    ): Call<GenerateTokenResponse?>?
}
