package com.dradaza.network.mock;

import com.dradaza.core.data.globalconfig.UniNosResponse;
import com.dradaza.core.util.GsonManager;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.uninos.UniNosApiService;
import com.dradaza.network.uninos.UniNosRequestParams;
import com.dradaza.network.uninos.bottomtabs.BottomTabsConfiguration;
import com.dradaza.network.uninos.mexicanTax.TaxRegimeAndCFDIDropDownResponse;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implementation of the UniNosApiService that allows selected endpoints to be mocked, or real.
 * The mocking is centrally controlled here, with modifiable flags for the mockable UniNos endpoints allowing
 * the tester to control what requests are actual, and what requests are mocked.
 */
public class UniNosApiMockService implements UniNosApiService {
    /**
     * Uninitialised static booleans, so both default to false and every endpoint is real until
     * set.
     */
    public static boolean ENABLE_MOCK_UNINOS_GLOBAL_CONFIG;
    public static boolean ENABLE_MOCK_BOTTOM_TABS_CONFIG;
    /**
     * Uses IDENTITY naming, so asset keys must match field names exactly, unlike the payment
     * mock's underscore policy. It reads CPNetwork.instance when the class loads.
     */
    static Gson GSON = GsonManager.createGson(FieldNamingPolicy.IDENTITY, CPNetwork.instance.utility().currentVersion());

    public static class UniNosMock {    // Applying mocks to UniNos Calls.
        /**
         * The filename is used unprefixed, unlike the PHP mock's "cph-25/" folder.
         */
        public static <T> Call<T> mock(final String filename, final Class<T> objClass, Call<T> call, final boolean loadResponseFromJunitTestAsset) {
            return new MockCall<T>(call) {
                @Override
                public Response<T> execute() throws IOException {
                    return execute(filename, GSON, objClass, loadResponseFromJunitTestAsset);
                }
            };
        }
    }

    /**
     * Every branch calls the delegate, including mocked ones, so it must be non-null.
     */
    private UniNosApiService mDelegate;

    //if passed as true, mock responses are loaded from the junit test assets
    private boolean loadResponseFromJunitTestAsset;

    public UniNosApiMockService(UniNosApiService delegate) {
        mDelegate = delegate;
    }

    public UniNosApiMockService(UniNosApiService delegate, boolean loadResponseFromJunitTestAsset) {
        mDelegate = delegate;
        this.loadResponseFromJunitTestAsset = loadResponseFromJunitTestAsset;
    }

    @Override
    public Call<UniNosResponse> getGlobalConfig(UniNosRequestParams request) {
        if (ENABLE_MOCK_UNINOS_GLOBAL_CONFIG) {
            // The delegate call is created even when mocking, so that MockCall receives it.
            return UniNosMock.mock("get_global_config.json", UniNosResponse.class, mDelegate.getGlobalConfig(request), loadResponseFromJunitTestAsset);
        }
        return mDelegate.getGlobalConfig(request);
    }

    //Tax Regime and CFDI Dropdown APIs
    @Override
    public Call<ArrayList<TaxRegimeAndCFDIDropDownResponse>> getCountryTaxRegime(final String countryCode) {
       return mDelegate.getCountryTaxRegime(countryCode);
    }

    @Override
    public Call<ArrayList<TaxRegimeAndCFDIDropDownResponse>> getTaxCFDI(final String globalReferenceId) {
        return mDelegate.getTaxCFDI(globalReferenceId);
    }

    @Override
    public Call<String> getHomeChargerConfigs() {
        return mDelegate.getHomeChargerConfigs();
    }

    @Override
    public Call<BottomTabsConfiguration> getBottomTabsConfig(String tabConfigName) {
        if (ENABLE_MOCK_BOTTOM_TABS_CONFIG) {
            // The same asset is returned whatever tabConfigName is passed.
            return UniNosMock.mock("bottom_tabs_config_tabConfig1.json",BottomTabsConfiguration.class, mDelegate.getBottomTabsConfig(tabConfigName),loadResponseFromJunitTestAsset);
        }
        return mDelegate.getBottomTabsConfig(tabConfigName);
    }
}
