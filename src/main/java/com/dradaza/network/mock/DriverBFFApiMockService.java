/*
 * Wraps a real DriverBFFApiService and, depending on public static switches and the request,
 * answers monthly charging activity and session details from JSON files instead of the network.
 * Each mocked branch still asks the delegate for a Call, when one is present, and wraps it in a
 * MockCall whose execute parses the named file; with no switch on, the delegate's Call is returned
 * as is. The two Gson instances differ only in field naming, and each branch picks one. The
 * switches are static, so setting one affects every instance.
 */
package com.dradaza.network.mock;

import androidx.annotation.NonNull;

import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.core.util.GsonManager;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.driverbff.DriverBFFApiService;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusRequestParams;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse;
import com.dradaza.network.mapcache.monthly.GetChargingActivityMonthlyRequestParams;
import com.dradaza.network.mapcache.monthly.GetChargingActivityMonthlyResponse;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class DriverBFFApiMockService implements DriverBFFApiService
{

	/**
	 * IDENTITY naming: JSON keys must match the Java field names exactly.
	 */
	static Gson GSON2 = GsonManager.createGson(FieldNamingPolicy.IDENTITY, CPNetwork.instance.utility().currentVersion());
	/**
	 * Underscore naming: a field pageOffsetCode reads the key page_offset_code.
	 */
	static Gson GSON = GsonManager.createGson(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES, CPNetwork.instance.utility().currentVersion());

	/**
	 * Mutable static switches read on every call; within each method they are tested in a fixed
	 * order and the first true one decides the file.
	 */
	public static boolean ENABLE_MOCK_CHARGING_STATUS = false;
	public static boolean ENABLE_MOCK_CHARGING_STATUS_LEASECO = false;
	/**
	 * True by default, so getSessionDetails returns chargingstatus_response.json unless an earlier
	 * branch applies or this is turned off.
	 */
	public static boolean ENABLE_MOCK_CHARGING_STATUS_SCREENSHOT_WIDGET = true;
	public static boolean ENABLE_MOCK_MONTHLY_CHARGING_ACTIVITY_FOR_PLAY_STORE_SCREENSHOT = false;
	public static boolean ENABLE_MOCK_MONTHLY_CHARGING_ACTIVITY = false;
	public static boolean ENABLE_MOCK_MONTHLY_CHARGING_ACTIVITY_LEASECO = false;

	/**
	 * Public and mutable, so a caller can point the Play Store screenshot branch at another file.
	 */
	public static String MONTHLY_CHARGING_ACTIVITY_FILE_NAME_FOR_PLAY_STORE_SCREENSHOT = "charging/charging_activity_playstore/mapcache_playstore_charging_en_us.json";

	private boolean loadResponseFromJunitTestAsset = false;

	private DriverBFFApiService mDelegate;

	public DriverBFFApiMockService(DriverBFFApiService delegate)
	{
		// The one-argument constructor leaves loadResponseFromJunitTestAsset false.
		mDelegate = delegate;
	}

	public DriverBFFApiMockService(DriverBFFApiService delegate, boolean loadResponseFromJunitTestAsset)
	{
		mDelegate = delegate;
		this.loadResponseFromJunitTestAsset = loadResponseFromJunitTestAsset;
	}

	@NonNull
	@Override
	public Call<GetChargingActivityMonthlyResponse> getMonthlyChargingActivities(@NonNull GetChargingActivityMonthlyRequestParams requestParams)
	{
		// Checked before any switch: an offset code of last_page, in any letter case such as
		// LAST_PAGE, always gets the empty monthly file.
		if("last_page".equalsIgnoreCase(requestParams.getPageOffsetCode()))
		{
			Call delegate = mDelegate != null ? mDelegate.getMonthlyChargingActivities(requestParams) : null;
			// Uses MapCacheApiMockService's helper with GSON, the underscore-naming instance, like
			// the other monthly branches.
			return MapCacheApiMockService.MapCacheApiMock.mockWithSpecificGson("map/mapCache_chargingActivityMonthlyEmpty.json", GetChargingActivityMonthlyResponse.class, delegate, GSON, loadResponseFromJunitTestAsset);
		}
		if(ENABLE_MOCK_MONTHLY_CHARGING_ACTIVITY_FOR_PLAY_STORE_SCREENSHOT)
		{
			String filename = MONTHLY_CHARGING_ACTIVITY_FILE_NAME_FOR_PLAY_STORE_SCREENSHOT;
			Call delegate = mDelegate != null ? mDelegate.getMonthlyChargingActivities(requestParams) : null;
			return MapCacheApiMockService.MapCacheApiMock.mockWithSpecificGson(filename, GetChargingActivityMonthlyResponse.class, delegate, GSON, loadResponseFromJunitTestAsset);
		}
		else if(ENABLE_MOCK_MONTHLY_CHARGING_ACTIVITY)
		{
			Call delegate = mDelegate != null ? mDelegate.getMonthlyChargingActivities(requestParams) : null;
			return MapCacheApiMockService.MapCacheApiMock.mockWithSpecificGson("map/mapCache_chargingActivityMonthly.json", GetChargingActivityMonthlyResponse.class, delegate, GSON, loadResponseFromJunitTestAsset);
		}
		else if(ENABLE_MOCK_MONTHLY_CHARGING_ACTIVITY_LEASECO)
		{
			Call delegate = mDelegate != null ? mDelegate.getMonthlyChargingActivities(requestParams) : null;
			return MapCacheApiMockService.MapCacheApiMock.mockWithSpecificGson("map/mapCache_chargingActivityMonthly_leaseco.json", GetChargingActivityMonthlyResponse.class, delegate, GSON, loadResponseFromJunitTestAsset);
		}
		// No monthly switch is on, so the delegate's own Call goes back untouched.
		return mDelegate.getMonthlyChargingActivities(requestParams);
	}

	@NonNull
	@Override
	public Call<ChargingStatusResponse> getSessionDetails(long id, @NonNull ChargingStatusRequestParams requestParams)
	{
		// Tested first, so with both the leaseco and the plain status switches on, the leaseco
		// file wins.
		if(ENABLE_MOCK_CHARGING_STATUS_LEASECO)
		{
			// mockChargingActivity adds the map/ prefix and .json suffix, giving
			// map/mapCache_chargingStatus_leaseco.json.
			return DriverBffApiMock.mockChargingActivity("mapCache_chargingStatus_leaseco", ChargingStatusResponse.class, mDelegate.getSessionDetails(id, requestParams), loadResponseFromJunitTestAsset);
		}
		else if(ENABLE_MOCK_CHARGING_STATUS || SharedPrefs.isRecordModeDiffTesting())
		{
			// Reached when ENABLE_MOCK_CHARGING_STATUS is on or SharedPrefs reports record mode
			// for diff testing, so record mode alone selects this file; it is parsed with GSON2.
			Call delegate = mDelegate != null ? mDelegate.getSessionDetails(id, requestParams) : null;
			return DriverBffApiMock.mockWithSpecificGson("map/mapCache_chargingStatus.json", ChargingStatusResponse.class, delegate, GSON2, loadResponseFromJunitTestAsset);
		}
		else if(ENABLE_MOCK_CHARGING_STATUS_SCREENSHOT_WIDGET)
		{
			// The file name has no folder prefix here and is parsed with GSON2.
			return DriverBffApiMock.mock("chargingstatus_response.json", ChargingStatusResponse.class, mDelegate.getSessionDetails(id, requestParams), loadResponseFromJunitTestAsset);
		}
		return mDelegate.getSessionDetails(id, requestParams);
	}

	public static class DriverBffApiMock
	{
		/**
		 * All three helpers override only execute; they differ in how the path is built and which
		 * Gson parses the file.
		 */
		public static <T> Call<T> mock(final String filename, final Class<T> objClass, Call<T> call, final boolean loadResponseFromJunitTestAsset)
		{
			return new MockCall<T>(call)
			{
				@Override
				public Response<T> execute() throws IOException
				{
					return execute(filename, DriverBFFApiMockService.GSON2, objClass, loadResponseFromJunitTestAsset);
				}
			};
		}

		/**
		 * Callers pass a bare name; the folder and extension are added inside execute.
		 */
		public static <T> Call<T> mockChargingActivity(final String filename, final Class<T> objClass, Call<T> call, final boolean loadResponseFromJunitTestAsset)
		{
			return new MockCall<T>(call)
			{
				@Override
				public Response<T> execute() throws IOException
				{
					return execute("map/" + filename + ".json", DriverBFFApiMockService.GSON2, objClass, loadResponseFromJunitTestAsset);
				}
			};
		}

		/**
		 * Takes the Gson from the caller, so the same files can be parsed with either naming
		 * policy.
		 */
		public static <T> Call<T> mockWithSpecificGson(final String filename, final Class<T> objClass, Call<T> call, final Gson gson, final boolean loadResponseFromJunitTestAsset)
		{
			return new MockCall<T>(call)
			{
				@Override
				public Response<T> execute() throws IOException
				{
					return execute(filename, gson, objClass, loadResponseFromJunitTestAsset);
				}
			};
		}
	}
}
