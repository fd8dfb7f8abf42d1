/*
 * Adds the Polaris auth token header to outgoing OkHttp requests while a session is active,
 * refreshing the token first when it has expired. The token, its expiry, its timestamp and the
 * refresh token all live in the shared session details of CPNetwork.instance. The refresh is a
 * synchronous call made inside a class-wide lock, with a second expiry check after the lock is
 * taken. If the refresh call fails, the interceptor answers with a locally built JSON error
 * response and never sends the original request.
 */
package com.dradaza.network.base.interceptors;

import androidx.annotation.NonNull;

import com.dradaza.core.log.Log;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.account.login.CPOUserAuthorization;
import com.dradaza.network.hcpo.auth.HCPOAuthManagementApiManager;
import com.dradaza.network.hcpo.auth.RefreshPolarisTokenRequestBody;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Interceptor to add Polaris token in every request sent.
 *
 */
public class PolarisAuthTokenInterceptor implements Interceptor {

    private static final String CP_POLARIS_AUTH_TOKEN_HEADER = "Polaris-Auth-Token";
    /**
     * Written into the JSON body as errorId, while the HTTP status of the built response is 400.
     */
    private static final int ERROR_ID = 401;
    private static final String ERROR_MSG_CP_SESSION_EXPIRED = "Your login session has been expired. Please login again.";
    private static final String ERROR_MSG_UNABLE_TO_FETCH_POLARIS_TOKEN = "An error occurred while fetching authentication information. Please retry again.";
    private static final String ERROR_MSG_ERROR_CP_AUTH_CATEGORY = "CP_AUTHORIZATION";
    private static final String ERROR_MSG_ERROR_POLARIS_AUTH_CATEGORY = "OKTA_AUTHORIZATION";

    private String TAG = PolarisAuthTokenInterceptor.class.getSimpleName();

    /**
     * Builds a local error response carrying a JSON error body instead of calling the server.
     */
    private Response buildResponse(Chain chain, int errorId, String errorMessage, String category) throws Exception {
        // The body always carries the same four keys (errorId, errorCategory, an empty errorField
        // and errorMessage), so callers can parse it like a server error.
        JSONObject errorJson = new JSONObject();
        errorJson.put("errorId", errorId);
        errorJson.put("errorCategory", category);
        errorJson.put("errorField", "");
        errorJson.put("errorMessage", errorMessage);

        // Attaching the original request makes OkHttp callers treat this as the reply to their
        // call, although nothing was sent.
        return new Response.Builder()
                .protocol(Protocol.HTTP_1_1)
                .request(chain.request())
                .code(400)
                .message(errorMessage)
                .body(ResponseBody.create(errorJson.toString(), MediaType.get("application/json")))
                .build();
    }

    /**
     * Method to check if the token is expired.
     *
     * @return true if token is expired, else false.
     */
    private Boolean isTokenExpired(Long expirySeconds, Long timeStamp) {
        // The timestamp must be in epoch milliseconds and the expiry in seconds; for an expiry of
        // 3600 and a timestamp 3,700,000 ms ago, 3,700,000 > 3,600,000, so the token is expired.
        long currentTime = System.currentTimeMillis();
        long tokenTimeElapsed = currentTime - timeStamp;
        return tokenTimeElapsed > expirySeconds * 1000;
    }

    @Override
    @NonNull
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // add token only if session has been created
        if (CPNetwork.instance.sessionDetails().hasActiveSession()) {
            String polarisToken = CPNetwork.instance.sessionDetails().getPolarisAuthToken();
            // check if token has been expired, if yes then refresh the token
            if (polarisToken != null && isTokenExpired(CPNetwork.instance.sessionDetails().getPolarisTokenExpiry(), CPNetwork.instance.sessionDetails().getPolarisTokenTimeStamp())) {
            // Locking on the class rather than the instance lets only one request across all
            // interceptor instances refresh at a time.
            synchronized (PolarisAuthTokenInterceptor.class) {
            // another request may have refreshed the token while this one waited
            polarisToken = CPNetwork.instance.sessionDetails().getPolarisAuthToken();
            if (polarisToken != null && isTokenExpired(CPNetwork.instance.sessionDetails().getPolarisTokenExpiry(), CPNetwork.instance.sessionDetails().getPolarisTokenTimeStamp())) {
                Log.d(TAG,"Polaris token is expired, refreshing it");
                HCPOAuthManagementApiManager.Companion companion = HCPOAuthManagementApiManager.Companion;
                // If the manager or its service is missing, no refresh happens and the request
                // goes out with the expired token.
                if (companion.getInstance() != null && companion.getInstance().getHCPOAuthManagementApiService() != null) {
                    // execute() blocks this interceptor thread, and an IOException from it
                    // propagates out of intercept.
                    retrofit2.Response<CPOUserAuthorization> response = companion.getInstance().getHCPOAuthManagementApiService().refreshPolarisToken(new RefreshPolarisTokenRequestBody(CPNetwork.instance.sessionDetails().getPolarisRefreshToken())).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        Log.d(TAG,"New token details fetched successfully");
                        CPOUserAuthorization authorization = response.body();
                        polarisToken = authorization.getAccessToken();
                        // Saving the new authorization in the session store makes the recheck
                        // above fail for threads waiting on the lock, so they reuse this token.
                        CPNetwork.instance.sessionDetails().setCPOUserAuthorisationDetails(authorization);
                    } else {
                        Log.d(TAG,"Error fetching polaris token" + response.message());
                        try {
                            // Returning here skips chain.proceed, and the JSON exception is
                            // wrapped because intercept may throw only IOException.
                            return buildResponse(chain, ERROR_ID, ERROR_MSG_UNABLE_TO_FETCH_POLARIS_TOKEN, ERROR_MSG_ERROR_POLARIS_AUTH_CATEGORY);
                        } catch (Exception e) {
                            throw new IOException(e);
                        }
                    }
                }

            }
            }
            }
            // With an active session but no token, the header is still sent, with an empty value.
            if (polarisToken == null) {
                polarisToken = "";
            }
            builder.header(CP_POLARIS_AUTH_TOKEN_HEADER, polarisToken);
        }
        try {
            // An IllegalStateException from the chain is rethrown as IOException so callers handle
            // a single failure type.
            return chain.proceed(builder.build());
        } catch (IllegalStateException e) {
            throw new IOException(e);
        }
    }
}
