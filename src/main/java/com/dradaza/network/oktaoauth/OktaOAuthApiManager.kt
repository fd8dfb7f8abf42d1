package com.dradaza.network.oktaoauth

import com.dradaza.network.CPNetwork
import com.dradaza.network.base.BaseApiManager
import com.dradaza.network.base.adapters.BooleanAdapter
import com.dradaza.network.base.request.ApiServiceType
import com.dradaza.network.mock.OktaOAuthApiMockService
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The manager class for Okta OAuth API
 *
 * Setup request and response model conversion, manage the interface address and
 * interceptors for the OktaOAuth API interface
 */
open class OktaOAuthApiManager private constructor() : BaseApiManager() {

    private var mOktaOAuthApiService: OktaOAuthApiService? = null
    private var mMockService: OktaOAuthApiMockService? = null

    override fun getApiServiceType(): ApiServiceType = ApiServiceType.OKTA_OAUTH_API

    override fun addSessionCookie(): Boolean {
        return true
    }

    /**
     * This API issues the access token, so requests carry basic client authorization rather than
     * an access-token header.
     */
    override fun addOktaOAuthAccessTokenInterceptor(): Boolean {
        return false
    }

    override fun addOktaOAuthBasicAuthorizationInterceptor(): Boolean {
        return true
    }

    override fun addHostSelectionInterceptor(): Boolean {
        return true
    }

    override fun addIxbeNiaInterceptor(): Boolean {
        return false
    }

    override fun addDeviceDataInterceptor(): Boolean {
        return true
    }

    override fun addPlacesApiInterceptor(): Boolean {
        return false
    }

    override fun addSessionTokenHeaderInterceptor(): Boolean {
        return true
    }

    override fun createConverterFactory(): Converter.Factory {
        return GsonConverterFactory.create(createGson())
    }

    /**
     * Gson uses reflection and annotation to serialize and deserialize the data for each request and
     * response. Part of that is determining what convention new JSON and Java data should follow.
     * The default convention is keys should be separated_by_underscores. It is however matters
     * how you define each variable name in the Request or Response; e.g., stationID may work when
     * you'd expect station_id to work.
     *
     * In this method you declare what the default field naming convention should be. You can also
     * register new naming convention and type/ deserialization converters for specific data types
     * (i.e., Boolean for example).
     */
    override fun createGson(): Gson {
        // setVersion makes Gson skip fields whose @Since or @Until range excludes the current app
        // version. The naming policy maps camelCase to snake_case, e.g. accessToken to
        // access_token.
        return GsonBuilder()
            .setVersion(CPNetwork.instance.utility().currentVersion())
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(
                Boolean::class.java,
                BooleanAdapter()
            )
            .create()
    }

    val oktaOAuthApiService: OktaOAuthApiService?
        get() {
            val okHttpClient: OkHttpClient? = this.okHttpClient
            // The service is built only once. Later changes to the base URL or client do not reach
            // it.
            if (mOktaOAuthApiService == null) {
                mOktaOAuthApiService = Retrofit.Builder()
                    .baseUrl(getBaseUrl(ApiServiceType.OKTA_OAUTH_API))
                    .addConverterFactory(createConverterFactory())
                    .client(okHttpClient)
                    .build()
                    .create(OktaOAuthApiService::class.java)
                if (CPNetwork.instance.isMock) {
                    // Reading oktaOAuthApiService here re-enters this getter. The real service is
                    // already cached and mMockService is still null, so the getter returns the
                    // real service and the mock wraps it.
                    mMockService = OktaOAuthApiMockService(oktaOAuthApiService)
                }
            }
            // If mock mode is switched on after the first build, no wrapper exists and the real
            // service is returned.
            return if (CPNetwork.instance.isMock && mMockService != null) {
                mMockService
            } else {
                mOktaOAuthApiService
            }
        }

    companion object {

        var mInstance: OktaOAuthApiManager? = null

        /**
         * Returns the shared manager and creates it on the first call.
         */
        fun getInstance(): OktaOAuthApiManager? {
            if (mInstance == null) {
                mInstance = OktaOAuthApiManager()
            }
            return mInstance
        }
    }
}
