/*
 * Wraps a real GatewayApiService so it can stand in for it. Both interface methods shown here
 * forward to the delegate and return its call unchanged. The nested GatewayApiMock can instead
 * build a MockCall around a real call; when that call executes, it hands a file name, the
 * IDENTITY-policy GSON2 and the target class to MockCall's execute. Both static Gson objects read
 * CPNetwork.instance when the class is first initialised, so that instance must exist by then.
 */
package com.dradaza.network.mock;

import com.dradaza.core.util.GsonManager;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.account.autocharge.VinLookupResponse;
import com.dradaza.network.account.homecharger.chargecurrent.PutChargeCurrentSelectionRequestParams;
import com.dradaza.network.base.adapters.BooleanAdapter;
import com.dradaza.network.gateway.GatewayApiService;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * allows mocking of {@link GatewayApiService} apis with json data loaded by {@link MockCall}.
 */
public class GatewayApiMockService implements GatewayApiService
{
    /**
     * Every gateway method dereferences this, so a null delegate makes each call throw
     * NullPointerException.
     */
    private GatewayApiService mDelegate;
    private boolean loadResponseFromJunitTestAsset;
    private Gson gatewayGsonWithTypeAdapters;

    static Gson GSON = GsonManager.createGson(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES, CPNetwork.instance.utility().currentVersion());
    static Gson GSON2 = GsonManager.createGson(FieldNamingPolicy.IDENTITY, CPNetwork.instance.utility().currentVersion());

    public GatewayApiMockService(GatewayApiService delegate) {
        // Fields marked @Since a later version than the current one are skipped. The underscore
        // policy maps a field chargeCurrent to the JSON key charge_current. BooleanAdapter is
        // registered for primitive boolean only, not for the Boolean wrapper.
        GsonBuilder gsonBuilder = new
                GsonBuilder()
                .setVersion(CPNetwork.instance.utility().currentVersion())
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        BooleanAdapter boolAdapter = new BooleanAdapter();
        this.gatewayGsonWithTypeAdapters = gsonBuilder.registerTypeAdapter(boolean.class, boolAdapter).create();
        mDelegate = delegate;
    }

    /**
     * Builds the same Gson as the one-argument constructor, which leaves
     * loadResponseFromJunitTestAsset false; this one stores the flag.
     */
    public GatewayApiMockService(GatewayApiService delegate, boolean loadResponseFromJunitTestAsset) {
        GsonBuilder gsonBuilder = new
                GsonBuilder()
                .setVersion(CPNetwork.instance.utility().currentVersion())
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        BooleanAdapter boolAdapter = new BooleanAdapter();
        this.gatewayGsonWithTypeAdapters = gsonBuilder.registerTypeAdapter(boolean.class, boolAdapter).create();
        mDelegate = delegate;
        this.loadResponseFromJunitTestAsset = loadResponseFromJunitTestAsset;
    }

    public static class GatewayApiMock
    {
        /**
         * The file name is captured now but only used when execute() runs. realCall goes to the
         * MockCall constructor. The file is decoded with GSON2.
         */
        public static <T> Call<T> mock(final String filename, final Class<T> objClass, Call<T> realCall, final boolean loadResponseFromJunitTestAsset)
        {
            return new MockCall<T>(realCall) {
                @Override
                public Response<T> execute() throws IOException
                {
                    return execute(filename, GSON2, objClass, loadResponseFromJunitTestAsset);
                }
            };
        }

    }

    @Override
    public Call<Void> putChargeCurrentLimit(long deviceId, PutChargeCurrentSelectionRequestParams chargeCurrentRequestParams) {
        return mDelegate.putChargeCurrentLimit(deviceId, chargeCurrentRequestParams);
    }

    @Override
    public Call<VinLookupResponse> vinLookup(String vin) {
        return mDelegate.vinLookup(vin);
    }
}
