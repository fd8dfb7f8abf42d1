/*
 * A lazily created singleton that sets up the HTTP stack for the payment API and builds Retrofit
 * payment services from it. The boolean overrides fix which optional features this manager reports
 * as enabled; here the IxbeNia one is always off. Each getPaymentApiService call builds a new
 * client and Retrofit instance from its arguments, and in mock mode it wraps the result in
 * PaymentApiMockService.
 */
package com.dradaza.network.payment;

import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.BaseApiManager;
import com.dradaza.network.base.converters.GsonEmptyToNullConverterFactory;
import com.dradaza.network.base.request.ApiServiceType;
import com.dradaza.network.mock.PaymentApiMockService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class PaymentsApiMgr extends BaseApiManager {

    static PaymentsApiMgr mInstance;
    private PaymentApiService mPaymentApiService;
    private PaymentApiService mMockService;

    private PaymentsApiMgr() {
    }

    public static PaymentsApiMgr getInstance() {
        if (mInstance == null) {
            mInstance = new PaymentsApiMgr();
        }
        return mInstance;
    }

    @Override
    public boolean addHostSelectionInterceptor() {
        return true;
    }

    @Override
    public boolean addDeviceDataInterceptor() {
        return true;
    }

    @Override
    public boolean addPlacesApiInterceptor() {
        return false;
    }

    @Override
    public boolean addSessionTokenHeaderInterceptor() {
        return true;
    }

    @Override
    public boolean addIxbeNiaInterceptor() {
        return false;
    }

    @Override
    public boolean addSessionCookie() {
        return true;
    }

    @Override
    public Converter.Factory createConverterFactory() {
        // setVersion makes Gson skip fields whose @Since or @Until versions exclude the app's
        // current version.
        return new GsonEmptyToNullConverterFactory(createGson());
    }

    @Override
    public Gson createGson() {
        return new GsonBuilder().setVersion(CPNetwork.instance.utility().currentVersion()).create();
    }

    @Override
    public ApiServiceType getApiServiceType() {
        return ApiServiceType.PAYMENT_API;

    }

    /**
     * Builds a new client and Retrofit on every call and overwrites both cached fields, so each
     * caller gets a service built from the reCaptcha and request id it passed.
     * PreAuthAmountRequest and BasePaymentRequest pass null for both.
     */
    public PaymentApiService getPaymentApiService(String reCaptcha, String requestId) {
        OkHttpClient okHttpClient = getOkHttpClientWithReCaptchaToken(reCaptcha,  requestId);
        mPaymentApiService = new Retrofit.Builder()
                .baseUrl(BaseApiManager.getBaseUrl(ApiServiceType.PAYMENT_API))
                .addConverterFactory(createConverterFactory())
                .client(okHttpClient)
                .build()
                .create(PaymentApiService.class);
        if(CPNetwork.instance.isMock()) {
            mMockService = new PaymentApiMockService(mPaymentApiService);
        }
        // In mock mode this returns the wrapper just built around the new real service; otherwise
        // it returns the real service.
        return (CPNetwork.instance.isMock() && mMockService != null) ? mMockService : mPaymentApiService;
    }
}
