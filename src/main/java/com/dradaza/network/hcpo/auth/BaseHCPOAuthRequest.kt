/*
 * Supplies every HCPO auth request with the manager singleton's lazily built HCPOAuthApiService,
 * wrapped in a new Service each call.
 */
package com.dradaza.network.hcpo.auth

import com.dradaza.network.base.request.BaseRequest
import com.dradaza.network.base.service.Service

abstract class BaseHCPOAuthRequest<T>: BaseRequest<T, HCPOAuthApiService>() {

    override fun getService(): Service<HCPOAuthApiService> {
        return Service(HCPOAuthManagementApiManager.instance?.getHCPOAuthManagementApiService())
    }
}
