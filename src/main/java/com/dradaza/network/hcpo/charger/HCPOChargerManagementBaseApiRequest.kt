/*
 * Base for this package's requests; getService wraps the singleton manager's cached API service in
 * a new Service, which may hold null.
 */
package com.dradaza.network.hcpo.charger

import com.dradaza.network.base.request.BaseRequest
import com.dradaza.network.base.service.Service

abstract class HCPOChargerManagementBaseApiRequest<T>: BaseRequest<T, HCPOChargerManagementApiService>() {

    override fun getService(): Service<HCPOChargerManagementApiService>? {
        return Service(HCPOChargerManagementApiManager.instance?.hCPOChargerManagementApiService)
    }
}
