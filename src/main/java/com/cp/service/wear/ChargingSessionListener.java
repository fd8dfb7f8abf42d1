/*
 * Reacts to UserSession charging-session events and, when a session starts, requests that
 * session's details from the driver BFF. If the DRIVER_BFF_API base URL is already valid, the
 * request goes out at once. Otherwise the global config is fetched again, and a
 * UniNosConfigCallback holding this listener and the session info calls startChargingSession back.
 * The other events are only logged.
 */
package com.cp.service.wear;

import com.dradaza.core.data.globalconfig.UniNosResponse;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.base.request.ApiServiceType;
import com.dradaza.network.data.account.WaitlistPlaceInLine;
import com.dradaza.network.data.session.ChargingSessionInfo;
import com.dradaza.network.data.session.UserStatus;
import com.dradaza.network.driverbff.GetSessionDetailsApiRequest;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusRequestParams;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponseCallback;
import com.dradaza.network.uninos.GlobalConfigRequestManager;
import com.dradaza.network.uninos.UniNosRequestParams;
import com.cp.session.Session;
import com.cp.session.UserSession;
import com.cp.util.log.Log;

public class ChargingSessionListener implements UserSession.SessionListener
{
	@Override
	public void onChargingSessionStarted(ChargingSessionInfo chargingSessionInfo)
	{
		Log.d("WearablesManager", "onChargingSessionStarted.. ");
		// Checking the base URL first keeps the details request from going to an unset host; the
		// refetch path ends in the same startChargingSession call.
		if (ApiServiceType.isBaseUrlValid(ApiServiceType.DRIVER_BFF_API))
		{
			Log.d("WearablesManager", "Base url is valid, call user status Api");
			startChargingSession(chargingSessionInfo);
		}
		else
		{
			refetchUniNosConfig(new UniNosConfigCallback(this, chargingSessionInfo));
		}
	}

	@Override
	public void onChargingSessionEnded()
	{
		Log.d("WearablesManager", "Charging Session ended.. ");
	}

	@Override
	public void onUserStatusResponseReceived(UserStatus userStatus)
	{
		Log.d("WearablesManager", "onUserStatusResponseReceived.. in WearableMessageService class");
	}

	@Override
	public void onWaitlistPlaceInLineRetrieved(WaitlistPlaceInLine placeInLine)
	{
		Log.d("WearablesManager", "onWaitlistPlaceInLineRetrieved.. in WearableMessageService class");
	}

	public final void startChargingSession(ChargingSessionInfo chargingSessionInfo)
	{
		Log.d("WearablesManager", "Charging Session started by Wear Tap.. with session ID " + chargingSessionInfo.sessionId);
		// A sessionId of 0 means there is no session to look up, so no request is made and only
		// the line above is logged.
		if (chargingSessionInfo.sessionId != 0)
		{
			ChargingStatusRequestParams chargingStatusRequestParams = new ChargingStatusRequestParams(chargingSessionInfo.sessionId);
			GetSessionDetailsApiRequest getSessionDetailsApiRequest = new GetSessionDetailsApiRequest(chargingSessionInfo.sessionId, chargingStatusRequestParams);
			getSessionDetailsApiRequest.makeAsync(new ChargingStatusResponseCallback(true));
		}
	}

	public final void refetchUniNosConfig(NetworkCallbackCP callback)
	{
		String activeUsername = Session.getActiveUsername();
		// The user name may be null, so it is replaced with an empty string before it goes into
		// the request parameters.
		if (activeUsername == null)
		{
			activeUsername = "";
		}

		UniNosRequestParams uniNosRequestParams = new UniNosRequestParams("", activeUsername, null, 0, 0, null, "");
		GlobalConfigRequestManager.getInstance().fetchUniNosResponse(uniNosRequestParams, new NetworkCallbackCP<UniNosResponse>()
		{
			@Override
			public void success(UniNosResponse uniNosResponse)
			{
				// A null response reaches neither success nor failure of the caller's callback, so
				// the session-start flow stops here with only a log line.
				if (uniNosResponse != null)
				{
					callback.success(uniNosResponse);
				}
				else
				{
					Log.d("WearablesManager", "Global config response is null");
				}
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				Log.e("WearablesManager", "Failed to refetch Global config");
				callback.failure(error);
			}
		});
	}
}
