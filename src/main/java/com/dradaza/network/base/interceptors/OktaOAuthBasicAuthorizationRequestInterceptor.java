/*
 * Sets HTTP Basic authorization from the Okta OAuth client ID and secret, and marks the body as
 * form-encoded. It picks the QA or production credentials on each request from the app flavor.
 */
package com.dradaza.network.base.interceptors;

import com.dradaza.core.CPCore;
import com.dradaza.core.Secrets;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/*
This interceptor adds basic authorization with the Okta OAuth client credentials (QA or production, by app flavor) to the request
 */
public class OktaOAuthBasicAuthorizationRequestInterceptor implements Interceptor {
    public static final String CP_HTTP_HEADER_AUTHORIZATION = "Authorization";
    public static final String CP_HTTP_HEADER_CONTENT_TYPE = "Content-Type";

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        final Request.Builder builder = chain.request().newBuilder();
        Secrets secrets = new Secrets();
        // QA credentials are used only when the utility exists and the flavor contains "qa"; a
        // null utility selects production.
        boolean isDebug = (CPCore.getInstance().getUtility() != null) && (CPCore.getInstance().getUtility().getAppFlavor().contains("qa"));
        // Credentials.basic joins the ID and secret as "id:secret" and Base64-encodes the pair
        // after the "Basic " prefix.
        builder.header(CP_HTTP_HEADER_AUTHORIZATION, Credentials.basic(isDebug ?
              secrets.getoktaOAuthClientId(Secrets.Companion.getPackageName()) :
                secrets.getoktaOAuthClientIdProd((Secrets.Companion.getPackageName())), isDebug ?
                        secrets.getoktaOAuthClientSecret(Secrets.Companion.getPackageName()) :
                        secrets.getoktaOAuthClientSecretProd(Secrets.Companion.getPackageName())));
        // Replaces any content type already set, because the token endpoint takes form-encoded
        // fields.
        builder.header(CP_HTTP_HEADER_CONTENT_TYPE, "application/x-www-form-urlencoded");
        try
        {
            return chain.proceed(builder.build());
        }
        catch (IllegalStateException e)
        {
            throw new IOException(e);
        }
    }
}
