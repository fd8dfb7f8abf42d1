/*
 * Provides one shared manager that builds the Retrofit gateway service and can swap in a mock
 * wrapper around it. The boolean overrides report which optional interceptors apply to this API:
 * all of them except the places one. Gson and converter settings feed into the Retrofit build,
 * which happens once on the first getGatewayApiService call.
 */
package com.dradaza.network.gateway;

import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.BaseApiManager;
import com.dradaza.network.base.converters.GsonEmptyToNullConverterFactory;
import com.dradaza.network.base.request.ApiServiceType;
import com.dradaza.network.mock.GatewayApiMockService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GatewayApiManager extends BaseApiManager {
	/**
	 * Stays null until the first getInstance call creates the single instance.
	 */
	static GatewayApiManager mInstance;

	private GatewayApiManager() {
	}

	public static GatewayApiManager getInstance() {
		if (mInstance == null) {
			mInstance = new GatewayApiManager();
		}

		return mInstance;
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
	public boolean addDeviceDataInterceptor() {
		return true;
	}

	@Override
	public boolean addHostSelectionInterceptor() {
		return true;
	}

	@Override
	public boolean addIxbeNiaInterceptor() {
		return true;
	}

	@Override
	public boolean addPlacesApiInterceptor() {
		return false;
	}

	@Override
	public ApiServiceType getApiServiceType() {
		return ApiServiceType.INTERNAL_GATEWAY_API;
	}

	@Override
	public Gson createGson() {
		// Gson's setVersion skips fields whose @Since or @Until versions do not match the app's
		// current version.
		return new GsonBuilder().setVersion(CPNetwork.instance.utility().currentVersion()).create();
	}

	@Override
	public Converter.Factory createConverterFactory() {
		return new GsonEmptyToNullConverterFactory(createGson());
	}

	/**
	 * The real Retrofit service, built once and reused on every later call.
	 */
	private GatewayApiService mGatewayApiService;
	/**
	 * Mock wrapper that delegates to the real service; it exists only once mock mode has been
	 * seen.
	 */
	private GatewayApiService mMockService;

	public GatewayApiService getGatewayApiService() {
		if (mGatewayApiService == null) {
			mGatewayApiService = new Retrofit.Builder()
							.baseUrl(BaseApiManager.getBaseUrl(ApiServiceType.INTERNAL_GATEWAY_API))
							.addConverterFactory(createConverterFactory())
							.client(getOkHttpClient())
							.build()
							.create(GatewayApiService.class);
			// Mock mode on at first build creates the wrapper right away.
			if (CPNetwork.instance.isMock()) {
				mMockService = new GatewayApiMockService(mGatewayApiService);
			}
		}

		// Mock mode switched on after the first build is caught here: for example, the first call
		// returns the real service, and a later call with isMock true creates the mock and returns
		// it.
		if (CPNetwork.instance.isMock()) {
			if (mMockService == null) {
				mMockService = new GatewayApiMockService(mGatewayApiService);
			}

			return mMockService;
		}
		else {
			return mGatewayApiService;
		}
	}
}
