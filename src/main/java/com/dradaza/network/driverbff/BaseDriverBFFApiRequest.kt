/*
 * Base class for driver BFF requests; each subclass builds its Call from the service supplied by
 * the shared DriverBFFApiManager.
 */
package com.dradaza.network.driverbff

import com.dradaza.network.base.request.BaseRequest
import com.dradaza.network.base.service.Service

abstract class BaseDriverBFFApiRequest<T> : BaseRequest<T, DriverBFFApiService>() {
    override fun getService(): Service<DriverBFFApiService>? {
        // Wraps a new Service around the manager's lazily built API on every call.
        return Service(DriverBFFApiManager.instance?.driverBFFApiService)
    }
}
