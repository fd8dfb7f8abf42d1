/*
 * Presents a username-or-email and password form, refreshes the global configuration for the typed
 * identity, then sends the login request. On success the login response is stored in the session,
 * and any user agreement that must be accepted at login is shown, one per trip through
 * onActivityResult. When none is left, the activity finishes with RESULT_OK. Failures become field
 * errors, an alert or a toast, depending on the server's error code and field. The submit button's
 * enabled state is recomputed on every validation event from the event bus, and an idling counter
 * is raised on a submit click and lowered when the requests complete.
 */
package com.cp.ui.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.core.analytics.AnalyticsEvents;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.GatedFunctionality;
import com.dradaza.core.data.UserAgreement;
import com.dradaza.core.data.globalconfig.UniNosResponse;
import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.core.ui.dialog.ConfirmDialogFragment;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.network.account.login.LoginResponse;
import com.dradaza.network.account.login.UserLoginRequest;
import com.dradaza.network.base.CPResult;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.filters.FiltersSharedPrefs;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.network.session.routes.ApiUrls;
import com.coulombtech.R;
import com.cp.network.ApiManager;
import com.cp.session.Session;
import com.cp.session.config.Config;
import com.cp.session.initializer.Initializer;
import com.cp.session.routes.WebUrls;
import com.cp.ui.activity.common.FormActivity;
import com.cp.ui.listener.OnGetGlobalConfigResponseListener;
import com.cp.ui.view.edittext.EmailOrUsernameEditText;
import com.cp.ui.view.edittext.PasswordEditText;
import com.cp.ui.view.edittext.ValidatableEditText;
import com.cp.util.AnalyticsUtil;
import com.cp.util.Constants;
import com.cp.util.ToastUtil;
import com.cp.util.log.Log;
import com.squareup.otto.Subscribe;

/**
 * The class for logging in.
 */

public class LogInActivity extends FormActivity implements ConfirmDialogFragment.Listener
{
	public static final String TAG = LogInActivity.class.getName();
	/**
	 * Tag of the multiple-accounts confirm dialog, matched again in onButtonClicked to tell its
	 * buttons apart.
	 */
	public static final String FORGOT_USERNAME_FRAGMENT_TAG = "FORGOT_USERNAME_FRAGMENT_TAG";

