/*
 * Gives every dynamic-URL request the manager singleton's DynamicUrlAPIService, wrapped in a new
 * Service on each getService call.
 */
package com.dradaza.network.dynamicurls

import com.dradaza.network.base.request.BaseRequest
import com.dradaza.network.base.service.Service

abstract class BaseDynamicUrlRequest<T>: BaseRequest<T, DynamicUrlAPIService>() {

    override fun getService(): Service<DynamicUrlAPIService>? {
        return Service(DynamicUrlApiManager.instance.mDynamicUrlAPIService)
    }

}
