/*
 * Gives every PTR request the manager's current service, so subclasses only need to build their
 * Call.
 */
package com.dradaza.network.ptr

import com.dradaza.network.base.request.BaseRequest
import com.dradaza.network.base.service.Service

abstract class PTRBaseApiRequest<T> : BaseRequest<T, PTRApiService?>() {
    /**
     * Reads ptrApiService on each call, so the choice between mock and real service follows that
     * getter.
     */
    override fun getService(): Service<PTRApiService?>? {
        return Service(PTRApiManager.instance?.ptrApiService)
    }
}
