/*
 * Base for UniNos requests: each getService call wraps the single lazily created UniNosApiManager
 * service in a new Service holder.
 */
package com.dradaza.network.uninos;

import com.dradaza.network.base.request.BaseRequest;
import com.dradaza.network.base.service.Service;

public abstract class BaseUniNosRequest<Response> extends BaseRequest<Response, UniNosApiService> {

    @Override
    public Service<UniNosApiService> getService() {
        return new Service<>(UniNosApiManager.getInstance().getUniNosApiService());
    }

}
