/*
 * Sends the ForgotUsernameRequestBody held since construction to the forgot-username endpoint. The
 * call's result type is Void, so no response body is read.
 */
package com.dradaza.network.account.forgetUser;

import androidx.annotation.NonNull;

import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class ForgotUserNameRequest extends BaseAccountsRequest<Void>
{
	@NonNull
	private ForgotUsernameRequestBody mForgotUsernameRequestParams;

	public ForgotUserNameRequest(@NonNull ForgotUsernameRequestBody forgotUsernameRequestParams)
	{
		mForgotUsernameRequestParams = forgotUsernameRequestParams;
	}

	@NonNull
	@Override
	public Call<Void> getCall()
	{
		return getService().get().forgotUsername(mForgotUsernameRequestParams);
	}
}
