package com.dradaza.network.base.callback;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An extension to the Retrofit2 Callback interface which includes additional methods
 * which are called post deserialization and includes response headers to both the success and failure lambdas
 * The approach here is instead of using the Retrofit2 Callback interface directly we adapt via {@link NetworkCallbackWithResponseHeadersCP#createRetrofitCallback}
 * to our own callback implementation.
 */
public abstract class NetworkCallbackWithResponseHeadersCP<T>
{
	@NonNull
	public static <T> Callback<T> createRetrofitCallback(@NonNull NetworkCallbackWithResponseHeadersCP<T> networkCallbackCP)
	{
		return new ApiDelegateCallbackLibWithResponseHeaders<>(networkCallbackCP);
	}

	public abstract void success(T response, Map<String, String> mapFromResponseHeader);
	/**
	 * mapFromResponseHeader is null when no response was received, so implementations must check
	 * it.
	 */
	public abstract void failure(@NonNull NetworkErrorCP networkErrorCP, Map<String, String> mapFromResponseHeader);
	
	// Converts a NetworkCallbackWithResponseHeadersCP into a retrofit Callback
	public static class ApiDelegateCallbackLibWithResponseHeaders<T> extends ApiCallbackLibWithResponseHeaders<T>
	{
		private final NetworkCallbackWithResponseHeadersCP<T> networkCallbackWithResponseHeadersCP;
		
		public ApiDelegateCallbackLibWithResponseHeaders(NetworkCallbackWithResponseHeadersCP<T> networkCallbackWithResponseHeadersCP)
		{
			this.networkCallbackWithResponseHeadersCP = networkCallbackWithResponseHeadersCP;
		}
		
		@Override
		public void success(T response, Map<String, String> mapFromResponseHeader)
		{
			networkCallbackWithResponseHeadersCP.success(response, mapFromResponseHeader);
		}
		
		@Override
		public void failure(@NonNull NetworkErrorCP networkErrorCP, Map<String, String> mapFromResponseHeader)
		{
			networkCallbackWithResponseHeadersCP.failure(networkErrorCP, mapFromResponseHeader);
		}
	}

	// Inherits from Retrofit.Callback but with extra methods
	public static abstract class ApiCallbackLibWithResponseHeaders<T> extends NetworkCallbackWithResponseHeadersCP<T> implements Callback<T>
	{
		@SuppressWarnings("UnusedParameters")
		public void success(Call<T> call, T response, Map<String, String> headers)
		{
			success(response, headers);
		}
		
		public void failure(Call<T> call, NetworkErrorCP networkErrorCP, Map<String, String> headers)
		{
			// Every failure is logged against its call before the caller is notified.
			networkErrorCP.log(call);
			failure(networkErrorCP, headers);
		}

		/**
		 * Builds a name-to-value map of the response headers. Names keep the server's case. If a
		 * name repeats, only its last value is kept. Empty names are skipped.
		 */
		private Map<String, String> getHeaders(Response<T> response)
		{
			Headers headers = response.headers();
			Map<String,String> map = new HashMap<>();

			for (int i = 0, size = headers.size(); i < size; i++) {
				String key = headers.name(i);
				String value = headers.value(i);
				if (!TextUtils.isEmpty(key)) {
					map.put(key, value);
				}
			}
			return map;
		}

		@Override
		public void onResponse(Call<T> call, Response<T> response)
		{
			if(response == null)
			{
				// With no response there are no headers, so null is passed rather than an empty
				// map.
				failure(call, NetworkErrorCP.nullResponse(), null);
			}
			else if(response.isSuccessful())
			{
				success(call, response.body(), getHeaders(response));
			}
			else
			{
				// Error responses pass their headers too, so failure handlers can read them.
				failure(call, NetworkErrorCP.fromResponse(response), getHeaders(response));
			}
		}

		@Override
		public void onFailure(Call<T> call, Throwable t)
		{
			// The call never produced a response, so the header map is null.
			failure(call, NetworkErrorCP.connectionIO(t), null);
		}
	}
}
