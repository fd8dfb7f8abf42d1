/*
 * Configures and owns the Retrofit client for the charger-management API. The boolean overrides
 * tell the base manager which interceptors to add. createConverterFactory registers custom Gson
 * adapters, and the service getter combines the base URL, that converter and okHttpClient into one
 * cached service. A lazily created companion instance holds the manager, and
 * HCPOChargerManagementBaseApiRequest reaches the service through it.
 */
package com.dradaza.network.hcpo.charger

import com.dradaza.core.data.homecharger.PowerSource
import com.dradaza.network.base.BaseApiManager
import com.dradaza.network.base.converters.GsonEmptyToNullConverterFactory
import com.dradaza.network.base.request.ApiServiceType
import com.dradaza.network.data.homecharger.HomeChargerStatus
import java.util.HashMap
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * HTTP setup for the charger-management service: session, SSO, host, auth and device-data
 * interceptors on; IxbeNia and Places off.
 */
class HCPOChargerManagementApiManager : BaseApiManager() {

    override fun getApiServiceType(): ApiServiceType {
        return ApiServiceType.HCPO_CHARGER_MGMT_API
    }

    override fun addSessionTokenHeaderInterceptor(): Boolean {
        return true
    }

    override fun addNOSSSOTokenInterceptor(): Boolean {
        return true
    }

    override fun addIxbeNiaInterceptor(): Boolean {
        return false
    }

    override fun addSessionCookie(): Boolean {
        return true
    }

    override fun addHostSelectionInterceptor(): Boolean {
        return true
    }

    override fun addPolarisAuthToken(): Boolean {
        return true
    }

    override fun addDeviceDataInterceptor(): Boolean {
        return true
    }

    override fun addPlacesApiInterceptor(): Boolean {
        return false
    }

    public override fun createConverterFactory(): Converter.Factory {
        // The map is replaced on every call, so any adapters registered earlier are dropped; both
        // entries are in place before createGson is called.
        typeAdapterMapping = HashMap()
        typeAdapterMapping[HomeChargerStatus.Model::class.java] = HomeChargerStatus.Deserializer()
        typeAdapterMapping[PowerSource::class.java] = PowerSource.Serializer()

        return GsonEmptyToNullConverterFactory(createGson())
    }

    private var mHCPOApiService: HCPOChargerManagementApiService? = null

    var mInstance: HCPOChargerManagementApiManager? = null

    val hCPOChargerManagementApiService: HCPOChargerManagementApiService?
        get() {
            // Built on first access and then cached, so later changes to okHttpClient or the base
            // URL do not reach the stored service.
            if (mHCPOApiService == null) {
                mHCPOApiService = Retrofit.Builder()
                    .baseUrl(getBaseUrl(ApiServiceType.HCPO_CHARGER_MGMT_API))
                    .addConverterFactory(createConverterFactory())
                    .client(okHttpClient)
                    .build().create(HCPOChargerManagementApiService::class.java)
            }
            return mHCPOApiService
        }

    companion object {

        var mInstance: HCPOChargerManagementApiManager? = null

        val instance: HCPOChargerManagementApiManager?
            get() {
                // Created on first read and reused after that; the companion mInstance is a public
                // var, so assigning it replaces what instance returns.
                if (null == mInstance) {
                    mInstance = HCPOChargerManagementApiManager()
                }
                return mInstance
            }
    }
}
