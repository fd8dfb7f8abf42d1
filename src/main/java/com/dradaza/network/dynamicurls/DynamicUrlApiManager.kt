/*
 * Builds one Retrofit service for endpoints whose full URL each call supplies, and swaps in a mock
 * wrapper in mock mode. A companion singleton holds the manager. realService is built at
 * construction, and the exposed service is chosen lazily. The Boolean overrides answer
 * BaseApiManager's per-feature switches.
 */
package com.dradaza.network.dynamicurls

import com.dradaza.network.CPNetwork
import com.dradaza.network.base.BaseApiManager
import com.dradaza.network.base.request.ApiServiceType
import com.dradaza.network.mock.DynamicUrlApiMockService

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DynamicUrlApiManager : BaseApiManager() {
    private val realService: DynamicUrlAPIService = Retrofit.Builder()
        .baseUrl("https://evcharge.example/")
        .addConverterFactory(createConverterFactory())
        .client(okHttpClient)
        .build().create(DynamicUrlAPIService::class.java)

    /**
     * isMock is read once, on first access, so later changes don't swap the service. The mock
     * wraps realService.
     */
    val mDynamicUrlAPIService: DynamicUrlAPIService by lazy {
        if (CPNetwork.instance.isMock) {
            DynamicUrlApiMockService(realService)
        } else {
            realService
        }

    }

    companion object {
        @Volatile
        private var mInstance: DynamicUrlApiManager? = null
        val instance: DynamicUrlApiManager
            get() = mInstance ?: synchronized(this) {
                mInstance ?: DynamicUrlApiManager().also { mInstance = it }
            }
    }

    override fun getApiServiceType(): ApiServiceType {
        return ApiServiceType.DYNAMIC_URL_API
    }

    override fun createConverterFactory(): Converter.Factory {
        return GsonConverterFactory.create(createGson())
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
        return false
    }

    override fun addDeviceDataInterceptor(): Boolean {
        return true
    }

    override fun addSessionCookie(): Boolean {
        return true
    }

}
