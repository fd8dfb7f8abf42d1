/*
 * Fetches the home charger config as a raw String. getService is overridden to use
 * UniNosScalerApiManager, whose Retrofit uses a scalars converter instead of Gson.
 */
package com.dradaza.network.uninos;

import com.dradaza.network.base.service.Service;

import retrofit2.Call;

/**
 * HomeChargerConfigRequest
 *
 *  get home charger config from server/home_charger_configs api.
 */
public class HomeChargerConfigRequest extends BaseUniNosRequest<String> {

	@Override
	public Call<String> getCall() {
		return getService().get().getHomeChargerConfigs();
	}

	@Override
	public Service<UniNosApiService> getService() {
		return new Service<>(UniNosScalerApiManager.getInstance().getUniNosApiService());
	}
}
