/*
 * Base for PHP API POST requests: subclasses hand their body to the parent, and getService wraps
 * the manager's shared PhpApiService in a new Service on every call.
 */
package com.dradaza.network.php;

import com.dradaza.network.base.request.BasePostRequest;
import com.dradaza.network.base.service.Service;

public abstract class BasePhpApiRequest<Response, RequestBody>
        extends BasePostRequest<Response, PhpApiService, RequestBody> {
    public BasePhpApiRequest(RequestBody requestBody) {
        super(requestBody);
    }

    @Override
    public Service<PhpApiService> getService() {
        return new Service<>(PhpApiManager.getInstance().getPhpApiService());
    }
}
