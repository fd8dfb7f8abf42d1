/*
 * Keeps one manager that configures the waitlist Retrofit service, which BaseWaitListRequest
 * obtains through getInstance().getWaitListApiService(). The overrides choose the interceptors, a
 * Gson converter and the WAITLIST_API service type. getWaitListApiService builds the Retrofit
 * interface once from the base URL for that type, that converter and getOkHttpClient, then caches
 * it.
 */
package com.dradaza.network.waitlist;

import com.cp.network.ApiManager;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.BaseApiManager;
import com.dradaza.network.base.adapters.BooleanAdapter;
import com.dradaza.network.base.request.ApiServiceType;
import com.dradaza.network.mock.WaitlistApiMockService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WaitlistApiManager extends BaseApiManager {

    /**
     * Created lazily by getInstance and reused after that.
     */
    static WaitlistApiManager mInstance = null;
    /**
     * Set only when mock mode is on at the moment the real service is first built, and it wraps
     * that real service.
     */
    private WaitlistApiService mMockService;
    private WaitlistApiService waitlistApiService;

    private WaitlistApiManager() {

    }

    public static WaitlistApiManager getInstance() {
        if(mInstance == null) {
            mInstance = new WaitlistApiManager();
        }
        return mInstance;
    }
    /**
     * This service picks its host per request and sends the session cookie and token header. It
     * adds no IxbeNia, device-data or Places interceptor.
     */
    @Override
    public boolean addIxbeNiaInterceptor() {
        return false;
    }

    @Override
    public boolean addDeviceDataInterceptor() {
        return false;
    }

    @Override
    public boolean addHostSelectionInterceptor() {
        return true;
    }

    @Override
    public boolean addPlacesApiInterceptor() {
        return false;
    }

    @Override
    public boolean addSessionCookie() {
        return true;
    }

    @Override
    public boolean addSessionTokenHeaderInterceptor() {
        return true;
    }

    @Override
    public Converter.Factory createConverterFactory() {
        return GsonConverterFactory.create(createGson());
    }

    @Override
    public Gson createGson() {
        // setVersion makes Gson apply version annotations against the app's current version. Both
        // primitive and boxed booleans go through BooleanAdapter, while the integer and long
        // adapters are registered only for the boxed types.
        GsonBuilder builder = new GsonBuilder().setVersion(CPNetwork.instance.utility().currentVersion());
        BooleanAdapter booleanAdapter = new BooleanAdapter();

        // setLenient lets this Gson accept JSON that strict parsing would reject.
        return builder.registerTypeAdapter(Boolean.TYPE, booleanAdapter)
                .registerTypeAdapter(Boolean.class, new BooleanAdapter())
                .registerTypeAdapter(Integer.class, new ApiManager.IntegerAdapter())
                .registerTypeAdapter(Long.class, new ApiManager.LongAdapter())
                .setLenient()
                .create();
    }

    public WaitlistApiService getWaitListApiService() {


        // Built only on the first call; later calls reuse the cached interface.
        if(waitlistApiService == null) {
            waitlistApiService = new Retrofit.Builder()
                    .baseUrl(getBaseUrl(ApiServiceType.WAITLIST_API))
                    .addConverterFactory(createConverterFactory())
                    .client(getOkHttpClient())
                    .build()
                    .create(WaitlistApiService.class);
            if( CPNetwork.instance.isMock()) {
                mMockService = new WaitlistApiMockService(waitlistApiService);
            }
        }

        // Mock mode is checked again on every call. If it was off when the service was first
        // built, no wrapper exists, so the real service is returned even while mock mode is on.
        if(CPNetwork.instance.isMock()) {
            if(mMockService != null) {
                return mMockService;
            }
        }

        return waitlistApiService;
    }

    @Override
    public ApiServiceType getApiServiceType() {
        return ApiServiceType.WAITLIST_API;
    }
}
