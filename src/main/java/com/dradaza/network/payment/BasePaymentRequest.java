/*
 * Default service for payment requests: wraps a PaymentsApiMgr payment service built with no
 * reCaptcha token and no request id.
 */
package com.dradaza.network.payment;

import com.dradaza.network.base.request.BaseRequest;
import com.dradaza.network.base.service.Service;

public abstract class BasePaymentRequest<T> extends BaseRequest<T, PaymentApiService> {

    @Override
    public Service<PaymentApiService> getService() {
        return new Service<>(PaymentsApiMgr.getInstance().getPaymentApiService(null, null));
    }
}
