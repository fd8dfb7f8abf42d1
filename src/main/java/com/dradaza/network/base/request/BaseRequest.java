package com.dradaza.network.base.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dradaza.network.account.AccountApiService;
import com.dradaza.network.account.AccountsApiManager;
import com.dradaza.network.base.BaseApiManager;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkCallbackWithResponseHeadersCP;
import com.dradaza.network.base.interceptors.ReCaptchaTokenRequestInterceptor;
import com.dradaza.network.base.service.Service;
import com.dradaza.network.mapcache.MapCacheApiManager;
import com.dradaza.network.mapcache.MapCacheApiService;
import com.dradaza.network.payment.PaymentApiService;
import com.dradaza.network.payment.PaymentsApiMgr;
import com.dradaza.network.waitlist.WaitlistApiManager;
import com.dradaza.network.waitlist.WaitlistApiService;

import java.io.IOException;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * This abstract class represents a request that can be made to an endpoint.
 **/
public abstract class BaseRequest<Response, ApiService> {

    protected String mReCaptchaToken;
    protected String requestId;

    public BaseRequest() {
    }

    public BaseRequest(String reCaptchaToken, String requestId) {
        this.mReCaptchaToken = reCaptchaToken;
        this.requestId = requestId;
        setReCaptchaToken();
    }

    public abstract Service<ApiService> getService();


    /**
     * Builds the call for this request.
     *
     * @return a constructed {@link Call}
     */
    public abstract Call<Response> getCall();

    public boolean isCanceled() {
        Call<Response> call = getCall();
        return !(call != null) || call.isCanceled();
    }

    public boolean isExecuted() {
        Call<Response> call = getCall();
        return call == null || call.isExecuted();
    }

    public boolean cancel() {
        Call<Response> call = getCall();
        boolean returnCode = call != null;
        if (returnCode) {
            call.cancel();
        }
        return returnCode;
    }

    /**
     * This method sends the network request synchronously on the calling thread and hence the caller is responsible
     * for executing this off the main thread. This can be mainly used in scenarios
     * where its required to get the response code or headers
     *
     * @return Response<Response> - retrofit wrapper that has mainly the response code,headers and the actual response,
     * or null if there is no call or the request failed
     */
    public retrofit2.Response<Response> makeSync() {
        Call<Response> call = getCall();
        if (call == null) {
            return null;
        }
        try {
            return call.execute();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * This method sends a network call asynchronously. The method send a network & returns a bool
     * The response handler for the request will be called asynchronously.
     *
     * @param responseHandler handler for the received response
     * @return false if there is no call to send, else true
     */
    public boolean makeAsync(NetworkCallbackCP<Response> responseHandler) {
        Call<Response> call = getCall();
        if (call == null) {
            return false;
        }
        call.enqueue(createRetrofitCallback(responseHandler));
        return true;
    }

    /**
     * This method sends a network call asynchronously. The method send a network & returns a bool
     * The response handler for the request will be called asynchronously. Use this method with
     * an implemenation of the networkCallback that requires the response headers.
     *
     * @param responseHandler handler for the received response
     * @return false if there is no call to send, else true
     */
    public boolean makeAsync(NetworkCallbackWithResponseHeadersCP<Response> responseHandler) {
        Call<Response> call = getCall();
        if (call == null) {
            return false;
        }
        call.enqueue(createRetrofitCallback(responseHandler));
        return true;
    }

    /**
     * Create Retrofit callback
     *
     * @param responseHandler {@link NetworkCallbackCP} handler for the received response
     */
    private Callback<Response> createRetrofitCallback(@NonNull NetworkCallbackCP<Response> responseHandler) {
        return NetworkCallbackCP.createRetrofitCallback(responseHandler);
    }

    /**
     * Create Retrofit callback for an implemenation of the networkCallback that requires the response headers
     *
     * @param responseHandler {@link NetworkCallbackWithResponseHeadersCP} handler for the received response
     */
    private Callback<Response> createRetrofitCallback(@NonNull NetworkCallbackWithResponseHeadersCP<Response> responseHandler) {
        return NetworkCallbackWithResponseHeadersCP.createRetrofitCallback(responseHandler);
    }

    @Override
    public Call<Response> clone() {
        Call<Response> call = getCall();

        if (call == null) {
            return null;
        }
        return call.clone();
    }

    /**
     * Method to set reCaptchaToken received from API in respective services.
     */
    private void setReCaptchaToken() {
        BaseApiManager baseApiManager = null;
        if (getService().get() instanceof AccountApiService) {
            baseApiManager = AccountsApiManager.getInstance();
        } else if (getService().get() instanceof MapCacheApiService) {
            baseApiManager = MapCacheApiManager.getInstance();
        } else if (getService().get() instanceof PaymentApiService) {
            baseApiManager = PaymentsApiMgr.getInstance();
        } else if (getService().get() instanceof WaitlistApiService) {
            baseApiManager = WaitlistApiManager.getInstance();
        }

        if (!TextUtils.isEmpty(mReCaptchaToken) && baseApiManager != null) {
            ReCaptchaTokenRequestInterceptor reCaptchaTokenRequestInterceptor = baseApiManager.reCaptchaTokenRequestInterceptor;
            if (reCaptchaTokenRequestInterceptor != null) {
                reCaptchaTokenRequestInterceptor.reCaptchaToken = mReCaptchaToken;
                reCaptchaTokenRequestInterceptor.requestId = requestId;
            }
        }
    }

    public Request request(){
        Call<Response> call = getCall();

        if(call == null){
            return null;
        }

        return call.request();
    }

}
