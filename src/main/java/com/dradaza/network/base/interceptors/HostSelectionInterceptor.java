package com.dradaza.network.base.interceptors;

import com.dradaza.network.base.request.ApiServiceType;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Redirects each request to the host and port currently returned by the ApiServiceType, keeping
 * the request's path and query. The base URL is read again on every call, so a change to its value
 * applies to later requests without rebuilding the client.
 */
public class HostSelectionInterceptor implements Interceptor {

    /**
     * Volatile because it is read on OkHttp's request threads.
     */
    private volatile ApiServiceType apiServiceType;

    public HostSelectionInterceptor(ApiServiceType apiServiceType){
        this.apiServiceType = apiServiceType;
    }

    @Override public Response intercept(Chain chain) throws IOException
    {
        Request request = chain.request();
        HttpUrl currentUrl = request.url();
        // Parsed on every request. An unparsable base URL gives null, and the next line then
        // throws.
        HttpUrl configuredUrl = HttpUrl.parse(apiServiceType.baseurl());
        List<String> pathSegments = currentUrl.encodedPathSegments();

        // Only the host (ignoring case) and the port are compared. A request that differs only in
        // scheme is not rewritten.
        if(!(configuredUrl.host().equalsIgnoreCase(currentUrl.host()) && configuredUrl.port() == currentUrl.port())){

            // The scheme comes from the configured URL, and the path and query come from the
            // current one.
            StringBuilder httpUrlStringBuilder = new StringBuilder(configuredUrl.scheme()+"://"+ configuredUrl.host());

            // The port is written only when it differs from the scheme's default port.
            if(configuredUrl.port() != HttpUrl.defaultPort(configuredUrl.scheme())){
                httpUrlStringBuilder.append(":").append(configuredUrl.port());
            }

            // Path segments stay in their encoded form, so escapes are copied as they are and not
            // encoded twice.
            for(int i=0;i<pathSegments.size();i++){
                httpUrlStringBuilder.append("/");
                httpUrlStringBuilder.append(pathSegments.get(i));
            }

            String query = currentUrl.encodedQuery();

            if(query != null) {
                httpUrlStringBuilder.append("?");
                httpUrlStringBuilder.append(query);
            }

            request = request.newBuilder()
                    .url(HttpUrl.parse(httpUrlStringBuilder.toString()))
                    .build();
        }
        return chain.proceed(request);
    }
}
