/*
 * Lets the signed-in user change one profile attribute (name, username or email), chosen by the
 * "KEY_EXTRAS_EDIT_PROFILE" intent extra, which hides the other fields and sets the title.
 * onCreate prefills every field from Session and registers them with the FormActivity base. The
 * validation, clear and populate events arrive through the @Subscribe handlers, and each one
 * rebuilds the menu so onPrepareOptionsMenu can decide whether Save is enabled. Saving an email
 * first goes through the MFA send-code wrapper, while other types go straight to onSubmitClick.
 * The update request then carries only the fields for editType, and server errors are placed on
 * the matching field or shown as a toast.
 */
package com.cp.ui.activity.account.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.account.updateUser.UpdateUserRequest;
import com.dradaza.network.account.updateUser.UpdateUserRequestParams;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.ui.activity.common.FormActivity;
import com.cp.ui.view.edittext.EmailEditText;
import com.cp.ui.view.edittext.GivenAndFamilyNameEditText;
import com.cp.ui.view.edittext.UsernameEditText;
import com.cp.ui.view.edittext.ValidatableEditText;
import com.cp.util.ToastUtil;
import com.squareup.otto.Subscribe;

public class EditProfileActivity extends FormActivity
{
	public static final String EXTRA_VERIFY_PASSWORD = "extra_verify_password";
	/**
	 * Result extra under which a password-verification screen returns its token; onActivityResult
	 * reads it for PASSWORD_VERIFY_REQUEST and passes it to sendUpdateRequest.
	 */
	public static final String EXTRA_VERIFY_PASSWORD_TOKEN = "extra_verify_password_token";

	private static final int PASSWORD_VERIFY_REQUEST = 1234;
	/**
	 * Request code matched in onActivityResult; an OK result re-runs onSubmitClick, so once MFA
	 * succeeds the form submits without another tap.
	 */
	private static final int MFA_VERIFICATION_ACTIVITY_REQUEST = 1985;

	public EmailEditText emailField;
	public UsernameEditText usernameField;
	public GivenAndFamilyNameEditText givenNameField;
	public GivenAndFamilyNameEditText familyNameField;

	/**
	 * Set to true by any clear or populate event and never reset in this class; Save stays
	 * disabled until it is true, so an untouched prefilled form cannot be saved even when valid.
	 */
	public boolean fieldChanged;

	/**
	 * One of "edit_name", "edit_username" or "edit_email", compared ignoring case; it stays null
	 * when the extra is absent, in which case all fields remain visible and sendUpdateRequest
	 * leaves every parameter null.
	 */
	public String editType;

