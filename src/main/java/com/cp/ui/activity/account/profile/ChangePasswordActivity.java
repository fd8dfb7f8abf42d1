/*
 * Runs a password form in two modes chosen by an intent extra: changing the password, or only
 * verifying the current one and returning a token. The save button first asks the MFA wrapper to
 * send a code. If MFA is not required, ChangePasswordMfaCallback submits the form; a RESULT_OK for
 * the phone-number MFA request code submits too. submitData sends either a validate-token or a
 * change-password request. Failures go through handleRequestError to a field error, a dialog or a
 * toast. Otto events keep the save button and menu item enabled state in step with field
 * validation.
 */
package com.cp.ui.activity.account.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.account.changePassword.ChangePasswordRequest;
import com.dradaza.network.account.changePassword.ChangePasswordRequestParams;
import com.dradaza.network.account.resetPassword.ResetPasswordRequest;
import com.dradaza.network.account.resetPassword.ResetPasswordRequestParams;
import com.dradaza.network.account.validateToken.ValidateTokenRequest;
import com.dradaza.network.account.validateToken.ValidateTokenRequestParams;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.account.ValidateTokenResponse;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.ui.activity.common.FormActivity;
import com.cp.ui.activity.login.PhoneNumberCodeMFAValidateActivity;
import com.cp.ui.view.edittext.PasswordEditText;
import com.cp.ui.view.edittext.ValidatableEditText;
import com.cp.util.ToastUtil;
import com.squareup.otto.Subscribe;

public class ChangePasswordActivity extends FormActivity
{
	public static final String TAG = ChangePasswordActivity.class.getName();

	public PasswordEditText currentPasswordField;
	public PasswordEditText newPasswordField;
	public Button saveButton;

	/**
	 * Read once in onCreate. It decides which fields show, which request submitData sends, and
	 * whether the save button or the menu item is the visible submit control.
	 */
	public boolean verifyOnly;

