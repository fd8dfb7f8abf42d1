package com.dradaza.network.googleplaces;

import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.BaseApiManager;
import com.dradaza.network.base.request.ApiServiceType;
import com.dradaza.network.mock.GooglePlacesApiMockService;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton that builds the Retrofit service for the Places endpoints. It sends no session cookie
 * and adds only the host-selection and Places interceptors.
 */
public class GooglePlacesApiManager extends BaseApiManager
{
	static GooglePlacesApiManager mInstance;
	private GooglePlacesApiService mGooglePlacesApiService;
	private GooglePlacesApiService mMockService;

	/**
	 * Private constructor
	 */
	private GooglePlacesApiManager()
	{
	}

	/**
	 * Get the instance of GooglePlacesApiManager
	 */
	public static GooglePlacesApiManager getInstance()
	{
		// Lazily created on the first call; later calls return the same instance.
		if (mInstance == null)
		{
			mInstance = new GooglePlacesApiManager();
		}
		return mInstance;
	}

	@Override
	public boolean addSessionCookie()
	{
		return false;
	}

	@Override
	public boolean addHostSelectionInterceptor()
	{
		return true;
	}

	@Override
	public boolean addPlacesApiInterceptor()
	{
		return true;
	}

	@Override
	public boolean addIxbeNiaInterceptor()
	{
		return false;
	}

	@Override
	public boolean addDeviceDataInterceptor()
	{
		return false;
	}

	@Override
	public boolean addSessionTokenHeaderInterceptor()
	{
		return false;
	}

	/**
	 * Return the converter factory backed by the configured Gson
	 */
	@Override
	public Converter.Factory createConverterFactory()
	{
		return GsonConverterFactory.create(createGson());
	}

	/*
		Return Gson configuration
	 */
	@Override
	public Gson createGson()
	{
		// Maps snake_case JSON keys to camelCase Java fields, e.g. "formatted_address" to
		// formattedAddress. Single-word keys such as status and lat map unchanged.
		return new GsonBuilder()
				.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
				.create();
	}

	/**
	 * Return the configured API service for making requests
	 *
	 * @return {@link GooglePlacesApiService}
	 */
	public GooglePlacesApiService getGooglePlacesApiService()
	{
		//Initialize the GooglePlacesApiService if not already done.
		if (mGooglePlacesApiService == null)
		{
			//Get the base url
			String baseUrl = BaseApiManager.getBaseUrl(ApiServiceType.GOOGLE_PLACES_API);

			//Create the Retrofit adapter
			Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(baseUrl)
				.addConverterFactory(createConverterFactory())
				.client(getOkHttpClient())
				.build();

			//Initiate API Service
			mGooglePlacesApiService = retrofit.create(GooglePlacesApiService.class);
			// The service is built only once, so the base URL is read only on the first call.
			if (CPNetwork.instance.isMock()) mMockService = new GooglePlacesApiMockService(mGooglePlacesApiService);
		}
		// The mock service is returned only when mock mode is on and one has been set. Otherwise
		// the real service is returned.
		return CPNetwork.instance.isMock() && mMockService != null
			? mMockService
			: mGooglePlacesApiService;
	}

	/**
	 * Get the API Service type
	 *
	 * @return {@link com.dradaza.network.base.request.ApiServiceType}
	 */
	@Override
	public ApiServiceType getApiServiceType()
	{
		return ApiServiceType.GOOGLE_PLACES_API;
	}
}
