/*
 * Builds the Retrofit client for the PTR API and keeps one copy of it. It configures Gson so JSON
 * snake_case names map to camelCase fields and registers custom deserializers for two response
 * types. It also returns fixed true or false answers to the base class's interceptor and cookie
 * hooks. The ptrApiService getter builds the service once with long timeouts and, in mock mode,
 * hands back a mock that wraps the real service. The companion supplies a single lazily created
 * manager.
 */
package com.dradaza.network.ptr

import com.dradaza.network.CPNetwork
import com.dradaza.network.base.BaseApiManager
import com.dradaza.network.base.adapters.BooleanAdapter
import com.dradaza.network.base.request.ApiServiceType
import com.dradaza.network.mock.PTRApiMockService
import com.dradaza.network.ptr.createDriverIssue.CreateDriverIssueResponse
import com.dradaza.network.ptr.uploadFile.UploadFileResponse
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PTRApiManager private constructor() : BaseApiManager() {

    /**
     * Stays null until ptrApiService is first read, then is reused on every later read.
     */
    private var mPTRApiService: PTRApiService? = null
    /**
     * Set only if mock mode was on when the real service was first built; if mock mode turns on
     * later, this stays null.
     */
    private var mMockService: PTRApiMockService? = null
    override fun getApiServiceType(): ApiServiceType =  ApiServiceType.PTR_API

    override fun createConverterFactory(): Converter.Factory {
        return GsonConverterFactory.create(createGson())
    }

    override fun createGson(): Gson {
        return GsonBuilder()
            .setVersion(CPNetwork.instance.utility().currentVersion())
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanAdapter())
            .registerTypeAdapter(UploadFileResponse::class.java,UploadFileResponse.Deserializer())
            .registerTypeAdapter(CreateDriverIssueResponse::class.java,CreateDriverIssueResponse.Deserializer())
            .create()
    }

    override fun addOktaOAuthAccessTokenInterceptor(): Boolean = true

    override fun addSessionTokenHeaderInterceptor(): Boolean = true

    override fun addPlacesApiInterceptor(): Boolean = false

    override fun addDeviceDataInterceptor(): Boolean = true

    override fun addHostSelectionInterceptor(): Boolean = true

    override fun addSessionCookie(): Boolean = true

    override fun addIxbeNiaInterceptor()= false

    val ptrApiService: PTRApiService?
        get() {
            if (mPTRApiService == null) {
                // newBuilder copies the shared client's settings and interceptors, so only this
                // service gets the 180-second timeouts.
                val okHttpClient = okHttpClient.newBuilder()
                    .connectTimeout(180, TimeUnit.SECONDS)
                    .writeTimeout(180, TimeUnit.SECONDS)
                    .readTimeout(180, TimeUnit.SECONDS)
                    .build()
                mPTRApiService = Retrofit.Builder()
                    .baseUrl(getBaseUrl(ApiServiceType.PTR_API))
                    .addConverterFactory(createConverterFactory())
                    .client(okHttpClient)
                    .build()
                    .create(PTRApiService::class.java)

                if(CPNetwork.instance.isMock()) {
                    mMockService = PTRApiMockService(mPTRApiService)
                }
            }

            // If mock mode is later turned off, this falls through and returns the real service.
            // If mock mode was off at build time, the real service is always returned.
            if(CPNetwork.instance.isMock() && mMockService != null) {
                return mMockService
            }
            return mPTRApiService
        }

    companion object {
        /**
         * Creates the manager on first access and returns that same object afterwards, so the
         * getter is never null despite its type.
         */
        val instance: PTRApiManager? get() {
            if (mInstance == null) {
                mInstance = PTRApiManager()
            }
            return mInstance
        }
        var mInstance: PTRApiManager? = null
    }
}
