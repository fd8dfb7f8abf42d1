/*
 * Wraps the token-generation service. When ENABLE_MOCK_GENERATE_TOKEN is set, generateToken
 * returns a MockCall that reads a fixed success JSON and parses it with this service's own Gson;
 * otherwise the call goes straight to the delegate. The delegate's call is still built and handed
 * to the mock, so request(), timeout() and clone() have a real call behind them. The
 * loadResponseFromJunitTestAsset flag, fixed per instance, picks a test file over an Android
 * asset.
 */
package com.dradaza.network.mock;

import androidx.annotation.Nullable;

import com.dradaza.core.util.GsonManager;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.adapters.BooleanAdapter;
import com.dradaza.network.oktaoauth.OktaOAuthApiService;
import com.dradaza.network.oktaoauth.generatetoken.GenerateTokenResponse;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class OktaOAuthApiMockService
        implements OktaOAuthApiService
{
    /**
     * Leaves loadResponseFromJunitTestAsset false, so mocks read "mock/oktaOAuth/..." from the
     * app's assets.
     */
    public OktaOAuthApiMockService(OktaOAuthApiService delegate)
    {
        mDelegate = delegate;
    }

    public OktaOAuthApiMockService(OktaOAuthApiService delegate,
                                   boolean loadResponseFromJunitTestAsset)
    {
        mDelegate = delegate;
        this.loadResponseFromJunitTestAsset = loadResponseFromJunitTestAsset;
    }

    @Override
    @Nullable
    public Call<GenerateTokenResponse> generateToken(@Nullable String username,
                                                     @Nullable String tokenCode)
    {
        // The static flag is read on every call, so changing it affects later calls on all
        // instances; when it is off, mDelegate must be non-null.
        if (ENABLE_MOCK_GENERATE_TOKEN)
        {
            return OktaOAuthApiMock.mockWithSpecificGson("oktaOAuth/generate_token_success.json",
                                                         GenerateTokenResponse.class,
                                                         mDelegate != null ? mDelegate.generateToken(username, tokenCode) : null,
                                                         oktaOAuthGsonAdapter,
                                                         loadResponseFromJunitTestAsset);
        }
        return mDelegate.generateToken(username, tokenCode);
    }

    /**
     * Built per instance, so CPNetwork.instance must be ready before construction. Field names map
     * to lower case with underscores, boolean fields go through BooleanAdapter, and setVersion
     * makes Gson skip fields whose version annotations exclude the current version.
     */
    private final Gson oktaOAuthGsonAdapter = new GsonBuilder().setVersion(CPNetwork.instance.utility()
                                                                                             .currentVersion())
                                                               .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                                                               .registerTypeAdapter(boolean.class,
                                                                                    new BooleanAdapter())
                                                               .create();

    /**
     * Factories for MockCall subclasses bound to one asset; mock parses with GSON2, which uses
     * identity field naming, while mockWithSpecificGson uses the caller's Gson.
     */
    public static class OktaOAuthApiMock
    {
        public static <T> Call<T> mock(final String filename,
                                       final Class<T> targetClass,
                                       Call<T> delegate,
                                       boolean loadResponseFromJunitTestAsset)
        {
            return new MockCall<T>(delegate)
            {
                public Response<T> execute() throws IOException
                {
                    return execute(filename, GSON2, targetClass, loadResponseFromJunitTestAsset);
                }
            };
        }

        public static <T> Call<T> mockWithSpecificGson(final String filename,
                                                       final Class<T> targetClass,
                                                       Call<T> delegate,
                                                       final Gson gson,
                                                       boolean loadResponseFromJunitTestAsset)
        {
            return new MockCall<T>(delegate)
            {
                public Response<T> execute() throws IOException
                {
                    return execute(filename, gson, targetClass, loadResponseFromJunitTestAsset);
                }
            };
        }
    }

    /**
     * These static initializers read CPNetwork.instance when the class loads, so it must be set up
     * before this class is first used.
     */
    static Gson GSON = GsonManager.createGson(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES,
                                              CPNetwork.instance.utility().currentVersion());
    static Gson GSON2 = GsonManager.createGson(FieldNamingPolicy.IDENTITY,
                                               CPNetwork.instance.utility().currentVersion());
    public static boolean ENABLE_MOCK_GENERATE_TOKEN = false;

    private final OktaOAuthApiService mDelegate;
    private boolean loadResponseFromJunitTestAsset;
}
