/*
 * Declares the Retrofit endpoints under discovery/v3, relative to the UniNos base URL. Global
 * config is a POST whose body is the serialized params. The other endpoints are GETs, with query
 * values taken from the method arguments.
 */
package com.dradaza.network.uninos;

import com.dradaza.core.data.globalconfig.UniNosResponse;
import com.dradaza.network.uninos.bottomtabs.BottomTabsConfiguration;
import com.dradaza.network.uninos.mexicanTax.TaxRegimeAndCFDIDropDownResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * UniNosAPIService
 *
 */
public interface UniNosApiService {

    @POST("discovery/v3/globalconfig")
    Call<UniNosResponse> getGlobalConfig(@Body UniNosRequestParams uniNosRequestParams);

    /**
     * Declared as String, which HomeChargerConfigRequest reads through the scalars converter of
     * UniNosScalerApiManager.
     */
    @GET("discovery/v3/home_charger_configs")
    Call<String> getHomeChargerConfigs();

    @GET("discovery/v3/tax_regimes")
    Call<ArrayList<TaxRegimeAndCFDIDropDownResponse>> getCountryTaxRegime(@Query("country") String country);

    @GET("discovery/v3/tax_expense_deduction_types")
    Call<ArrayList<TaxRegimeAndCFDIDropDownResponse>> getTaxCFDI(@Query("country") String country);

    @GET("discovery/v3/navigation_tab_configs")
    Call<BottomTabsConfiguration> getBottomTabsConfig(@Query("id") String clientId);
}
