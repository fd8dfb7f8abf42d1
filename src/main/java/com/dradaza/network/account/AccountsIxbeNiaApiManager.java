/*
 * Provides a second AccountApiService for the same account API base URL. It is built like
 * AccountsApiManager's, but on the getOkHttpIxbeNiaClient client, and its IxbeNia interceptor
 * switch follows a stored per-endpoint preference. getAccountApiService builds the service lazily
 * and returns it, or an AccountApiMockService wrapper in mock mode. On every call after the first,
 * it also calls initializeIxbeNiaSdk before returning. All other switch overrides match
 * AccountsApiManager's choices.
 */
package com.dradaza.network.account;

import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.BaseApiManager;
import com.dradaza.network.base.converters.GsonEmptyToNullConverterFactory;
import com.dradaza.network.base.request.ApiServiceType;
import com.dradaza.network.mock.AccountApiMockService;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.network.session.routes.ApiUrls;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class AccountsIxbeNiaApiManager extends BaseApiManager {

    static AccountsIxbeNiaApiManager mInstance = null;

    private AccountApiService mAccountApiService;

    private AccountApiService mMockService;

    private AccountsIxbeNiaApiManager() {
        // prevent instantiation
    }

    /**
     * Creates the manager on first call and returns the same one afterwards, separate from
     * AccountsApiManager's instance.
     */
    public static AccountsIxbeNiaApiManager getInstance() {
        if (mInstance == null) {
            mInstance = new AccountsIxbeNiaApiManager();
        }
        return mInstance;
    }

    @Override
    public Gson createGson() {
        // Uses the same versioned Gson as AccountsApiManager, so both services parse bodies alike.
        GsonBuilder gsonBuilder = new GsonBuilder().setVersion(CPNetwork.instance.utility().currentVersion());
        return gsonBuilder.create();
    }

    @Override
    public Converter.Factory createConverterFactory() {
        return new GsonEmptyToNullConverterFactory(createGson());
    }

    public AccountApiService getAccountApiService() {
        if (null == mAccountApiService) {
            // On the first call the service is built on the IxbeNia OkHttp client, and
            // initializeIxbeNiaSdk is not called on this path.
            mAccountApiService = new Retrofit.Builder()
                    .baseUrl(getBaseUrl(ApiServiceType.ACCOUNT_API))
                    .addConverterFactory(createConverterFactory())
                    .client(getOkHttpIxbeNiaClient())
                    .build()
                    .create(AccountApiService.class);

            //invoke mock instance
            if (CPNetwork.instance.isMock()) {
                mMockService = new AccountApiMockService(mAccountApiService);
            }
        } else {
            // Runs on each later call, so the SDK setup is repeated every time the service is
            // fetched after it was created.
            initializeIxbeNiaSdk();
        }

        // Mock mode is checked again on each call, and the real service is returned whenever the
        // wrapper was never made.
        if (CPNetwork.instance.isMock() && null != mMockService) {
            return mMockService;
        }
        return mAccountApiService;
    }

    @Override
    public ApiServiceType getApiServiceType() {
        return ApiServiceType.ACCOUNT_API;
    }

    // add or remove data dome for account api in account api manager class
    @Override
    public boolean addIxbeNiaInterceptor() {
        // Read from shared preferences for the account API URL on each call, so the result can
        // change between calls.
        return CPNetworkSharedPrefs.getIxbeNiaForEndpoint(ApiUrls.ApiUrl.ACCOUNT_API_URL);
    }

    @Override
    public boolean addDeviceDataInterceptor() {
        return true;
    }

    @Override
    public boolean addFakeAccountDetectionInterceptor() {
        return true;
    }

    @Override
    public boolean addPlacesApiInterceptor() {
        return false;
    }

    @Override
    public boolean addPolarisAuthToken() {
        return true;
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
    public boolean addHostSelectionInterceptor() {
        return true;
    }

    @Override
    public boolean addNOSSSOTokenInterceptor() {
        return true;
    }
}
