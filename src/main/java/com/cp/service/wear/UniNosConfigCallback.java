/*
 * Resumes a charging-session start after the global config has been refetched. On success it
 * checks that the response holds a non-empty driver BFF endpoint value and, if so, calls
 * startChargingSession on the stored listener with the stored session info. Any other outcome is
 * logged and reported through CrashLog.
 */
package com.cp.service.wear;

import android.text.TextUtils;

import com.dradaza.core.data.globalconfig.UniNosResponse;
import com.cp.util.CrashLog;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.session.ChargingSessionInfo;
import com.cp.util.log.Log;

public class UniNosConfigCallback extends NetworkCallbackCP<UniNosResponse>
{
	private final ChargingSessionListener listener;
	private final ChargingSessionInfo info;

	public UniNosConfigCallback(ChargingSessionListener listener, ChargingSessionInfo info)
	{
		this.listener = listener;
		this.info = info;
	}

	@Override
	public void success(UniNosResponse uniNosResponse)
	{
		Log.d("WearablesManager", "Success in fetching UniNosResponse");
		// A non-empty DRIVER_BFF_API endpoint in the refetched config means session details can be requested.
		if (uniNosResponse != null && uniNosResponse.endPoints != null && uniNosResponse.endPoints.driver_bff_endpoint != null
				&& !TextUtils.isEmpty(uniNosResponse.endPoints.driver_bff_endpoint.value))
		{
			listener.startChargingSession(info);
		}
		else
		{
			// UNI_NOS is invalid
			CrashLog.log("Invalid DRIVER_BFF_API", "UniNosResponse is null on success callback, due to missing or incorrect global configuration response.");
		}
	}

	@Override
	public void failure(NetworkErrorCP networkErrorCP)
	{
		// The error is both logged and sent to CrashLog; nothing here retries the fetch, so the
		// session start is dropped.
		Log.e("WearablesManager", "Failure in fetching UniNosResponse: " + networkErrorCP);
		CrashLog.log("WearablesManager", "Failure in fetching UniNosResponse: " + networkErrorCP );
	}
}