	@Override
	public int getMainLayout()
	{
		return R.layout.change_password_activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		verifyOnly = false;
		Intent data = getIntent();
		if (data != null)
		{
			// Defaults to false when the extra is absent or there is no intent.
			verifyOnly = data.getBooleanExtra("extra_verify_password", false);
		}

		// Initialize field views.
		currentPasswordField = findViewById(R.id.EditText_currentPassword);

		newPasswordField = findViewById(R.id.EditText_newPassword);
		if (verifyOnly)
		{
			newPasswordField.setVisibility(View.GONE);
		}

		// Save button.
		saveButton = findViewById(R.id.Button_Save);
		// The button does not submit directly. It starts the MFA step, and submission follows from
		// its callback or activity result.
		saveButton.setOnClickListener(view -> startMfaVerification(view));

		// Forgot Password text.
		View forgotPasswordTextView = findViewById(R.id.TextView_forgotPassword);
		bindForgotPasswordClick(forgotPasswordTextView);

		// Register views and inject validators for them.
		if (verifyOnly)
		{
			registerInteractableViews(currentPasswordField, forgotPasswordTextView);
			registerRequiredViews(currentPasswordField);
		}
		else
		{
			registerInteractableViews(currentPasswordField, newPasswordField, forgotPasswordTextView);
			registerValidatableViews(newPasswordField);
			registerRequiredViews(currentPasswordField, newPasswordField);
		}
		currentPasswordField.removeServerSideValidator();

		// Disable the save button until the form is valid.
		updateSaveButtonState();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.save, menu);
		// In verify mode the toolbar menu item replaces the save button as the submit control, and
		// the title changes.
		if (verifyOnly)
		{
			setTitle(R.string.change_password_verify_title);
			saveButton.setVisibility(View.GONE);
		}
		else
		{
			saveButton.setVisibility(View.VISIBLE);
		}
		return true;
	}

	@Subscribe
	public void onClientSideValidationCompleted(final ValidatableEditText.ClientSideValidationCompletedEvent event)
	{
		// Invalidating the menu re-runs onPrepareOptionsMenu, so the menu item's enabled state
		// tracks the form together with the save button.
		supportInvalidateOptionsMenu();
		updateSaveButtonState();
	}

	@Subscribe
	public void onEditTextCleared(final ValidatableEditText.ClearedEvent event)
	{
		supportInvalidateOptionsMenu();
		updateSaveButtonState();
	}

	@Subscribe
	public void onEditTextPopulated(final ValidatableEditText.PopulatedEvent event)
	{
		supportInvalidateOptionsMenu();
		updateSaveButtonState();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		// The menu item submits straight away, without the MFA step the save button starts.
		if (item.getItemId() == R.id.menu_save)
		{
			onSubmitClick();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu)
	{
		final MenuItem item = menu.findItem(R.id.menu_save);

		final boolean enabled = shouldSubmitBeEnabled();
		if (item != null)
		{
			setMenuItemTextColorForLightThemeToolBar(item);
		}
		item.setEnabled(enabled);

		// The menu item is shown, titled as done, only in verify mode. In change mode it is
		// hidden.
		if (verifyOnly)
		{
			item.setVisible(true);
			item.setTitle(R.string.change_password_verify_menu_done);
		}
		else
		{
			item.setVisible(false);
		}

		return true;
	}

	@Subscribe
	public void onServerSideValidationCompleted(final ValidatableEditText.ServerSideValidationCompletedEvent event)
	{
		supportInvalidateOptionsMenu();
		updateSaveButtonState();
	}

	@Subscribe
	public void onShowPushNotificationEvent(final CPMessageHelper.ShowPushNotificationEvent event)
	{
		showPushNotificationAsDialog(this, event.message);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_OK for the MFA validation request code resubmits the form. Other request
		// codes go to the base class.
		if (PhoneNumberCodeMFAValidateActivity.REQUEST_PHONE_NUMBER_MFA_VALIDATE == requestCode)
		{
			if (Activity.RESULT_OK == resultCode)
			{
				onSubmitClick();
			}
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void submitData()
	{
		// Progress is shown and both submit controls are refreshed before either request starts.
		showProgressIndicator();
		supportInvalidateOptionsMenu();
		updateSaveButtonState();

		final String currentPassword = currentPasswordField.getString();

		if (verifyOnly)
		{
			ValidateTokenRequestParams params = new ValidateTokenRequestParams(currentPassword);
			ValidateTokenRequest changePasswordRequest = new ValidateTokenRequest(params);
			changePasswordRequest.makeAsync(new NetworkCallbackCP<ValidateTokenResponse>()
			{
				@Override
				public void success(final ValidateTokenResponse obj)
				{
					handleTokenResponse(obj);
				}

				private void handleTokenResponse(ValidateTokenResponse obj)
				{
					Intent intent = new Intent();
					// The validated token goes back to the caller under this extra, with
					// RESULT_OK.
					intent.putExtra("extra_verify_password_token", obj.token);
					setResult(RESULT_OK, intent);
					finish();
				}

				@Override
				public void failure(final NetworkErrorCP error)
				{
					// On failure the progress is hidden, the error is applied, and then the save
					// button is refreshed.
					dismissProgressAfterVerify(ChangePasswordActivity.this);
					supportInvalidateOptionsMenu();
					handleFailure(ChangePasswordActivity.this, error);
					refreshSaveButtonState(ChangePasswordActivity.this);
				}


			});
		}
		else
		{
			updateSaveButtonState();

			// Submit the change password request.
			final String newPassword = newPasswordField.getString();
			ChangePasswordRequestParams params = new ChangePasswordRequestParams(currentPassword, newPassword);
			new ChangePasswordRequest(params).makeAsync(new NetworkCallbackCP<Void>()
			{
				@Override
				public void success(final Void obj)
				{
					// After the toast the activity finishes and then calls onLogoutConfirm with
					// true.
					refreshSaveButtonState(ChangePasswordActivity.this);
					Toast.makeText(ChangePasswordActivity.this, R.string.password_changed, Toast.LENGTH_SHORT).show();
					finish();

					onLogoutConfirm(true);
				}

				@Override
				public void failure(final NetworkErrorCP error)
				{
					dismissProgressAfterChange(ChangePasswordActivity.this);
					refreshSaveButtonState(ChangePasswordActivity.this);

					supportInvalidateOptionsMenu();

					handleFailure(ChangePasswordActivity.this, error);
				}
			});
		}
	}

	public static void handleFailure(ChangePasswordActivity activity, Exception cause)
	{
		activity.handleRequestError(cause);
	}

	public static void refreshSaveButtonState(ChangePasswordActivity activity)
	{
		activity.updateSaveButtonState();
	}
	public static void dismissProgressAfterChange(ChangePasswordActivity activity)
	{
		activity.hideProgressIndicator();
	}

	public static void dismissProgressAfterVerify(ChangePasswordActivity activity)
	{
		activity.hideProgressIndicator();
	}

	public static void requestPasswordReset(ChangePasswordActivity activity)
	{
		activity.sendPasswordResetEmail();
	}

	/**
	 * Requests a reset for the active username. Both callbacks touch the UI only while the
	 * activity is neither finishing nor destroyed.
	 */
	public void sendPasswordResetEmail()
	{
		showProgressIndicator();
		new ResetPasswordRequest(new ResetPasswordRequestParams(Session.getActiveUsername())).makeAsync(new NetworkCallbackCP<Void>()
		{
			@Override
			public void success(Void obj)
			{
				if (!ChangePasswordActivity.this.isFinishing() && !ChangePasswordActivity.isActivityDestroyedCheck
				  (ChangePasswordActivity.this))
				{
					dismissProgress(ChangePasswordActivity.this);

					DialogUtil.getAlertDialogWithPositiveBtnOnly(ChangePasswordActivity.this,
					  ChangePasswordActivity.this.getString(R.string.forgot_password_check_email_title),
					  ChangePasswordActivity.this.getString(R.string.forgot_password_check_email_desc, Session.getActiveUserEmail
						())
					  , (dialog, which) -> {
							dialog.dismiss();
							// Confirming the check-email dialog also closes this screen.
							ChangePasswordActivity.this.finish();
						}).show();
				}
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				if (!ChangePasswordActivity.this.isFinishing() && !ChangePasswordActivity.isActivityDestroyed2(ChangePasswordActivity.this))
				{
					dismissProgressAfterReset(ChangePasswordActivity.this);
					// Show the API's message when there is one, else a generic network error
					if (error.hasApiError() && !error.getMessage().isEmpty())
					{
						ToastUtil.showMessage(ChangePasswordActivity.this, error.getMessage());
					}
					else
					{
						ToastUtil.showNetworkError(ChangePasswordActivity.this);
					}
				}
			}
		});
	}

	public static void dismissProgress(ChangePasswordActivity activity)
	{
		activity.hideProgressIndicator();
	}

	/**
	 * Returns the same mDestroyed flag as isActivityDestroyedCheck.
	 */
	public static boolean isActivityDestroyed2(ChangePasswordActivity activity)
	{
		return activity.mDestroyed;
	}

	public static boolean isActivityDestroyedCheck(ChangePasswordActivity activity)
	{
		return activity.mDestroyed;
	}

	public static String getTag()
	{
		return TAG;
	}
	public static void dismissProgressAfterReset(ChangePasswordActivity activity)
	{
		activity.hideProgressIndicator();
	}

	/**
	 * Entry point used by ChangePasswordMfaCallback when no MFA code is needed.
	 */
	public static void triggerSubmit(ChangePasswordActivity activity)
	{
		activity.onSubmitClick();
	}

	public static Intent createIntent(@NonNull Context context)
	{
		return new Intent(context, ChangePasswordActivity.class);
	}

	public void bindForgotPasswordClick(@NonNull View forgotPasswordTextView)
	{
		forgotPasswordTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				requestPasswordReset(ChangePasswordActivity.this);
			}
		});
	}

	public void startMfaVerification(@NonNull View saveButton)
	{
		// Sends the MFA code for the "password_change" action. The callback decides whether to
		// submit immediately.
		new MfaVerificationSendCodeApiWrapper().sendMfaVerificationCode(
		  this, "password_change", new ChangePasswordMfaCallback(this));
	}

	/**
	 * A cause that is not a NetworkErrorCP keeps code 0 and empty field and message.
	 * applyServerError then matches no case and falls through to the network-error toast.
	 */
	public void handleRequestError(Exception cause)
	{
		int errorCodeCause = 0;
		String errorField = "";
		String message = "";
		if (cause instanceof NetworkErrorCP)
		{
			NetworkErrorCP networkErrorCP = (NetworkErrorCP) cause;
			errorCodeCause = networkErrorCP.getErrorCode();
			errorField = networkErrorCP.getErrorField();
			message = networkErrorCP.getMessage();
		}
		applyServerError(errorCodeCause, errorField, message, cause);
	}

	/**
	 * Checks run in order, so the error code wins over the field name. For example, code 42 with
	 * errorField "newPassword" still shows the dialog and does not mark the new password field.
	 */
	public void applyServerError(int errorCode, @NonNull String errorField, @NonNull String message, Exception cause)
	{
		// Error code 42 is answered with the "current password is incorrect" dialog
		if (errorCode == 42)
		{
			currentPasswordField.requestFocus();
			showCurrentPasswordIncorrectDialog();
		}
		else if ("currentPassword".equals(errorField))
		{
			currentPasswordField.setInvalid(message);
		}
		else if ("newPassword".equals(errorField))
		{
			newPasswordField.setInvalid(message);
		}
		else
		{
			ToastUtil.showNetworkError(this, cause);
		}
	}

	public void showCurrentPasswordIncorrectDialog()
	{
		CurrentPasswordIsIncorrectDialogFragment dialog = new CurrentPasswordIsIncorrectDialogFragment();
		// The fragment manager shows the dialog under this tag.
		dialog.show(getSupportFragmentManager(), "CurrentPasswordIsIncorrectDialogFragment");
	}

	/**
	 * Updates the save button's enabled state depending on the fields' states.
	 */
	public void updateSaveButtonState()
	{
		saveButton.setEnabled(shouldSubmitBeEnabled());
	}
}
