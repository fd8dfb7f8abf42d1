/*
 * Holds one process-wide manager that builds and caches the Retrofit service for log upload. It
 * uses the log-upload base URL, a scalars converter ahead of a Gson converter, and the client from
 * the base class. Request classes reach the service through getInstance() and then
 * getLogUploadApiService(). The remaining overrides answer the base class's setup questions, and
 * every boolean one returns false.
 */
package com.dradaza.network.logupload;

import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.BaseApiManager;
import com.dradaza.network.base.request.ApiServiceType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class LogUploadApiManager extends BaseApiManager {

	/**
	 * Null until the first getInstance() call, which creates it; later calls reuse it.
	 */
	static LogUploadApiManager mInstance;

	private LogUploadApiService mLogUploadApiService;
	private LogUploadApiService mMockService;

	private LogUploadApiManager() {

	}

	public static LogUploadApiManager getInstance() {
		if (mInstance == null) {
			mInstance = new LogUploadApiManager();
		}
		return mInstance;
	}


	public LogUploadApiService getLogUploadApiService() {
		// Built once on first use and cached, so the base URL, converters and client are read only
		// at that moment. Scalars comes first, so the logs string goes out as raw text.
		if (mLogUploadApiService == null) {
			mLogUploadApiService = new Retrofit.Builder()
					.baseUrl(BaseApiManager.getBaseUrl(ApiServiceType.LOG_UPLOAD_API))
					.addConverterFactory(ScalarsConverterFactory.create())
					.addConverterFactory(createConverterFactory())
					.client(getOkHttpClient())
					.build().create(LogUploadApiService.class);
			if (CPNetwork.instance.isMock()) {
				mMockService = null;
			}
		}
		// Mock mode changes the result only when a mock service has been set; otherwise the
		// Retrofit service built above is returned.
		return CPNetwork.instance.isMock() && mMockService != null ? mMockService : mLogUploadApiService;
	}


	/**
	 * Same type that getLogUploadApiService() uses to look up its base URL.
	 */
	@Override public ApiServiceType getApiServiceType() {
		return ApiServiceType.LOG_UPLOAD_API;
	}

	@Override public boolean addPlacesApiInterceptor() {
		return false;
	}


	@Override public boolean addSessionTokenHeaderInterceptor() {
		return false;
	}


	@Override public boolean addIxbeNiaInterceptor() {
		return false;
	}

	@Override public boolean addDeviceDataInterceptor() {
		return false;
	}

	/**
	 * Handles every body or response type that the scalars converter ahead of it does not take.
	 */
	@Override public Converter.Factory createConverterFactory() {
		return GsonConverterFactory.create(createGson());
	}

	@Override
	public Gson createGson() {
		// Gson skips fields marked @Since with a higher version than the one given here.
		return new GsonBuilder().setVersion(5.1502).create();
	}

	@Override
	public boolean addHostSelectionInterceptor() {
		return false;
	}

	@Override
	public boolean addSessionCookie() {
		return false;
	}
}
