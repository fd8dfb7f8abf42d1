/*
 * Variant of UniNosApiManager with the same interceptor settings and base URL, but with a scalars
 * converter so that String endpoints get the raw body. It declares its own static instance and
 * cached service fields, which hide the parent's, so the two managers keep separate services.
 */
package com.dradaza.network.uninos;

import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.request.ApiServiceType;
import com.dradaza.network.mock.UniNosApiMockService;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class UniNosScalerApiManager extends UniNosApiManager {
	static UniNosScalerApiManager mInstance;
	private UniNosApiService mUniNosApiService;
	private UniNosApiService mMockService;

	public static UniNosScalerApiManager getInstance() {
		if (mInstance == null) {
			mInstance = new UniNosScalerApiManager();
		}
		return mInstance;
	}

	@Override
	public UniNosApiService getUniNosApiService() {
		if (mUniNosApiService == null) {
			Retrofit retrofitAdapter = new Retrofit.Builder()
					.baseUrl(getBaseUrl(ApiServiceType.UNINOS_API))
					.addConverterFactory(ScalarsConverterFactory.create())
					.client(getOkHttpClient())
					.build();
			mUniNosApiService = retrofitAdapter.create(UniNosApiService.class);
			if (CPNetwork.instance.isMock()) {
				mMockService = new UniNosApiMockService(mUniNosApiService);
			}
		}

		// Same mock rule as the parent: the mock exists only if mock mode was on at the first
		// build.
		if (CPNetwork.instance.isMock() && mMockService != null) {
			return mMockService;
		}
		return mUniNosApiService;
	}
}