	/**
	 * When blocked services are stored for the account API, the global config is fetched first
	 * behind a progress dialog, and the login screen starts only if that fetch succeeds. On
	 * failure only a debug line is logged, so the caller gets no activity result. Otherwise the
	 * screen starts at once with the same extra and transition.
	 */
	@SuppressLint("RestrictedApi")
	public static void startActivityForResult(@NonNull final BaseActivity activity, final int requestCode, final String defaultEmail, final Pair<View, String>... sharedElements)
	{
		if (!CollectionUtil.isEmpty(CPNetworkSharedPrefs.getBlockedServicesForEndpoint(ApiUrls.ApiUrl.ACCOUNT_API_URL)))
		{
			showProgressDialog(activity);
			ApiManager.getGlobalConfig(activity, "", "", "", new OnGetGlobalConfigResponseListener()
			{
				@Override
				public void onGetGlobalConfigResponse(CPResult result, UniNosResponse response)
				{
					hideProgressDialog(activity);
					if (result.isSuccessful())
					{
						Intent intent = new Intent(activity, LogInActivity.class);
						intent.putExtra("EXTRA_DEFAULT_EMAIL", defaultEmail);
						// Builds the scene-transition options from the shared element pairs so the
						// named views animate into the login layout.
						Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElements).toBundle();
						activity.startActivityForResult(intent, requestCode, bundle);
					}
					else
					{
						Log.d(TAG, "Discovery request failed.");
					}
				}
			});
		}
		else
		{
			Intent intent = new Intent(activity, LogInActivity.class);
			intent.putExtra("EXTRA_DEFAULT_EMAIL", defaultEmail);
			activity.startActivityForResult(intent, requestCode, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElements).toBundle());
		}
	}

	public static void hideProgressDialog(AppCompatActivity activity)
	{
		DialogUtil.dismissProgressDialogFragment(activity);
	}

	public static void showProgressDialog(AppCompatActivity activity)
	{
		DialogUtil.showProgressDialog(activity, "", "", false);
	}


	/**
	 * The result is delivered to the fragment's onActivityResult; the activity only serves as the
	 * Intent context, and no transition bundle is built.
	 */
	public static void startActivityForResult(@NonNull final Fragment fragment, @NonNull final Activity activity, final int requestCode, final String defaultEmail, Pair<View, String>... sharedElements)
	{
		Intent intent = new Intent(activity, LogInActivity.class);
		intent.putExtra("EXTRA_DEFAULT_EMAIL", defaultEmail);
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * The error code returned from the back-end if the username or email has multiple accounts
	 */
	public final int multipleAccountsErrorCode = 11;
	/**
	 * Codes 9, 241 and 72 are answered in handleLoginError with an alert that shows the server's
	 * own message.
	 */
	public final int errorCode9 = 9;
	/**
	 * The error code returned from the back-end if the login credentials are invalid
	 */
	public final int invalidCredentialsErrorCode = 8;
	public final int errorCode241 = 241;
	public final int errorCode72 = 72;

	/**
	 * These views are looked up once in onCreate; every later method assumes they are non-null.
	 */
	public EmailOrUsernameEditText emailOrUsernameEditText;
	public PasswordEditText passwordEditText;
	public View submitButton;
	/**
	 * Set by the login callback in performLogin; it stays null until a login succeeds.
	 */
	public LoginResponse loginResponse;

	@Override
	public int getMainLayout()
	{
		return R.layout.log_in_activity;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		// 5134 is the request code used by startForgotPassword; on RESULT_OK the returned text
		// replaces the username field.
		if (requestCode == 5134)
		{
			if (resultCode == RESULT_OK)
			{
				applyInputText(data);
			}
		}
		else if (requestCode == 5135)
		{
			// 5135 comes from the forgot-username path in onButtonClicked; both fields are cleared
			// whatever the result code is.
			clearCredentialFields();
		}
		else if (requestCode == Constants.REQUEST_CODE_USER_AGREEMENT_ACCEPTANCE)
		{
			// Returning from a user agreement screen.
			if (resultCode != Constants.RESULT_USER_LOGGED_OUT)
			{
				// Scans the agreements again from the first one, launching the first that still
				// qualifies or finishing the login if none does. If the user logged out on that
				// screen, the flow stops here.
				launchUserAgreements();
			}
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/*
	 * Clear the username and password fields
	 */
	public final void clearCredentialFields()
	{
		emailOrUsernameEditText.setText("");
		passwordEditText.setText("");
	}

	/**
	 * For the multiple-accounts dialog, the positive button clears the credentials; the other
	 * button opens the forgot-username screen with request code 5135.
	 */
	@Override
	public void onButtonClicked(final String tag, final Bundle args, final boolean clickedPositive)
	{
		if (LogInActivity.FORGOT_USERNAME_FRAGMENT_TAG.equals(tag))
		{
			if (clickedPositive)
			{
				clearCredentialFields();
			}
			else
			{
				ForgotUserNameActivity.startActivity(this, 5135, null);
			}
		}
	}

	@Subscribe
	public void onClientSideValidationCompleted(final ValidatableEditText.ClientSideValidationCompletedEvent event)
	{
		updateSubmitState();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Called right after super.onCreate, before the views are looked up.
		preventSharedElementTransitionFlicker();

		emailOrUsernameEditText = (EmailOrUsernameEditText) findViewById(R.id.FloatingEditText_emailOrUsername_login);
		passwordEditText = (PasswordEditText) findViewById(R.id.FloatingEditText_password_login);
		submitButton = findViewById(R.id.Button_logIn);
		View forgotPasswordButton = findViewById(R.id.TextView_forgotPassword);

		prefillEmail(emailOrUsernameEditText);
		bindPasswordEditor(passwordEditText);
		bindSubmitClick(submitButton);
		bindForgotPasswordClick(forgotPasswordButton);

		registerInteractableViews(emailOrUsernameEditText, passwordEditText, submitButton, forgotPasswordButton);
		registerValidatableViews(emailOrUsernameEditText, passwordEditText);
		registerRequiredViews(emailOrUsernameEditText, passwordEditText);

		// Runs after the email is prefilled and the views are registered, so the button's first
		// state reflects the prefilled text.
		updateSubmitState();
	}

	@Subscribe
	public void onEditTextCleared(final ValidatableEditText.ClearedEvent event)
	{
		updateSubmitState();
	}

	@Subscribe
	public void onEditTextPopulated(final ValidatableEditText.PopulatedEvent event)
	{
		updateSubmitState();
	}

	@Subscribe
	public void onServerSideValidationCompleted(final ValidatableEditText.ServerSideValidationCompletedEvent event)
	{
		updateSubmitState();
	}

	@Override
	public void submitData()
	{
		showProgressIndicator();
		updateSubmitState();

		// The field values are captured before the asynchronous config call, so the login uses
		// what was typed at submit time.
		final String email = emailOrUsernameEditText.getString();
		final String password = passwordEditText.getString();
		ApiManager.getGlobalConfig(this, "", email, "", new OnGetGlobalConfigResponseListener()
		{
			@Override
			public void onGetGlobalConfigResponse(CPResult result, UniNosResponse response)
			{
				if (result.isSuccessful())
				{
					// If the activity is finishing or destroyed, the login is skipped and the
					// idling counter is not lowered on this path.
					if (!mDestroyed && !isFinishing())
					{
						performLogin(email, password);
					}
				}
				else
				{
					// Balances the increment from bindSubmitClick. Passing null sends
					// handleLoginError to its toast branch.
					getGeneralPurposeIdlingResource().decrement();
					onLoginFailure(null);
				}
			}
		});
	}

	public final void applyInputText(final Intent data)
	{
		// A null Intent, such as one from a cancelled screen, leaves the field untouched.
		if (data != null)
		{
			String inputText = data.getStringExtra("EXTRA_INPUT_TEXT");
			emailOrUsernameEditText.setText(inputText);
		}
	}

	private void bindForgotPasswordClick(View view)
	{
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startForgotPassword();
			}
		});
	}

	public final void bindPasswordEditor(PasswordEditText passwordEditText)
	{
		// The password field keeps only its client-side checks.
		passwordEditText.removeServerSideValidator();
		passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event)
			{
				// Only the IME Done action submits, and only when the form allows it. Returning
				// false otherwise lets the keyboard's default handling run.
				final boolean handled = actionId == EditorInfo.IME_ACTION_DONE;
				if (handled && shouldSubmitBeEnabled())
				{
					onSubmitClick();
					return true;
				}
				return false;
			}
		});
	}

	public final void bindSubmitClick(View view)
	{
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				// Raised before submitting; it is lowered in submitData's failure branch or in the
				// login callbacks in performLogin.
				getGeneralPurposeIdlingResource().increment();
				onSubmitClick();
			}
		});
	}

	public final void finishLogin()
	{
		// These session-wide resets and notifications run even if the activity is already
		// finishing; only setting the result and finishing depend on it being alive.
		FiltersSharedPrefs.resetUserFilterSettings();
		AnalyticsWrapper.mMainInstance.trackLoggedInEvent();
		AnalyticsUtil.trackFilters();
		Initializer.ensureInstance().onLoggedIn();
		SharedPrefs.saveWidgetPreviousState("");
		if (!isFinishing() && !mDestroyed)
		{
			setResult(RESULT_OK);
			finish();
		}
	}

	private void handleLoginError(final NetworkErrorCP networkErrorCP)
	{
		// Error codes are checked before error fields. For example, code 8 marks the username
		// field invalid with the server's message even when the error field names the password. An
		// API error that matches no code or field shows nothing.
		if (networkErrorCP != null && networkErrorCP.hasApiError())
		{
			if (networkErrorCP.getErrorCode() == multipleAccountsErrorCode)
			{
				ConfirmDialogFragment.showDialog(this, R.string.multiple_accounts_for_email_msg, android.R.string.ok, R.string.forgot_username, null, FORGOT_USERNAME_FRAGMENT_TAG);
			}
			else if (networkErrorCP.getErrorCode() == this.errorCode241 ||  networkErrorCP.getErrorCode() == this.errorCode72 || networkErrorCP.getErrorCode() == this.errorCode9)
			{
				DialogUtil.getAlertDialogWithPositiveBtnOnly(this, this.getString(R.string.login_failed), networkErrorCP.getMessage(), this.getString(R.string.cp_global_message_ok), null).show();
			}
			else if (networkErrorCP.getErrorCode() == this.invalidCredentialsErrorCode)
			{
				emailOrUsernameEditText.setInvalid(networkErrorCP.getMessage());
			}
			else if ("username".equals(networkErrorCP.getErrorField()))
			{
				emailOrUsernameEditText.setInvalid(networkErrorCP.getMessage());
			}
			else if ("password".equals(networkErrorCP.getErrorField()))
			{
				passwordEditText.setInvalid(networkErrorCP.getMessage());
			}
		}
		else
		{
			ToastUtil.showNetworkError(this, networkErrorCP);
		}
	}

	private void launchUserAgreements()
	{
		// Only the first qualifying agreement is launched. Its result returns with
		// REQUEST_CODE_USER_AGREEMENT_ACCEPTANCE, which calls this method again.
		boolean showSessionFee = Config.Dynamic.SHOW_CP_SESSION_FEE();

		for (UserAgreement userAgreement : CPNetworkSharedPrefs.getUserAgreements())
		{
			// An agreement qualifies if it gates login or asks to be prompted at login.
			boolean show = userAgreement.getGatedFunctionality().contains(GatedFunctionality.login);
			show = show || userAgreement.isPromptOnLogin();
			// With the session fee on, the terms of service agreement is not shown here.
			if (showSessionFee)
			{
				// A substring match: any agreement whose name contains "termsOfService" is skipped
				// while the session fee setting is on.
				if (userAgreement.getName().contains("termsOfService"))
				{
					show = false;
				}
			}
			if (show)
			{
				WebUrls.launch(this, userAgreement, GatedFunctionality.login, Constants.REQUEST_CODE_USER_AGREEMENT_ACCEPTANCE, null);
				return;
			}
		}
		finishLogin();
	}

	private void onLoginFailure(final NetworkErrorCP networkErrorCP)
	{
		// Skips all UI work when the activity is going away, so no dialog is shown on a dead
		// window.
		if (!isFinishing() && !mDestroyed)
		{
			hideProgressIndicator();
			updateSubmitState();
			handleLoginError(networkErrorCP);
		}
	}

	public final void performLogin(final String email, final String password)
	{
		// Start time for the login API response-time metric, logged in both callbacks.
		final long startTime = System.currentTimeMillis();

		new UserLoginRequest(email, password).makeAsync(new NetworkCallbackCP()
		{
			@Override
			public void failure(final NetworkErrorCP networkErrorCP)
			{
				AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_LOGIN_API, System.currentTimeMillis() - startTime, networkErrorCP);
				onLoginFailure(networkErrorCP);
				getGeneralPurposeIdlingResource().decrement();
			}

			public void onLoginResponse(final LoginResponse loginResponse)
			{
				AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_LOGIN_API, System.currentTimeMillis() - startTime);
				LogInActivity.this.loginResponse = loginResponse;
				if (LogInActivity.this.loginResponse != null)
				{
					Session.setLoginResponse(LogInActivity.this.loginResponse, false);
				}
				// This call can reach finishLogin and call finish() right away. The connector
				// steps below still run, because finish() does not return early from this method.
				launchUserAgreements();

				FiltersSharedPrefs.removeAllConnectorsFromPrevVersion(true);
				Session.saveVehicleConnectorsInfoAndNotify(LogInActivity.this.loginResponse);
				getGeneralPurposeIdlingResource().decrement();
			}

			@Override
			public void success(final Object result)
			{
				// The success result is cast straight to LoginResponse.
				onLoginResponse((LoginResponse) result);
			}
		});
	}

	public final void prefillEmail(ValidatableEditText emailOrUsernameEditText)
	{
		// getStringExtra returns null when no default email was passed.
		emailOrUsernameEditText.setText(getIntent().getStringExtra("EXTRA_DEFAULT_EMAIL"));
	}

	public final void startForgotPassword()
	{
		// The typed text is passed on only when the field is not marked invalid; otherwise the
		// forgot-password screen receives null.
		String emailAddress = emailOrUsernameEditText.isInvalid() ? null : emailOrUsernameEditText.getString();
		ForgotPwdActivity.startActivityForResult(this, 5134, emailAddress, R.string.back_to_log_in);
	}

	public final void updateSubmitState()
	{
		submitButton.setEnabled(shouldSubmitBeEnabled());
	}
}
