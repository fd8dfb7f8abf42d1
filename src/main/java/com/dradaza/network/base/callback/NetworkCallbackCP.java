package com.dradaza.network.base.callback;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.dradaza.core.analytics.AnalyticsWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An extension to the Retrofit2 Callback interface which includes additional methods
 * which are called post deserialization.  The approach here is instead of using the
 * Retrofit2 Callback interface directly we adapt via {@link NetworkCallbackCP#createRetrofitCallback}
 * to our own callback implementation.
 */
public abstract class NetworkCallbackCP<T>
{
	@NonNull
	public static <T> Callback<T> createRetrofitCallback(@NonNull NetworkCallbackCP<T> networkCallbackCP)
	{
		// The returned Callback forwards each result to the given object's success or failure.
		return new ApiDelegateCallback<>(networkCallbackCP);
	}
	
	public abstract void success(T response);
	public abstract void failure(@NonNull NetworkErrorCP networkErrorCP);
	
	// Converts a NetworkCallbackCP into a retrofit Callback
	public static class ApiDelegateCallback<T> extends ApiCallback<T>
	{
		private final NetworkCallbackCP<T> networkCallbackCP;
		
		public ApiDelegateCallback(NetworkCallbackCP<T> networkCallbackCP)
		{
			this.networkCallbackCP = networkCallbackCP;
		}
		
		@Override
		public void success(T response)
		{
			networkCallbackCP.success(response);
		}
		
		@Override
		public void failure(@NonNull NetworkErrorCP networkErrorCP)
		{
			networkCallbackCP.failure(networkErrorCP);
		}
	}

	// Inherits from Retrofit.Callback but with extra methods
	public static abstract class ApiCallback<T> extends NetworkCallbackCP<T> implements Callback<T>
	{
		@SuppressWarnings("UnusedParameters")
		public void success(Call<T> call, T response)
		{
			success(response);
		}
		
		/**
		 * Every failure is logged against its call before the caller is notified.
		 */
		public void failure(Call<T> call, NetworkErrorCP networkErrorCP)
		{
			networkErrorCP.log(call);
			failure(networkErrorCP);
		}

		@Override
		public void onResponse(Call<T> call, Response<T> response)
		{
			// A null response is turned into a failure rather than a NullPointerException.
			if(response == null)
			{
				failure(call, NetworkErrorCP.nullResponse());
			}
			else if(response.isSuccessful())
			{
				// The body can be null on a successful response, for example with HTTP 204.
				success(call, response.body());
			}
			else
			{
				NetworkErrorCP networkErrorCP = NetworkErrorCP.fromResponse(response);
				failure(call, networkErrorCP);

				// Tracking runs only after the caller's failure callback has returned. If the
				// callback throws, the block is not tracked.
				if (networkErrorCP.isCloudFlareBlock())
				{
					Pair<String, String> ipCountryPair = NetworkErrorCP.getIPAddress(networkErrorCP.getMessage());
					String ipAddress = ipCountryPair.first;
					String country = ipCountryPair.second;
					AnalyticsWrapper.mMainInstance.getInstance().trackCloudflareBlock(networkErrorCP.getHttpResponseCode(), call.request().url().toString(), ipAddress, country);
				}
			}
		}
		
		@Override
		public void onFailure(Call<T> call, Throwable t)
		{
			// Transport errors and exceptions raised while running the call both arrive here as a
			// connection failure.
			failure(call, NetworkErrorCP.connectionIO(t));
		}
	}
}
