/*
 * Builds and hands out the Retrofit client for the PHP API as a lazily made singleton, setting its
 * Gson adapters, naming policy and interceptor switches, and swapping in a mock service when the
 * network layer is in mock mode. The real service is always built first, because each mock wraps
 * it.
 */
package com.dradaza.network.php;

import com.dradaza.core.data.homecharger.PowerSource;
import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.BaseApiManager;
import com.dradaza.network.base.adapters.BooleanAdapter;
import com.dradaza.network.base.request.ApiServiceType;
import com.dradaza.network.data.homecharger.HomeChargerStatus;
import com.dradaza.network.mapcache.myspots.MySpotsResponse;
import com.dradaza.network.mock.CP4113MockService;
import com.dradaza.network.mock.PhpApiMockService;
import com.google.gson.FieldNamingPolicy;

import java.util.HashMap;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PhpApiManager
        extends BaseApiManager {

    private PhpApiService mPhpApiService;
    private PhpApiService mMockService;
    static PhpApiManager mInstance;

    private PhpApiManager() {
        super();

        // Replaces the inherited adapter map so boolean, power source, my-spots and
        // home-charger-status model types get the custom converters listed here.
        typeAdapterMapping = new HashMap<>();
        typeAdapterMapping.put(boolean.class, new BooleanAdapter());
        typeAdapterMapping.put(PowerSource.class, new PowerSource.Serializer());
        typeAdapterMapping.put(MySpotsResponse.MySpots.class, new MySpotsResponse.MySpots.Deserializer());
        typeAdapterMapping.put(HomeChargerStatus.Model.class, new HomeChargerStatus.Deserializer());
    }

    /**
     * Needs mPhpApiService already set, since the chosen mock wraps it; the preference is read
     * only when the mock is made, so changing it later has no effect on the existing mock.
     */
    private void createMockApiService() {
        if (SharedPrefs.isCP4113Mock()) {
            mMockService = new CP4113MockService(mPhpApiService);
        } else {
            mMockService = new PhpApiMockService(mPhpApiService);
        }
    }

    public static PhpApiManager getInstance() {
        if (null == mInstance) {
            mInstance = new PhpApiManager();
        }

        return mInstance;
    }

    /**
     * Of the interceptor switches, only host selection, session cookie and session token header
     * are on for this API.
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
    public ApiServiceType getApiServiceType(){
        return ApiServiceType.PHP_API;
    }

    @Override
    public Converter.Factory createConverterFactory() { return GsonConverterFactory.create(createGson()); }

    @Override
    public FieldNamingPolicy getGsonFieldNamingPolicy() {
        // Under this policy a field such as userId is written as the JSON key user_id.
        return FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES;
    }

    public PhpApiService getPhpApiService() {
        if (mPhpApiService == null) {
            mPhpApiService = new Retrofit.Builder()
                    .baseUrl(getBaseUrl(ApiServiceType.PHP_API))
                    .addConverterFactory(createConverterFactory())
                    .client(getOkHttpClient())
                    .build()
                    .create(PhpApiService.class);

            if (CPNetwork.instance.isMock()) {
                createMockApiService();
            }
        }

        // Checked on every call, so mock mode switched on after the real service exists still gets
        // a mock, made here on first need.
        if (CPNetwork.instance.isMock()) {
            if (mMockService == null) {
                createMockApiService();
            }

            return mMockService;
        }

        return mPhpApiService;
    }

}
