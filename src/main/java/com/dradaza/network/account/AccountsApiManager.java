/*
 * Builds and hands out the Retrofit-backed AccountApiService for the account API, using a
 * version-aware Gson converter and the manager's OkHttp client. getInstance lazily creates the
 * manager and returns it afterwards. getAccountApiService creates the service on first use, then
 * reuses it, and in mock mode returns an AccountApiMockService wrapper instead. The boolean
 * overrides set this manager's BaseApiManager interceptor switches; unlike
 * AccountsIxbeNiaApiManager, it returns false for the IxbeNia one.
 */
package com.dradaza.network.account;

import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.BaseApiManager;
import com.dradaza.network.base.converters.GsonEmptyToNullConverterFactory;
import com.dradaza.network.base.request.ApiServiceType;
import com.dradaza.network.mock.AccountApiMockService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class AccountsApiManager extends BaseApiManager {

    /**
     * Null until the first getInstance call creates the manager.
     */
    static AccountsApiManager mInstance = null;

    private AccountApiService mAccountApiService;

    private AccountApiService mMockService;

    private AccountsApiManager() {
        // prevent instantiation
    }

    public static AccountsApiManager getInstance() {
        // The manager is created on the first call and the same object is returned afterwards.
        if (mInstance == null) {
            mInstance = new AccountsApiManager();
        }
        return mInstance;
    }

    @Override
    public Gson createGson() {
        // setVersion makes Gson skip fields whose @Since or @Until versions fall outside the app's
        // current version, so the JSON shape follows that version.
        GsonBuilder gsonBuilder = new GsonBuilder().setVersion(CPNetwork.instance.utility().currentVersion());
        return gsonBuilder.create();
    }

    @Override
    public Converter.Factory createConverterFactory() {
        return new GsonEmptyToNullConverterFactory(createGson());
    }

    public AccountApiService getAccountApiService() {
        // Built once and reused afterwards, so a different base URL or client after the first call
        // is not picked up here.
        if (null == mAccountApiService) {
            mAccountApiService = new Retrofit.Builder()
                    .baseUrl(getBaseUrl(ApiServiceType.ACCOUNT_API))
                    .addConverterFactory(createConverterFactory())
                    .client(getOkHttpClient())
                    .build()
                    .create(AccountApiService.class);

            //invoke mock instance
            if (CPNetwork.instance.isMock()) {
                mMockService = new AccountApiMockService(mAccountApiService);
            }
        }
        // Mock mode is checked again on every call. If it was off when the service was built,
        // mMockService stays null, and the real service is returned even if mock mode is switched
        // on later.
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
        // Always false here, whereas AccountsIxbeNiaApiManager reads a per-endpoint preference for
        // the same switch.
        return false;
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
