/*
 * Base for org management requests: each subclass only builds its call, and the service comes from
 * the shared manager singleton.
 */
package com.dradaza.network.hcpo.org

import com.dradaza.network.base.request.BaseRequest
import com.dradaza.network.base.service.Service

abstract class HCPOOrgManagementBaseApiRequest<T> :
    BaseRequest<T, HCPOOrgManagementApiService>() {
    override fun getService(): Service<HCPOOrgManagementApiService>? {
        // Wraps the singleton manager's lazily created service, so every request uses the same
        // Retrofit instance.
        return Service(HCPOOrgManagementApiManager.instance?.hCPOApiService)
    }
}
