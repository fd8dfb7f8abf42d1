/*
 * Builds and caches the Retrofit UniNosApiService for the UNINOS_API base URL, using a Gson
 * converter and the shared OkHttp client. Among the interceptor options, only host selection and
 * device data are switched on. getUniNosApiService builds the service on its first call. In mock
 * mode it returns a mock that wraps the real service.
 */
package com.dradaza.network.uninos;

import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.BaseApiManager;
import com.dradaza.network.base.request.ApiServiceType;
import com.dradaza.network.mock.UniNosApiMockService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * UniNosApiManager
 * <p/>
 * provides retrofit instantiation and creation of the service
 */
public class UniNosApiManager extends BaseApiManager {

    static UniNosApiManager mInstance;
    private UniNosApiService mUniNosApiService;
    private UniNosApiService mMockService;

    public static UniNosApiManager getInstance() {
        if (mInstance == null) {
            mInstance = new UniNosApiManager();
        }
        return mInstance;
    }

    @Override
    public boolean addPlacesApiInterceptor() {
        return false;
    }

    @Override
    public boolean addIxbeNiaInterceptor() {
        return false;
    }

    @Override
    public boolean addSessionCookie() {
        return false;
    }

    @Override
    public boolean addHostSelectionInterceptor() {
        return true;
    }

    @Override
    public boolean addSessionTokenHeaderInterceptor() {
        return false;
    }

    @Override
    public boolean addDeviceDataInterceptor() {
        return true;
    }

    @Override
    public ApiServiceType getApiServiceType() {
        return ApiServiceType.UNINOS_API;
    }

    @Override
    public Converter.Factory createConverterFactory() {
        return GsonConverterFactory.create(createGson());
    }

    @Override
    public Gson createGson() {
        // Gson with setVersion skips fields marked @Since with a later version, and fields marked
        // @Until at or below the current version.
        return new GsonBuilder()
                .setVersion(CPNetwork.instance.utility().currentVersion())
                .create();
    }


    public UniNosApiService getUniNosApiService() {
        // Built once; later calls reuse the cached service, so base URL or client changes made
        // after the first call are not picked up.
        if (mUniNosApiService == null) {
            Retrofit retrofitAdapter = new Retrofit.Builder()
                    .baseUrl(getBaseUrl(ApiServiceType.UNINOS_API))
                    .addConverterFactory(createConverterFactory())
                    .client(getOkHttpClient())
                    .build();
            mUniNosApiService = retrofitAdapter.create(UniNosApiService.class);
            // The mock is created only if mock mode is on at the first build. If mock mode is
            // switched on later, mMockService stays null and the real service is returned.
            if (CPNetwork.instance.isMock()) {
                mMockService = new UniNosApiMockService(mUniNosApiService);
            }
        }

        if (CPNetwork.instance.isMock() && mMockService != null) {
            return mMockService;
        }
        return mUniNosApiService;
    }
}
