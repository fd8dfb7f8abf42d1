/*
 * Lazily builds one Retrofit client for the driver BFF API and keeps it for reuse. The companion's
 * instance getter creates the manager on first access. The first read of driverBFFApiService
 * builds the Retrofit proxy from this service type's base URL, the Gson converter from createGson
 * and the inherited okHttpClient, and caches it. Later reads return that cached proxy. In mock
 * mode, callers get a DriverBFFApiMockService that wraps the real proxy instead.
 */
package com.dradaza.network.driverbff

import com.dradaza.network.CPNetwork
import com.dradaza.network.base.BaseApiManager
import com.dradaza.network.base.converters.GsonEmptyToNullConverterFactory
import com.dradaza.network.base.request.ApiServiceType
import com.dradaza.network.mock.DriverBFFApiMockService
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Converter
import retrofit2.Retrofit

class DriverBFFApiManager : BaseApiManager() {
    companion object {
        var mInstance: DriverBFFApiManager? = null
        val instance: DriverBFFApiManager?
            get() {
                if (mInstance == null) {
                    mInstance = DriverBFFApiManager()
                }
                return mInstance
            }
    }

    private var mDriverBFFApiService: DriverBFFApiService? = null
    var mInstance: DriverBFFApiManager? = null

    override fun getApiServiceType() = ApiServiceType.DRIVER_BFF_API

    override fun createConverterFactory(): Converter.Factory = GsonEmptyToNullConverterFactory(createGson())

    override fun createGson(): Gson {
        // Gson skips fields whose version annotations exclude the current app version, and turns
        // camelCase field names into lower_case_with_underscores keys.
        return GsonBuilder().setVersion(CPNetwork.instance.utility().currentVersion())
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
    }

    override fun addSessionTokenHeaderInterceptor() = true

    override fun addDeviceDataInterceptor() = true

    override fun addIxbeNiaInterceptor() = false

    override fun addNOSSSOTokenInterceptor() = true

    override fun addHostSelectionInterceptor() = true

    override fun addSessionCookie() = true

    override fun addPolarisAuthToken() = true

    override fun addPlacesApiInterceptor(): Boolean {
        return false
    }

    private var mMockService: DriverBFFApiMockService? = null

    val driverBFFApiService: DriverBFFApiService?
        get() {
            if (mDriverBFFApiService == null) {
                mDriverBFFApiService = Retrofit.Builder()
                    .baseUrl(getBaseUrl(apiServiceType))
                    .addConverterFactory(createConverterFactory())
                    .client(okHttpClient)
                    .build().create(
                        DriverBFFApiService::class.java
                    )

                // The mock is only created together with the real service, so if mock mode is off
                // at that first build and turned on later, mMockService stays null and the real
                // service is returned.
                if (CPNetwork.instance.isMock) mMockService =
                    DriverBFFApiMockService(mDriverBFFApiService)
            }

            // Both conditions are checked on every read, so turning mock mode off later switches
            // callers back to the real service.
            return if (CPNetwork.instance.isMock && mMockService != null) mMockService
            else mDriverBFFApiService
        }
}
