/*
 * Lazily builds the Retrofit client for the HCPO token-refresh endpoint and hands it out through a
 * companion singleton. Requests reach it via instance, then getHCPOAuthManagementApiService, which
 * creates the service once and caches it in the manager. Its converter is a
 * GsonEmptyToNullConverterFactory over createGson, and the Boolean overrides answer
 * BaseApiManager's per-feature switches.
 */
package com.dradaza.network.hcpo.auth

import com.dradaza.network.base.BaseApiManager
import com.dradaza.network.base.converters.GsonEmptyToNullConverterFactory
import com.dradaza.network.base.request.ApiServiceType

import retrofit2.Converter
import retrofit2.Retrofit

class HCPOAuthManagementApiManager : BaseApiManager() {
    var mInstance : HCPOAuthManagementApiManager? = null
    private var mHCPOApiService: HCPOAuthApiService? = null

    companion object {
        var mInstance: HCPOAuthManagementApiManager? = null

        /**
         * Creates a manager on a read that finds the companion's mInstance null; otherwise it
         * returns the stored one.
         */
        val instance: HCPOAuthManagementApiManager?
        get() {
            if (mInstance == null) {
                mInstance =  HCPOAuthManagementApiManager()
            }
            return mInstance
        }
    }

    override fun getApiServiceType(): ApiServiceType {
        return ApiServiceType.HCPO_AUTH_API
    }

    /**
     * Built on the first call and cached in mHCPOApiService. getBaseUrl is consulted only then, so
     * later changes to the base URL don't reach the cached service.
     */
    fun getHCPOAuthManagementApiService(): HCPOAuthApiService? {
        if (mHCPOApiService == null) {
            mHCPOApiService = Retrofit.Builder()
                .baseUrl(getBaseUrl(ApiServiceType.HCPO_AUTH_API))
                .addConverterFactory(createConverterFactory())
                .client(okHttpClient)
                .build().create(HCPOAuthApiService::class.java)
        }
        return mHCPOApiService
    }

    override fun createConverterFactory(): Converter.Factory {
        return GsonEmptyToNullConverterFactory(createGson())
    }

    override fun addSessionTokenHeaderInterceptor(): Boolean {
        return true
    }
    override fun addIxbeNiaInterceptor(): Boolean {
        return false
    }
    override fun addPlacesApiInterceptor(): Boolean {
        return false
    }
    override fun addHostSelectionInterceptor(): Boolean {
        return true
    }
    override fun addDeviceDataInterceptor(): Boolean {
        return true
    }
    override fun addSessionCookie(): Boolean {
        return true
    }
    override fun addNOSSSOTokenInterceptor(): Boolean {
        return true
    }
    override fun addPolarisAuthToken(): Boolean {
        return false
    }
}
