/*
 * Holds the list of the user's home charger device ids and starts the request that fetches them.
 * getAsync builds and sends the request asynchronously. On success it records in analytics whether
 * a charger exists and then passes the response to the optional listener; a failure goes straight
 * to the listener. getDeviceId supplies the first id, or -1, and the analytics step uses it.
 */
package com.dradaza.network.data.php;

import androidx.annotation.NonNull;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.php.gethomecharger.GetHomeChargerRequest;
import com.dradaza.network.php.gethomecharger.GetHomeChargersRequestBody;

public class GetHomeChargersResponse
{
	public class GetHomeChargers
	{
		public boolean status;
		public String message;
		public long[] deviceIds;
	}

	public GetHomeChargers getPandas;

	public static GetHomeChargerRequest getAsync(final NetworkCallbackCP<GetHomeChargersResponse> listener)
	{
		GetHomeChargersRequestBody body = new GetHomeChargersRequestBody();
		GetHomeChargerRequest request = new GetHomeChargerRequest(body);
		request.makeAsync(new NetworkCallbackCP<GetHomeChargersResponse>()
		{
			@Override
			public void success(GetHomeChargersResponse response)
			{
				// The analytics flag is set before the listener runs, even when the listener is
				// null. A -1 result from getDeviceId records false.
				AnalyticsWrapper.mMainInstance.setUserHomeCharger(response.getDeviceId() != -1);
				if (listener != null)
				{
					listener.success(response);
				}
			}

			@Override
			public void failure(@NonNull NetworkErrorCP error)
			{
				if (listener != null)
				{
					listener.failure(error);
				}
			}
		});
		return request;
	}

	/**
	 * Returns the first device id, or -1 if there is none
	 */
	public long getDeviceId()
	{
		long[] deviceIds = getPandas == null ? null : getPandas.deviceIds;
		// For example, ids {42, 7} give 42, while a null wrapper, a null array or an empty array
		// give -1.
		return (deviceIds == null || deviceIds.length == 0) ? -1 : deviceIds[0];
	}
}
