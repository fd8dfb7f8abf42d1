/*
 * Receives the outcome of the user update sent after validation: success shows the message in a
 * one-button dialog whose button finishes the activity with the stored intent; failure shows the
 * error.
 */
package com.cp.ui.activity.payment;

import android.content.Intent;

import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;

class PromoResultCallback extends NetworkCallbackCP<Void>
{
	final PromoCodeActivity activity;
	final String message;
	final Intent intent;

	public PromoResultCallback(PromoCodeActivity activity, String message, Intent intent)
	{
		this.activity = activity;
		this.message = message;
		this.intent = intent;
	}

	@Override
	public void success(Void data)
	{
		DialogUtil.getAlertDialogWithPositiveBtnOnly(activity, "", message, new FinishOnClickListener(this)).show();
	}

	@Override
	public void failure(NetworkErrorCP error)
	{
		// On failure the activity stays open and keeps its validated response.
		PromoCodeActivity.hideProgressAfterError(activity);
		activity.showOkDialog(error.getMessage());
	}
}
