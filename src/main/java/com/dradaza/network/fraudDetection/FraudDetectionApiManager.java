/*
 * Supplies the FraudDetectionApiService used by fraud-detection requests through a lazily created
 * singleton. The boolean overrides answer BaseApiManager's hooks, turning on the cookie,
 * session-token, device-data, host-selection and IxbeNia options and turning off only the
 * places-API interceptor. getGatewayApiService builds the Retrofit service once, using this
 * manager's base URL, Gson converter and OkHttp client. It then returns either that service or a
 * mock wrapping it, depending on CPNetwork's mock flag at each call.
 */
package com.dradaza.network.fraudDetection;

import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.BaseApiManager;
import com.dradaza.network.base.converters.GsonEmptyToNullConverterFactory;
import com.dradaza.network.base.request.ApiServiceType;
import com.dradaza.network.mock.FraudDetectionApiMockService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Manager for the Fraud Detection API
 */
public class FraudDetectionApiManager extends BaseApiManager
{
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    static FraudDetectionApiManager mInstance;
    private FraudDetectionApiService mFraudDetectionApiService;
    private FraudDetectionApiService mMockService;

    private FraudDetectionApiManager()
    {
    }

    public static FraudDetectionApiManager getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new FraudDetectionApiManager();
        }

        return mInstance;
    }

    @Override
    public boolean addIxbeNiaInterceptor()
    {
        return true;
    }

    @Override
    public boolean addDeviceDataInterceptor()
    {
        return true;
    }

    @Override
    public boolean addHostSelectionInterceptor()
    {
        return true;
    }

    @Override
    public boolean addPlacesApiInterceptor()
    {
        return false;
    }

    @Override
    public boolean addSessionCookie()
    {
        return true;
    }

    @Override
    public boolean addSessionTokenHeaderInterceptor()
    {
        return true;
    }

    @Override
    public Converter.Factory createConverterFactory()
    {
        // Wraps this manager's Gson in GsonEmptyToNullConverterFactory for Retrofit response
        // conversion.
        return new GsonEmptyToNullConverterFactory(createGson());
    }

    @Override
    public Gson createGson()
    {
        // Gson's version is set to the app's current version, so fields marked with Gson @Since or
        // @Until are included or skipped against it.
        return new GsonBuilder()
            .setVersion(CPNetwork.instance.utility().currentVersion())
            .create();
    }

    @Override
    public ApiServiceType getApiServiceType()
    {
        return ApiServiceType.FRAUD_DETECTION_API;
    }

    public FraudDetectionApiService getGatewayApiService()
    {
        // The Retrofit service is built only on the first call and cached for every later call.
        if (mFraudDetectionApiService == null)
        {
            mFraudDetectionApiService =
                new Retrofit.Builder()
                    .baseUrl(BaseApiManager.getBaseUrl(ApiServiceType.FRAUD_DETECTION_API))
                    .addConverterFactory(createConverterFactory())
                    .client(getOkHttpClient())
                    .build()
                    .create(FraudDetectionApiService.class);

            if (CPNetwork.instance.isMock())
            {
                mMockService = new FraudDetectionApiMockService(mFraudDetectionApiService);
            }
        }

        // The mock flag is checked on every call. If mock mode is switched on after the real
        // service was built, the mock is created here on demand. Once created it is kept, and
        // while the flag is off the real service is returned instead.
        if (CPNetwork.instance.isMock())
        {
            if (mMockService == null)
            {
                mMockService = new FraudDetectionApiMockService(mFraudDetectionApiService);
            }

            return mMockService;
        }

        return mFraudDetectionApiService;
    }
}