	@Override
	public int getMainLayout()
	{
		return R.layout.edit_profile_activity;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// With RESULT_OK, the password flow's token is forwarded to the update request and the MFA
		// flow resubmits through onSubmitClick; other result codes for these two requests are
		// ignored, and unknown request codes go to the base class.
		switch (requestCode)
		{
			case PASSWORD_VERIFY_REQUEST:
				if (resultCode == RESULT_OK)
				{
					String verifyPasswordToken = data.getStringExtra(EXTRA_VERIFY_PASSWORD_TOKEN);
					sendUpdateRequest(verifyPasswordToken);
				}
				break;

			case MFA_VERIFICATION_ACTIVITY_REQUEST:
				if (resultCode == RESULT_OK)
				{
					onSubmitClick();
				}
				break;

			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Subscribe
	public void onClientSideValidationCompleted(ValidatableEditText.ClientSideValidationCompletedEvent event)
	{
		supportInvalidateOptionsMenu();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		emailField = findViewById(R.id.FloatingEditText_email);
		usernameField = findViewById(R.id.FloatingEditText_username);
		givenNameField = findViewById(R.id.FloatingEditText_givenName);
		familyNameField = findViewById(R.id.FloatingEditText_familyName);

		fillEmail(emailField);
		fillUsername(usernameField);
		setupNameField(givenNameField, true);
		setupNameField(familyNameField, false);
		if (getIntent() != null && getIntent().getStringExtra("KEY_EXTRAS_EDIT_PROFILE") != null)
		{
			editType = getIntent().getStringExtra("KEY_EXTRAS_EDIT_PROFILE");
			applyEditType(editType);
		}

		// All four fields are registered regardless of editType, so fields hidden by applyEditType
		// still take part in whatever checks FormActivity runs on registered views.
		registerInteractableViews(emailField, usernameField, givenNameField, familyNameField);
		registerValidatableViews(emailField, usernameField, givenNameField, familyNameField);
		registerRequiredViews(emailField, usernameField, givenNameField, familyNameField);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.save, menu);
		return true;
	}

	@Subscribe
	public void onEditTextCleared(ValidatableEditText.ClearedEvent event)
	{
		// Any clear or populate event counts as a change, even if the text ends up equal to the
		// original value.
		fieldChanged = true;
		supportInvalidateOptionsMenu();
	}

	@Subscribe
	public void onEditTextPopulated(ValidatableEditText.PopulatedEvent event)
	{
		fieldChanged = true;
		supportInvalidateOptionsMenu();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		if (menuItem.getItemId() == R.id.menu_save)
		{
			// Email changes need MFA. If the server reports MFA enabled, the wrapper opens the
			// code screen and this activity resumes through onActivityResult. If not,
			// mfaNotRequired submits at once, and on failure only a toast is shown and nothing is
			// submitted.
			if ("edit_email".equalsIgnoreCase(editType))
			{
				MfaVerificationSendCodeApiWrapper mfaVerificationSendCodeApiWrapper = new MfaVerificationSendCodeApiWrapper();
				mfaVerificationSendCodeApiWrapper.sendMfaVerificationCode(this, "email_change", new MfaVerificationSendCodeApiWrapper.MfaVerificationSendCodeCallback()
				{
					@Override
					public void mfaNotRequired()
					{
						submitAfterVerification(EditProfileActivity.this);
					}

					@Override
					public void onFailure(@NonNull NetworkErrorCP error)
					{
						ToastUtil.showNetworkError(EditProfileActivity.this, error);
					}
				});
			}
			else
			{
				onSubmitClick();
			}

			// Save is consumed here in every branch, so the base class never handles it as well.
			return true;
		}

		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Save is enabled only when the base form state allows submission and some field has
		// changed; for example, a valid but untouched form leaves it disabled.
		boolean formState = shouldSubmitBeEnabled();
		MenuItem saveItem = menu.findItem(R.id.menu_save);

		if (saveItem != null)
		{
			setMenuItemTextColorForLightThemeToolBar(saveItem, formState && fieldChanged);
		}

		saveItem.setEnabled(formState && fieldChanged);

		return true;
	}

	@Subscribe
	public void onServerSideValidationCompleted(ValidatableEditText.ServerSideValidationCompletedEvent event)
	{
		supportInvalidateOptionsMenu();
	}

	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
	{
		showPushNotificationAsDialog(this, event.message);
	}

	@Override
	public void submitData()
	{
		// A normal form submission carries no password token; only the PASSWORD_VERIFY_REQUEST
		// result path supplies one.
		sendUpdateRequest(null);
	}

	public final void applyEditType(String editType)
	{
		// Each type hides the fields it does not edit; an unmatched value changes nothing.
		if ("edit_name".equalsIgnoreCase(editType))
		{
			emailField.setVisibility(View.GONE);
			usernameField.setVisibility(View.GONE);
			setTitle(getString(R.string.edit_name));
		}
		else if ("edit_username".equalsIgnoreCase(editType))
		{
			givenNameField.setVisibility(View.GONE);
			familyNameField.setVisibility(View.GONE);
			emailField.setVisibility(View.GONE);
			setTitle(getString(R.string.edit_username));
		}
		else if ("edit_email".equalsIgnoreCase(editType))
		{
			usernameField.setVisibility(View.GONE);
			givenNameField.setVisibility(View.GONE);
			familyNameField.setVisibility(View.GONE);
			setTitle(getString(R.string.edit_email));
		}
	}

	public final void fillEmail(ValidatableEditText emailField)
	{
		emailField.setText(Session.getActiveUserEmail());
	}

	public final void fillUsername(ValidatableEditText usernameField)
	{
		usernameField.setText(Session.getActiveUsername());
	}

	public final void setupNameField(ValidatableEditText nameField, boolean isGivenName)
	{
		// Starts from empty strings so that, with no active user, the field is filled with a blank
		// instead of failing.
		String givenName = "";
		String familyName = "";
		if (Session.getActiveUser() != null)
		{
			givenName = Session.getActiveUser().givenName;
			familyName = Session.getActiveUser().familyName;
		}
		nameField.setText(isGivenName ? givenName : familyName);

		nameField.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// The keyboard Done action submits only when the form would also allow Save;
				// returning false lets the default IME handling run.
				if ((actionId == EditorInfo.IME_ACTION_DONE) && canSubmit(EditProfileActivity.this))
				{
					submitFromKeyboard(EditProfileActivity.this);
					return true;
				}

				return false;
			}
		});
	}

	public static boolean canSubmit(EditProfileActivity activity)
	{
		return activity.shouldSubmitBeEnabled();
	}

	public static void hideProgress(EditProfileActivity activity)
	{
		activity.hideProgressIndicator();
	}

	public static void showFailure(EditProfileActivity activity, NetworkErrorCP error)
	{
		activity.showErrorForField(error);
	}

	public static void submitAfterVerification(EditProfileActivity activity)
	{
		activity.onSubmitClick();
	}

	public static void submitFromKeyboard(EditProfileActivity activity)
	{
		activity.onSubmitClick();
	}

	public final void sendUpdateRequest(String pwToken)
	{
		// Progress is shown and the menu rebuilt before the request starts; a failure undoes both,
		// while success finishes the activity.
		showProgressIndicator();
		supportInvalidateOptionsMenu();

		String email = null;
		String givenName = null;
		String familyName = null;
		String username = null;

		// Only the fields for editType are filled and the rest stay null in
		// UpdateUserRequestParams; for example, "edit_username" sends just the username, with
		// email and both names null.
		if ("edit_name".equalsIgnoreCase(editType))
		{
			givenName = givenNameField.getString();
			familyName = familyNameField.getString();
		}
		else if ("edit_username".equalsIgnoreCase(editType))
		{
			username = usernameField.getString();
		}
		else if ("edit_email".equalsIgnoreCase(editType))
		{
			email = emailField.getString();
		}

		UpdateUserRequestParams updateUserRequestParams = new UpdateUserRequestParams(email, username, givenName, familyName);
		UpdateUserRequest updateUserRequest = new UpdateUserRequest(updateUserRequestParams);

		updateUserRequest.makeAsync(new NetworkCallbackCP<Void>()
		{
			@Override
			public void success(Void v)
			{
				// RESULT_OK tells the caller the profile changed, before the activity closes with
				// a "saved" confirmation.
				setResult(RESULT_OK);
				finishWithConfirmation(R.string.saved, false);
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				hideProgress(EditProfileActivity.this);
				supportInvalidateOptionsMenu();
				showFailure(EditProfileActivity.this, error);
			}
        });
	}

    private void showErrorForField(NetworkErrorCP networkErrorCP)
    {
        // Server errors naming "email" or "username" are shown inline on that field; errors naming
        // any other field, or none, fall back to a toast.
        if ("email".equals(networkErrorCP.getErrorField()))
        {
            emailField.setInvalid(networkErrorCP.getMessage());
        }
        else if ("username".equals(networkErrorCP.getErrorField()))
        {
            usernameField.setInvalid(networkErrorCP.getMessage());
        }
        else
        {
            ToastUtil.showNetworkError(this, networkErrorCP);
        }
    }

	@NonNull
	public static Intent createIntent(@NonNull Context context)
	{
		// Carries no edit-type extra, so a caller that wants a single-field screen must add
		// "KEY_EXTRAS_EDIT_PROFILE" itself.
		Intent intent = new Intent(context, EditProfileActivity.class);
		return intent;
	}

}
