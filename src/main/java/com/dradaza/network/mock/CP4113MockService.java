/*
 * Overrides the home-charger settings, status and list calls of PhpApiMockService so they answer
 * from JSON files under cp-4113/, and methods not overridden here fall through to
 * PhpApiMockService. Each override still asks the real delegate for a Call, then wraps it in a
 * MockCall whose execute parses the named file with this class's underscore-naming Gson. The
 * junit-asset flag goes both to the superclass and, on every call, to MockCall.execute along with
 * the file path.
 */
package com.dradaza.network.mock;

import com.dradaza.core.util.GsonManager;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.data.php.GetHomeChargerSettingsResponse;
import com.dradaza.network.data.php.GetHomeChargerStatusResponse;
import com.dradaza.network.data.php.GetHomeChargersResponse;
import com.dradaza.network.php.PhpApiService;
import com.dradaza.network.php.gethomecharger.GetHomeChargersRequestBody;
import com.dradaza.network.php.gethomechargerstatus.GetHomeChargerStatusRequestBody;
import com.dradaza.network.php.homechargersettings.GetHomeChargerSettingsRequestBody;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;

public class CP4113MockService extends PhpApiMockService
{
	static Gson GSON = GsonManager.createGson(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES, CPNetwork.instance.utility().currentVersion());

	private boolean loadResponseFromJunitTestAsset = false;

	private PhpApiService mDelegate;

	public CP4113MockService(PhpApiService delegate)
	{
		super(delegate);
		// Kept here as well because each override needs the delegate to build the Call that
		// MockCall wraps.
		mDelegate = delegate;
	}

	public CP4113MockService(PhpApiService delegate, boolean loadResponseFromJunitTestAsset)
	{
		super(delegate, loadResponseFromJunitTestAsset);
		mDelegate = delegate;
		this.loadResponseFromJunitTestAsset = loadResponseFromJunitTestAsset;
	}

	@Override
	public Call<GetHomeChargerSettingsResponse> getHomeChargerSettings(@Body GetHomeChargerSettingsRequestBody requestBody)
	{
		return CP4113Mock.mock("get_panda_settings.json", GetHomeChargerSettingsResponse.class, mDelegate.getHomeChargerSettings(requestBody), loadResponseFromJunitTestAsset);
	}

	@Override
	public Call<GetHomeChargerStatusResponse> getHomeChargerStatus(GetHomeChargerStatusRequestBody requestBody)
	{
		return CP4113Mock.mock("get_panda_status.json", GetHomeChargerStatusResponse.class, mDelegate.getHomeChargerStatus(requestBody), loadResponseFromJunitTestAsset);
	}

	@Override
	public Call<GetHomeChargersResponse> getHomeChargers(@Body GetHomeChargersRequestBody requestBody)
	{
		return CP4113Mock.mock("get_pandas.json", GetHomeChargersResponse.class, mDelegate.getHomeChargers(requestBody), loadResponseFromJunitTestAsset);
	}

	public static class CP4113Mock
	{
		/**
		 * Only execute is overridden; the other Call methods come from MockCall, which receives
		 * the real call.
		 */
		public static <T> Call<T> mock(final String filename, final Class<T> objClass, Call<T> call, final boolean loadResponseFromJunitTestAsset)
		{
			return new MockCall<T>(call)
			{
				@Override
				public Response<T> execute() throws IOException
				{
					// The cp-4113/ prefix is added here, so callers pass only the bare file name.
					return execute("cp-4113/" + filename, CP4113MockService.GSON, objClass, loadResponseFromJunitTestAsset);
				}
			};
		}
	}
}
