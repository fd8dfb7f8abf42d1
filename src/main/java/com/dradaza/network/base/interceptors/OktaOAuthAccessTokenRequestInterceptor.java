/*
 * Adds an Okta OAuth bearer token to each request while a CP session is active. When the stored
 * token is missing or expired, it first fetches a new one synchronously from the Okta service and
 * stores it. When no token can be had, it does not call the network. It returns a local 400
 * response whose JSON body has the errorId, errorCategory, errorField and errorMessage keys. This
 * lets upstream code handle the failure like a server error.
 */
package com.dradaza.network.base.interceptors;

import com.dradaza.core.log.Log;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.oktaoauth.OktaOAuthApiManager;
import com.dradaza.network.oktaoauth.generatetoken.GenerateTokenApiRequest;
import com.dradaza.network.oktaoauth.generatetoken.GenerateTokenResponse;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/*
This interceptor is used for Okta CIAM OAuth access token , whenever user make call to the api interceptor will add the Okta OAuth access token in the header or request
 */
public class OktaOAuthAccessTokenRequestInterceptor implements Interceptor {
    private static final String TAG = OktaOAuthAccessTokenRequestInterceptor.class.getSimpleName();
    private static final String CP_HTTP_HEADER_AUTHORIZATION = "Authorization";
    private final static int ERROR_ID = 401;
    private final static String ERROR_MSG_ERROR_OKTA_AUTH_CATEGORY = "OKTA_AUTHORIZATION";
    private final static String ERROR_MSG_ERROR_CP_AUTH_CATEGORY= "CP_AUTHORIZATION";
    private final static String ERROR_MSG_CP_SESSION_EXPIRED = "Your login session has been expired. Please login again.";
    private final static String ERROR_MSG_UNABLE_TO_FETCH_OKTA_TOKEN = "An error occurred while fetching authentication information. Please retry again.";

    /**
     * Builds a response that never reaches the network: HTTP status 400, with errorId 401 in the
     * body. errorField is empty, and the message is used as both the status message and the body
     * text.
     */
    private Response buildResponse(Chain chain, int errorId, String errorMessage, String errorCategory) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errorId", errorId);
        jsonObject.put("errorCategory", errorCategory);
        jsonObject.put("errorField","");
        jsonObject.put("errorMessage", errorMessage);
        return new Response.Builder()
                .protocol(Protocol.HTTP_1_1)
                .request(chain.request())
                .code(HttpURLConnection.HTTP_BAD_REQUEST)
                .message(errorMessage)
                .body(ResponseBody.create(jsonObject.toString(), MediaType.get("application/json")))
                .build();
    }

    /**
     * Reads the token from the stored Okta session details, so it must run after any refresh below
     * for the new token to be used.
     */
    private Request includeAuthHeader(Chain chain){
        final Request.Builder builder = chain.request().newBuilder();
        builder.header(CP_HTTP_HEADER_AUTHORIZATION, "Bearer "+CPNetwork.instance.oktaSessionDetails().getAccessToken());
        return builder.build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The token request is built before we know whether a refresh is needed, and then it is
        // used only for the grant type and scope.
        if (CPNetwork.instance.sessionDetails().hasActiveSession()) {
            GenerateTokenApiRequest generateTokenRequest = GenerateTokenApiRequest.Companion.buildGenerateTokenRequest();
            // If the manager instance is null, control skips to the session-expired response at
            // the end, not the fetch-failure one.
            if (OktaOAuthApiManager.Companion.getInstance() != null){
                if(OktaOAuthApiManager.Companion.getInstance().getOktaOAuthApiService() != null){
                    // Refresh happens when there are no stored details or when the stored token
                    // has expired; otherwise the stored token is used again.
                    if((CPNetwork.instance.oktaSessionDetails() == null) || (CPNetwork.instance.oktaSessionDetails() != null && CPNetwork.instance.oktaSessionDetails().isTokenExpired())){
                        // Hit Okta oauth service to get new token if existing token is null or expired
                        Log.d(TAG, "Retrieving new okta token");
                        Call<GenerateTokenResponse> generateTokenResponseCall =
                                OktaOAuthApiManager.Companion.getInstance().getOktaOAuthApiService().generateToken(generateTokenRequest.getGrantType(), generateTokenRequest.getScope());
                        // When the call is null, no refresh is tried, and the request goes on with
                        // whatever token is already stored.
                        if(generateTokenResponseCall != null){
                            // execute() blocks this interceptor thread until the token call
                            // finishes. An IOException it throws ends this request.
                            retrofit2.Response<GenerateTokenResponse> generateTokenResponseResponse = generateTokenResponseCall.execute();
                            if(generateTokenResponseResponse.isSuccessful() && generateTokenResponseResponse.body() != null){
                                GenerateTokenResponse generateTokenResponse = generateTokenResponseResponse.body();
                                // Stores the new token where includeAuthHeader reads it a few
                                // lines down.
                                CPNetwork.instance.setOktaSessionDetails(generateTokenResponse);
                            }
                            else{
                                Log.d(TAG, "Error fetching Okta token"+generateTokenResponseResponse.message());
                                try
                                {
                                    // A failed or empty token response sends back the
                                    // fetch-failure error instead of calling the network.
                                    return buildResponse(chain,ERROR_ID, ERROR_MSG_UNABLE_TO_FETCH_OKTA_TOKEN, ERROR_MSG_ERROR_OKTA_AUTH_CATEGORY);
                                }
                                catch (Exception e)
                                {
                                    throw new IOException(e);
                                }
                            }
                        }
                    }
                    else{
                        Log.d(TAG, "Re-using okta token");
                    }
                }
                else{
                    Log.d(TAG, "oktaOAuthApiService got as  null. Something is not good, check service configs/code");
                    try
                    {
                        return buildResponse(chain,ERROR_ID, ERROR_MSG_UNABLE_TO_FETCH_OKTA_TOKEN, ERROR_MSG_ERROR_OKTA_AUTH_CATEGORY);
                    }
                    catch (Exception e)
                    {
                        throw new IOException(e);
                    }
                }
                // Reached after a successful refresh, after reusing a valid token, or when the
                // call was null.
                Request requestWithAuthHeader = includeAuthHeader(chain);
                try
                {
                    return chain.proceed(requestWithAuthHeader);
                }
                catch (IllegalStateException e)
                {
                    throw new IOException(e);
                }
            }
        }
        // Reached when there is no active CP session or when the manager instance is null. Both
        // cases get the session-expired message.
        Log.d(TAG, "No CP active session, ask user to re-login");
        try
        {
           return buildResponse(chain,ERROR_ID, ERROR_MSG_CP_SESSION_EXPIRED, ERROR_MSG_ERROR_CP_AUTH_CATEGORY);
        }
        catch (Exception e)
        {
            throw new IOException(e);
        }
    }
}
