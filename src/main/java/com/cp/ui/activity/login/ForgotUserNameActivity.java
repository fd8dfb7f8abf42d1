/*
 * Forgot-username variant of the shared form. It uses the email-only input and sends the typed
 * email as a forgot-username request. It passes the base class callback straight to the request,
 * so success and error handling stay in ForgotSomethingActivity. The bus handlers re-check the
 * submit button on each edit or validation event.
 */
package com.cp.ui.activity.login;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.account.forgetUser.ForgotUserNameRequest;
import com.dradaza.network.account.forgetUser.ForgotUsernameRequestBody;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.coulombtech.R;
import com.cp.ui.view.edittext.ValidatableEditText;
import com.squareup.otto.Subscribe;

public class ForgotUserNameActivity extends ForgotSomethingActivity
{
	/**
	 * All texts are fixed here: the username description, the submit label, the back-to-log-in
	 * button and the username confirmation.
	 */
	public static void startActivity(@NonNull Activity activity, int requestCode, @NonNull String email)
	{
		startActivity(activity, requestCode, ForgotUserNameActivity.class, email, R.string.forgot_username_description,
				R.string.submit, R.string.back_to_log_in, R.string.forgot_username_confirmation);
	}


	/**
	 *
	 * @return api field to display error for
	 */
	@Override
	public String getInputViewApiField()
	{
		// Server errors on the "email" field are shown on the input rather than as a toast.
		return "email";
	}


	@Override
	public FormInputType getFormInputType()
	{
		return FormInputType.FORM_INPUT_TYPE_EMAIL;
	}


	/**
	 * Each of these handlers only refreshes the submit button's enabled state.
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
		// The callback from the base class handles both outcomes, including the RESULT_OK data and
		// the switch to confirmation.
		ForgotUserNameRequest request = new ForgotUserNameRequest(new ForgotUsernameRequestBody(inputText));
		request.makeAsync(callback);
	}
}
