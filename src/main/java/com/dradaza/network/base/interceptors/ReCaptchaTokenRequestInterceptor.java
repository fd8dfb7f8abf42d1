package com.dradaza.network.base.interceptors;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This interceptor is required to pass reCaptcha token,request ID to the network adapter.
 */
public class ReCaptchaTokenRequestInterceptor implements Interceptor {

    public String reCaptchaToken;
    public String requestId;
    private static final String CP_HTTP_HEADER_CAPTCHA_TOKEN = "CP-Captcha-Token";

    private static final String CP_HTTP_HEADER_REQUEST_ID = "co-relation-id";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        // The token and id are read and cleared as one step, so concurrent requests on the same
        // manager cannot both take them, nor clear them between the check and the read.
        synchronized (this) {
            if (!TextUtils.isEmpty(reCaptchaToken)) {
                requestBuilder.header(CP_HTTP_HEADER_CAPTCHA_TOKEN, reCaptchaToken);
            }
            if (!TextUtils.isEmpty(requestId)) {
                requestBuilder.header(CP_HTTP_HEADER_REQUEST_ID, requestId);
            }
            clearReCaptcha();
        }
        return chain.proceed(requestBuilder.build());
    }

    /**
     * Method to clear stored value of reCaptcha tokens/requestId
     */
    private void clearReCaptcha() {
        this.requestId = null;
        this.reCaptchaToken = null;
    }

}
