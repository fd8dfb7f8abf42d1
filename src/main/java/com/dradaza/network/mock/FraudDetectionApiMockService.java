/*
 * Mock FraudDetectionApiService built around a delegate and a flag for junit test assets. Its
 * static helper wraps a real Call in a MockCall whose execute parses a named JSON file with GSON2.
 */
package com.dradaza.network.mock;

import com.dradaza.core.util.GsonManager;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.account.fraudDetection.PaymentOptionResponse;
import com.dradaza.network.base.adapters.BooleanAdapter;
import com.dradaza.network.fraudDetection.FraudDetectionApiService;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class FraudDetectionApiMockService implements FraudDetectionApiService
{
	static Gson GSON = GsonManager.createGson(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES, CPNetwork.instance.utility().currentVersion());
	/**
	 * IDENTITY naming, so JSON keys must equal the Java field names.
	 */
	static Gson GSON2 = GsonManager.createGson(FieldNamingPolicy.IDENTITY, CPNetwork.instance.utility().currentVersion());

	private boolean loadResponseFromJunitTestAsset = false;

	private FraudDetectionApiService mDelegate;
	private Gson gatewayGsonWithTypeAdapters = new GsonBuilder().setVersion(CPNetwork.instance.utility().currentVersion()).setFieldNamingPolicy(
			FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).registerTypeAdapter(boolean.class, new BooleanAdapter()).create();

	public FraudDetectionApiMockService(FraudDetectionApiService delegate)
	{
		mDelegate = delegate;
	}

	/**
	 * The one-argument constructor keeps the junit-asset flag false.
	 */
	public FraudDetectionApiMockService(FraudDetectionApiService delegate, boolean loadResponseFromJunitTestAsset)
	{
		mDelegate = delegate;
		this.loadResponseFromJunitTestAsset = loadResponseFromJunitTestAsset;
	}

	@Override
	public Call<PaymentOptionResponse> getAvailablePaymentOptions(long stationId)
	{
		return null;
	}

	public static class FraudDetectionApiMock
	{
		/**
		 * The file name is passed to execute as given, with no folder prefix, unlike the CP4113
		 * helper.
		 */
		public static <T> Call<T> mock(final String filename, final Class<T> objClass, Call<T> call, final boolean loadResponseFromJunitTestAsset)
		{
			return new MockCall<T>(call)
			{
				@Override
				public Response<T> execute() throws IOException
				{
					return execute(filename, FraudDetectionApiMockService.GSON2, objClass, loadResponseFromJunitTestAsset);
				}
			};
		}
	}
}
