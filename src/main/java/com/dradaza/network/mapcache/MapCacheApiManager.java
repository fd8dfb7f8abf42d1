/*
 * Singleton that configures and hands out the Retrofit service for the MapCache API. Its boolean
 * overrides tell BaseApiManager which interceptors and session handling apply: device data, host
 * selection, session cookie and session-token header on, the other two off. createGson builds the
 * JSON mapping with version filtering, snake_case names and custom adapters, and
 * createConverterFactory wraps it for Retrofit. getMapCacheApiService builds the Retrofit service
 * once from that converter and the inherited base URL and client, then returns either it or a mock
 * wrapper around it, depending on CPNetwork's mock mode at each call.
 */
package com.dradaza.network.mapcache;

import com.dradaza.core.data.homecharger.PowerSource;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.BaseApiManager;
import com.dradaza.network.base.adapters.BooleanAdapter;
import com.dradaza.network.base.request.ApiServiceType;
import com.dradaza.network.data.homecharger.HomeChargerStatus;
import com.dradaza.network.mapcache.myspots.MySpotsResponse;
import com.dradaza.network.mock.MapCacheApiMockService;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This class is the central point of the MapCache api.
 */
public class MapCacheApiManager extends BaseApiManager
{
	private MapCacheApiService mMapCacheApiService;
	private MapCacheApiService mMockService;
	/**
	 * Package-visible and static, so code in this package can read or replace the shared instance
	 * directly.
	 */
	static MapCacheApiManager mInstance;

	private MapCacheApiManager() {}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static MapCacheApiManager getInstance()
	{
		if ( mInstance == null )
		{
			mInstance = new MapCacheApiManager();
		}
		return mInstance;
	}

	@Override
	public boolean addIxbeNiaInterceptor()
	{
		return false;
	}

	@Override
	public boolean addDeviceDataInterceptor()
	{
		return true;
	}

	@Override
	public boolean addHostSelectionInterceptor()
	{
		return true;
	}

	@Override
	public boolean addPlacesApiInterceptor()
	{
		return false;
	}

	@Override
	public boolean addSessionCookie()
	{
		return true;
	}

	@Override
	public boolean addSessionTokenHeaderInterceptor()
	{
		return true;
	}

	@Override
	public Converter.Factory createConverterFactory()
	{
		return GsonConverterFactory.create( createGson() );
	}

	@Override
	public Gson createGson()
	{
		// setVersion makes Gson skip fields whose @Since or @Until range excludes the app's
		// current version; the naming policy maps a field such as deviceId to the JSON key
		// device_id.
		GsonBuilder builder = new GsonBuilder()
				.setVersion( CPNetwork.instance.utility().currentVersion() )
				.setFieldNamingPolicy( FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES );

		BooleanAdapter booleanAdapter = new BooleanAdapter();

		// The adapter for the primitive boolean type covers every boolean field in request and
		// response bodies; the other three adapters apply only to their own model classes.
		return builder.registerTypeAdapter( boolean.class, booleanAdapter )
				.registerTypeAdapter( PowerSource.class, new PowerSource.Serializer() )
				.registerTypeAdapter( MySpotsResponse.MySpots.class, new MySpotsResponse.MySpots.Deserializer() )
				.registerTypeAdapter(HomeChargerStatus.Model.class, new HomeChargerStatus.Deserializer())
				.create();
	}

	@Override
	public ApiServiceType getApiServiceType()
	{
		return ApiServiceType.MAP_CACHE_API;
	}

	public MapCacheApiService getMapCacheApiService()
	{
		if ( mMapCacheApiService == null )
		{
			Retrofit retrofit = new Retrofit.Builder()
					.baseUrl( getBaseUrl( ApiServiceType.MAP_CACHE_API ) )
					.addConverterFactory( createConverterFactory() )
					.client( getOkHttpClient() ).build();
			// The real service is cached, so later calls reuse the same Retrofit instance and HTTP
			// client.
			mMapCacheApiService = retrofit.create( MapCacheApiService.class );
			if ( CPNetwork.instance.isMock() )
			{
				mMockService = new MapCacheApiMockService( mMapCacheApiService );
			}
		}
		// Mock mode is checked on every call rather than only at build time, so the mock wrapper
		// is also created if mock mode is switched on after the real service already exists.
		if ( CPNetwork.instance.isMock() )
		{
			if ( mMockService == null )
			{
				mMockService = new MapCacheApiMockService( mMapCacheApiService );
			}
			return mMockService;
		}
		return mMapCacheApiService;
	}
}
