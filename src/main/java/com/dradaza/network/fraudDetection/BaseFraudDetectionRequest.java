/*
 * Base for fraud-detection requests: getService wraps the service from the
 * FraudDetectionApiManager singleton, so all subclasses share that manager's cached real or mock
 * service.
 */
package com.dradaza.network.fraudDetection;

import com.dradaza.network.base.request.BaseRequest;
import com.dradaza.network.base.service.Service;

public abstract class BaseFraudDetectionRequest<T> extends BaseRequest<T, FraudDetectionApiService>
{
    @Override
    public Service<FraudDetectionApiService> getService()
    {
        return new Service<>(FraudDetectionApiManager.getInstance().getGatewayApiService());
    }
}
