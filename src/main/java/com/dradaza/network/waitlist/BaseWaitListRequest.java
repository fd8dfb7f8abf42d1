package com.dradaza.network.waitlist;

import com.dradaza.network.base.request.BaseRequest;
import com.dradaza.network.base.service.Service;

/**
 * class to be the base for all Waitlist related requests
 * It will specify the waitlist service manager and let the request
 * to use that service
 */
public abstract class BaseWaitListRequest<T> extends BaseRequest<T, WaitlistApiService> {

    /**
     * Each call wraps the shared waitlist API service from the manager singleton in a new Service.
     */
    @Override
    public Service<WaitlistApiService> getService() {
        return new Service<>(WaitlistApiManager.getInstance().getWaitListApiService());
    }
}
