/*
 * Password-reset screen built on the shared forgot-something form. It takes a single
 * email-or-username field and posts it as a reset-password request. On success it returns the
 * typed text as RESULT_OK data and swaps to the confirmation view. The bus handlers re-check the
 * submit button whenever the field's content or validation changes. Server errors tied to the
 * "email_or_username" field are shown on the input, and any other failure shows a generic
 * network-error toast.
 */
package com.cp.ui.activity.login;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.account.resetPassword.ResetPasswordRequest;
import com.dradaza.network.account.resetPassword.ResetPasswordRequestParams;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.coulombtech.R;
import com.cp.ui.view.edittext.Validatable;
import com.cp.ui.view.edittext.ValidatableEditText;
import com.cp.util.ToastUtil;
import com.squareup.otto.Subscribe;

public class ForgotPwdActivity extends ForgotSomethingActivity
{
	/**
	 * Launches for a result, so the caller gets its requestCode back, and on success the returned
	 * Intent carries the submitted text under EXTRA_INPUT_TEXT. The caller chooses only the
	 * confirmation button label; the description, form button and confirmation texts are fixed
	 * here.
	 */
	public static void startActivityForResult(@NonNull Activity activity, int requestCode,
											  @Nullable String emailOrUsername, int confirmationButtonTextResourceId)
	{
		startActivity(activity, requestCode, ForgotPwdActivity.class, emailOrUsername, R.string.forgot_password_description,
				R.string.reset_password, confirmationButtonTextResourceId, R.string.forgot_password_confirmation);
	}


	/**
	 * @return api field to display error for
	 */
	@Override
	public String getInputViewApiField()
	{
		// Compared with NetworkErrorCP.getErrorField() in the failure path, and only an exact
		// match marks the input invalid.
		return "email_or_username";
	}


	@Override
	public FormInputType getFormInputType()
	{
		// Makes getInputView() return the email-or-username field, so that view is the one shown,
		// validated and read on submit.
		return FormInputType.FORM_INPUT_TYPE_EMAIL_OR_USERNAME;
	}


	/**
	 * Each of these four handlers only recomputes whether submit is enabled, so the button follows
	 * typing, clearing and both validation passes.
	 */
	@Subscribe
	public void onEditTextPopulated(ValidatableEditText.PopulatedEvent populatedEvent)
	{
		updateButtonEnabledState();
	}


	@Subscribe
	public void onEditTextCleared(ValidatableEditText.ClearedEvent clearedEvent)
	{
		updateButtonEnabledState();
	}


	@Subscribe
	public void onClientSideValidationCompleted(ValidatableEditText.ClientSideValidationCompletedEvent validationCompletedEvent)
	{
		updateButtonEnabledState();
	}


	@Subscribe
	public void onServerSideValidationCompleted(ValidatableEditText.ServerSideValidationCompletedEvent validationCompletedEvent)
	{
		updateButtonEnabledState();
	}


	@Override
	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
	{
		showPushNotificationAsDialog(this, event.message);
	}


	@Override
	public void submitData(final String inputText, final NetworkCallbackCP<Void> callback)
	{
		ResetPasswordRequestParams params = new ResetPasswordRequestParams(inputText);
		ResetPasswordRequest request = new ResetPasswordRequest(params);
		request.makeAsync(new NetworkCallbackCP<Void>()
		{
			@Override
			public void success(Void data)
			{
				// The response can arrive after the user has left, and this guard keeps a
				// finishing or destroyed activity from touching its views or result.
				if (!isFinishing() && !mDestroyed)
				{
					hideProgressIndicator();
					Intent data2 = new Intent();
					data2.putExtra(EXTRA_INPUT_TEXT, inputText);
					setResult(Activity.RESULT_OK, data2);
					setState(State.STATE_CONFIRMATION);
				}
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				if (!isFinishing() && !mDestroyed)
				{
					hideProgressIndicator();
					updateButtonEnabledState();
					// For example, an API error whose field is "email_or_username" shows its
					// message under the input, while a timeout or an error on another field falls
					// through to the toast.
					if (error.hasApiError() && getInputViewApiField().equals(error.getErrorField()))
					{
						((Validatable) getInputView()).setInvalid(error.getMessage());
					}
					else
					{
						ToastUtil.showNetworkError(ForgotPwdActivity.this);
					}
				}
			}
		});
	}
}
