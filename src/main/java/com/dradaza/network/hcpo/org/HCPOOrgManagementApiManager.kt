/*
 * Builds and caches the Retrofit service for the HCPO org management API, and sets which shared
 * interceptors and converters its client uses. The companion singleton holds one manager. Its
 * hCPOApiService getter builds the service on first read from the HCPO_ORG_MGMT_API base URL and
 * the inherited okHttpClient, then returns that same instance on later reads.
 */
package com.dradaza.network.hcpo.org

import com.dradaza.network.CPNetwork
import com.dradaza.network.base.BaseApiManager
import com.dradaza.network.base.converters.GsonEmptyToNullConverterFactory
import com.dradaza.network.base.request.ApiServiceType
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

class HCPOOrgManagementApiManager : BaseApiManager() {

    companion object {
        /**
         * Created on the first read of instance, so every caller of instance shares one manager
         * and its cached service.
         */
        var mInstance: HCPOOrgManagementApiManager? = null
        val instance: HCPOOrgManagementApiManager?
            get() {
                if (mInstance == null) {
                    mInstance = HCPOOrgManagementApiManager()
                }
                return mInstance
            }
    }

    var mInstance: HCPOOrgManagementApiManager? = null
    private var mHCPOApiService: HCPOOrgManagementApiService? = null

    override fun getApiServiceType(): ApiServiceType {
        return ApiServiceType.HCPO_ORG_MGMT_API
    }
    override fun addIxbeNiaInterceptor(): Boolean = false

    override fun addSessionTokenHeaderInterceptor(): Boolean = true

    override fun addSessionCookie(): Boolean = true

    override fun addNOSSSOTokenInterceptor(): Boolean = true

    override fun addDeviceDataInterceptor(): Boolean = true

    override fun addHostSelectionInterceptor(): Boolean = true

    override fun addPlacesApiInterceptor(): Boolean = false

    /**
     * Response bodies that the scalars converter does not take go through
     * GsonEmptyToNullConverterFactory, built on the versioned Gson below.
     */
    override fun createConverterFactory(): Converter.Factory {
        val gson = createGson()
        return GsonEmptyToNullConverterFactory(gson)
    }

    override fun createGson(): Gson {
        // Gson's setVersion makes it skip fields whose @Since or @Until annotations fall outside
        // the app's current version.
        return GsonBuilder().setVersion(CPNetwork.instance.utility().currentVersion())
            .create()
    }

    val hCPOApiService: HCPOOrgManagementApiService?
        get() {
            if (mHCPOApiService == null) {
                // Scalars is added first because Retrofit asks converter factories in the order
                // they were added, so String bodies such as the challenge are read raw and not
                // parsed as JSON.
                mHCPOApiService = Retrofit.Builder()
                    .baseUrl(getBaseUrl(ApiServiceType.HCPO_ORG_MGMT_API))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(createConverterFactory())
                    .client(okHttpClient)
                    .build()
                    .create(HCPOOrgManagementApiService::class.java)
            }
            return mHCPOApiService
        }
}
