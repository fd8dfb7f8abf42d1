/*
 * Wraps one tabs-configuration lookup as a request: the id given at construction is passed to the
 * API service's getBottomTabsConfig whenever getCall builds the Retrofit call.
 */
package com.dradaza.network.uninos.bottomtabs;

import com.dradaza.network.uninos.BaseUniNosRequest;
import com.dradaza.network.uninos.UniNosApiService;

import retrofit2.Call;

public class BottomTabsConfigRequest extends BaseUniNosRequest<BottomTabsConfiguration> {

    private String tabConfigId;

    public BottomTabsConfigRequest(String tabConfigId){
        this.tabConfigId = tabConfigId;
    }


    @Override
    public Call<BottomTabsConfiguration> getCall() {
        return ((UniNosApiService) getService().get()).getBottomTabsConfig(tabConfigId);
    }
}
