/*
 * Holds a grant type and scope and turns them into a generateToken call on the service supplied by
 * the base class. buildGenerateTokenRequest always uses the client_credentials grant and picks the
 * scope from the app flavor.
 */
package com.dradaza.network.oktaoauth.generatetoken

import com.dradaza.core.CPCore
import com.dradaza.network.base.service.Service
import com.dradaza.network.oktaoauth.BaseOktaOAuthApiRequest
import com.dradaza.network.oktaoauth.OktaOAuthApiService
import retrofit2.Call

/**
 * GenerateTokenApiRequest
 *
 * Requests an Okta OAuth 2.0 access token using the client_credentials grant type.
 */
class GenerateTokenApiRequest(
    val grantType: String,
    val scope: String
) : BaseOktaOAuthApiRequest<GenerateTokenResponse>() {

    /**
     * Yields null instead of throwing when either the Service or the OktaOAuthApiService it wraps
     * is null.
     */
    override fun getCall(): Call<GenerateTokenResponse?>? = service?.get()?.generateToken(
            grantType, scope
        )

    companion object {

        // OKTA Access Token Request Values
        private const val GENERATE_TOKEN_REQUEST_GRANT_TYPE = "client_credentials"
        // The QA and prod scopes hold the same value, so both branches of
        // buildGenerateTokenRequest send the same scope.
        private const val GENERATE_TOKEN_REQUEST_SCOPE_QA = "ptr"
        private const val GENERATE_TOKEN_REQUEST_SCOPE_PROD = "ptr"

        fun buildGenerateTokenRequest(): GenerateTokenApiRequest {
            // The check is case-sensitive, so a flavor such as "qaDebug" takes the QA branch but
            // "QaDebug" does not. A null utility falls through to the prod scope.
            return if (CPCore.getInstance().utility != null && CPCore.getInstance().utility.appFlavor.contains("qa")) {
                GenerateTokenApiRequest(
                    GENERATE_TOKEN_REQUEST_GRANT_TYPE,
                    GENERATE_TOKEN_REQUEST_SCOPE_QA
                )
            } else {
                GenerateTokenApiRequest(
                    GENERATE_TOKEN_REQUEST_GRANT_TYPE,
                    GENERATE_TOKEN_REQUEST_SCOPE_PROD
                )
            }
        }
    }
}
