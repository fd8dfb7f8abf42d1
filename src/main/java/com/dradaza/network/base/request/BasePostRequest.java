package com.dradaza.network.base.request;

/**
 * Makes a POST request to a desired service
 *
 * @param <Response>
 * @param <ApiService>
 * @param <RequestBody>
 */
public abstract class BasePostRequest<Response, ApiService, RequestBody> extends BaseRequest<Response, ApiService> {
    protected RequestBody requestBody;

    public BasePostRequest(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

}
