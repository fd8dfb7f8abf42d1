package com.cp.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cp.data.OnSaveUserAgreementCompletedListener;
import com.cp.network.Result;
import com.dradaza.core.data.UserAgreementAcceptanceModel;
import com.dradaza.network.account.login.SaveUserAgreementAcceptanceRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;

public class UserAgreementUtil
{
	public static final String ACTION_ACCEPT = "ACCEPT";

	/**
	 * Sends the user's decision on a user agreement to the server. An acceptance not yet kept on
	 * the device is kept first, so it is sent again on the next launch even if this call fails.
	 * The listener, when given, hears of every outcome, including a request that could not be
	 * sent.
	 */
	public static void saveUserAgreementAcceptance(@NonNull UserAgreementAcceptanceModel userAgreementAcceptanceModel,
			@Nullable final OnSaveUserAgreementCompletedListener listener)
	{
		if (!userAgreementAcceptanceModel.wasLocallySaved() && ACTION_ACCEPT.equals(userAgreementAcceptanceModel.getAction()))
		{
			CPNetworkSharedPrefs.saveAcceptedUserAgreement(userAgreementAcceptanceModel);
		}

		boolean sent = new SaveUserAgreementAcceptanceRequest(userAgreementAcceptanceModel).makeAsync(new NetworkCallbackCP<Void>()
		{
			@Override
			public void success(Void response)
			{
				if (listener != null)
				{
					listener.onSaveUserAgreementCompleted(new Result());
				}
			}

			@Override
			public void failure(@NonNull NetworkErrorCP networkErrorCP)
			{
				if (listener != null)
				{
					listener.onSaveUserAgreementCompleted(new Result(networkErrorCP));
				}
			}
		});

		if (!sent && listener != null)
		{
			listener.onSaveUserAgreementCompleted(new Result(NetworkErrorCP.connectionIO(null /* cause */)));
		}
	}
}
