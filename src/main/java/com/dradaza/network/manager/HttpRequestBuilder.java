/*
 * Fluent holder of everything HttpRequest.execute() needs: request and response builders, method,
 * URL and flags, with setters returning the builder for chaining. getURL() resolves the endpoint
 * lazily. A non-empty URL set with setUrl wins; otherwise the URL is taken from stored endpoints
 * and cached in mURL, so flag changes made after the first resolution have no effect.
 */
package com.dradaza.network.manager;

import android.text.TextUtils;

import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.network.session.routes.ApiUrls;

public class HttpRequestBuilder<T> {
    private RequestBuilder mRequest;
    private ResponseBuilder<T> mResponse;
    private String mURL;
    /**
     * Unset by default; execute() sends anything other than POST as GET.
     */
    private RequestMethod mRequestMethod;
    private boolean mIsJavaURL;
    private boolean mIsPhpURL;
    /**
     * Off by default; when on, execute() passes the raw reply to its validation step before
     * parsing.
     */
    private boolean mValidate;
    /**
     * On by default, so execute() repeats calls whose reply has the cookie-mismatch text unless
     * this is turned off.
     */
    private boolean mRetryOnCookieFailure = true;

    public RequestBuilder getRequest() {
        return mRequest;
    }

    public RequestMethod getRequestMethod() {
        return mRequestMethod;
    }

    public ResponseBuilder<T> getResponse() {
        return mResponse;
    }

    /**
     * The PHP check runs after the Java one, so when both flags are set the PHP endpoint wins.
     * With neither flag set, or with an empty Java result, the PHP endpoint is also used. The Java
     * endpoint gets "v2" appended directly, with no slash added.
     */
    public String getURL() {

        if (TextUtils.isEmpty(mURL)) {
            if (mIsJavaURL) {
                mURL = CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.MAP_CACHE_API_URL).concat("v2");
            }
            if (mIsPhpURL) {
                mURL = CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.PHP_API_URL);
            }
            if (TextUtils.isEmpty(mURL)) {
                mURL = CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.PHP_API_URL);
            }
        }
        return mURL;
    }

    public boolean isPhpUrl() {
        return mIsPhpURL;
    }

    public boolean isRetryOnCOokieFailure() {
        return mRetryOnCookieFailure;
    }

    public boolean isValidateResponse() {
        return mValidate;
    }

    public HttpRequestBuilder<T> setIsJavaURL(boolean toggle) {
        mIsJavaURL = toggle;
        return this;
    }


    public HttpRequestBuilder<T> setIsPhpURL(boolean toggle) {
        mIsPhpURL = toggle;
        return this;
    }

    public HttpRequestBuilder<T> setRequest(RequestBuilder request) {
        mRequest = request;
        return this;
    }

    public HttpRequestBuilder<T> setRequestMethod(RequestMethod requestMethod) {
        mRequestMethod = requestMethod;
        return this;
    }

    public HttpRequestBuilder<T> setResponse(ResponseBuilder<T> response) {
        mResponse = response;
        return this;
    }

    public HttpRequestBuilder<T> setRetryOnCookiesFailure(boolean retry) {
        mRetryOnCookieFailure = retry;
        return this;
    }

    /**
     * An empty string counts as unset, so getURL() then derives the endpoint.
     */
    public HttpRequestBuilder setUrl(String URL) {
        mURL = URL;
        return this;
    }

    public HttpRequestBuilder<T> setValidateBeforeParse(boolean validate) {
        mValidate = validate;
        return this;
    }

    public enum RequestMethod {
        GET,
        POST
    }

}
