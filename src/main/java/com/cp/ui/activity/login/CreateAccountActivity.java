/*
 * Runs the account sign-up form. The static launchers open the screen; when the stored
 * blocked-services list for the account API endpoint is non-empty, they first refetch global
 * configuration behind a progress dialog. onCreate finds the fields, fills them from the intent,
 * picks the country, and builds the legal link text. Every field, checkbox and validation event
 * invalidates the options menu, so onPrepareOptionsMenu recomputes whether Next is enabled.
 * Submitting may refetch configuration for the chosen country, then validates the data on the
 * server, steps through any create-account user agreements, and starts the phone or
 * charging-places step. onActivityResult finishes this screen with RESULT_OK when login or a later
 * sign-up step succeeds.
 */
package com.cp.ui.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.GatedFunctionality;
import com.dradaza.core.data.UserAgreement;
import com.dradaza.core.data.account.Country;
import com.dradaza.core.data.globalconfig.UniNosResponse;
import com.dradaza.core.util.BundleUtil;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.network.account.validateUserData.ValidateUserDataRequest;
import com.dradaza.network.account.validateUserData.ValidateUserDataRequestParams;
import com.dradaza.network.account.validateUserData.ValidateUserDataResponse;
import com.dradaza.network.base.CPResult;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.network.session.routes.ApiUrls;
import com.dradaza.network.uninos.UniNosRequestParams;
import com.coulombtech.R;
import com.cp.framework.events.data.EmailAlreadyRegisteredEvent;
import com.cp.network.ApiManager;
import com.cp.session.config.Config;
import com.cp.session.routes.Launcher;
import com.cp.session.routes.WebUrls;
import com.cp.ui.activity.account.notifications.CountryFlagAndNameSpinnerAdapter;
import com.cp.ui.activity.common.FormActivity;
import com.cp.ui.listener.OnGetGlobalConfigResponseListener;
import com.cp.ui.view.edittext.EmailEditText;
import com.cp.ui.view.edittext.FloatingLabelEditText;
import com.cp.ui.view.edittext.GivenAndFamilyNameEditText;
import com.cp.ui.view.edittext.PasswordEditText;
import com.cp.ui.view.edittext.PostalCodeEditText;
import com.cp.ui.view.edittext.UsernameEditText;
import com.cp.ui.view.edittext.ValidatableEditText;
import com.cp.util.AnalyticsUtil;
import com.cp.util.Constants;
import com.cp.util.LocalizedResourcesUtil;
import com.cp.util.ToastUtil;
import com.cp.util.log.Log;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CreateAccountActivity extends FormActivity
{
	/**
	 * Used as the log tag when a configuration request fails in the launchers.
	 */
	public final static String TAG = CreateAccountActivity.class.getName();

    /**
     * Read only on a fresh start in onCreate, where it preselects the supported country whose code
     * matches it, ignoring case.
     */
    public final static String EXTRA_COUNTRY_CODE = "EXTRA_COUNTRY_CODE";
	/**
	 * Set to true in the result intent when the login started from onLogInClick returns RESULT_OK,
	 * so the caller can tell the user logged in instead of signing up.
	 */
	public final static String EXTRA_LOGGED_IN = "EXTRA_LOGGED_IN";
	/**
	 * Bundle key for the spinner position. A saved value takes priority over both the intent extra
	 * and the default country.
	 */
	private static final String STATE_COUNTRY_SPINNER_SELECTED_POSITION = "STATE_COUNTRY_SPINNER_SELECTED_POSITION";
	public EmailEditText emailEditText;
	public UsernameEditText usernameEditText;
	public PasswordEditText passwordEditText;
	public GivenAndFamilyNameEditText givenNameEditText;
	public GivenAndFamilyNameEditText familyNameEditText;
	public Spinner countriesSpinner;
	public PostalCodeEditText postalCodeEditText;
	/**
	 * Never null once onCreate has run, because a null list from the shared prefs is replaced with
	 * an empty one.
	 */
	public List<Country> supportedCountries;
	public CheckBox privacyPolicyCheckBox;
	public TextView privacyPolicyText;
	/**
	 * Set only by a successful validation request. startNextStep returns at once while it is null
	 * and forwards its currency to the next step.
	 */
	public ValidateUserDataResponse validateUserDataResponse;
	/**
	 * Set at the end of onCreate. Account-creation analytics report the milliseconds elapsed since
	 * then.
	 */
	public long startTime = 0;
	/**
	 * Becomes true on the second and each later onPrepareOptionsMenu call, and is reported when
	 * the user leaves with the up button.
	 */
	public boolean hasRepeatedMenuPrepare = false;
	public boolean hasPreparedMenu = false;
	/**
	 * -1 means no position has been resolved yet; onCreate clamps any out-of-range result to 0
	 * before building the spinner.
	 */
	public int selectedCountryPosition = -1;

	/**
	 * When the blocked list is non-empty, the screen opens only after a successful global
	 * configuration fetch made with empty arguments. Otherwise it opens at once. Either way it
	 * uses a scene transition built from the shared elements.
	 */
	@SuppressLint("RestrictedApi")
	public static void startActivityForResult(@NonNull final BaseActivity activity, final int requestCode, final Pair<View, String>... sharedElements)
	{
		//Checks if Uni Nos service if blocked
		if(!CollectionUtil.isEmpty(CPNetworkSharedPrefs.getBlockedServicesForEndpoint(ApiUrls.ApiUrl.ACCOUNT_API_URL)))
		{
			// The dialog belongs to the launching activity, and the callback dismisses it first,
			// whatever the result.
			showProgressDialog(activity);

			ApiManager.getGlobalConfig(activity, "", "", "", new OnGetGlobalConfigResponseListener()
			{

				@Override
				public void onGetGlobalConfigResponse(final CPResult result, UniNosResponse response)
				{
					hideProgressDialog(activity);
					// On failure nothing is launched and the user gets a generic network error
					// toast.
					if(result.isSuccessful())
					{
						final Intent intent = new Intent(activity, CreateAccountActivity.class);
						final Bundle transitionBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElements).toBundle();
						activity.startActivityForResult(intent, requestCode, transitionBundle);
					}
					else
					{
						Log.d(TAG, "Discovery request failed.");
						ToastUtil.showNetworkError(activity, null);
					}
				}
			});
		}
		else
		{
			final Intent intent = new Intent(activity, CreateAccountActivity.class);
			final Bundle transitionBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElements).toBundle();
			activity.startActivityForResult(intent, requestCode, transitionBundle);
		}
	}

    /**
     * Unlike the other launchers, this one does no blocked-services check and no transition. The
     * shared elements are ignored, and the result is delivered to the fragment rather than to the
     * activity.
     */
    public static void startActivityForResult(Fragment from, @NonNull final BaseActivity activity, final int requestCode, final Pair<View, String>... sharedElements)
    {
        final Intent intent = new Intent(activity, CreateAccountActivity.class);
		from.startActivityForResult(intent, requestCode);
    }

    /**
     * Same gate and transition as the first launcher, but the country code extra is attached on
     * both paths so onCreate can preselect it.
     */
    public static void startActivityForResult(@NonNull final BaseActivity activity, final int requestCode, final String countryCode, final Pair<View, String>... sharedElements)
	{
		//Checks if Uni Nos service if blocked
		if(!CollectionUtil.isEmpty(CPNetworkSharedPrefs.getBlockedServicesForEndpoint(ApiUrls.ApiUrl.ACCOUNT_API_URL)))
		{
			showProgressDialog(activity);

			ApiManager.getGlobalConfig(activity, "", "", "", new OnGetGlobalConfigResponseListener()
			{

				@Override
				public void onGetGlobalConfigResponse(final CPResult result, UniNosResponse response)
				{
					hideProgressDialog(activity);
					if(result.isSuccessful())
					{
						final Intent intent = new Intent(activity, CreateAccountActivity.class);
						intent.putExtra(EXTRA_COUNTRY_CODE, countryCode);
						final Bundle transitionBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElements).toBundle();
						activity.startActivityForResult(intent, requestCode, transitionBundle);
					}
					else
					{
						Log.d(TAG, "Discovery request failed.");
						ToastUtil.showNetworkError(activity, null);
					}
				}
			});
		}
		else
		{
			final Intent intent = new Intent(activity, CreateAccountActivity.class);
			intent.putExtra(EXTRA_COUNTRY_CODE, countryCode);
			final Bundle transitionBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElements).toBundle();
			activity.startActivityForResult(intent, requestCode, transitionBundle);
		}
	}

	/**
	 * Launches CreateAccountActivity with the email, given name and family name pre-populated.
	 */
	public static void startActivityForResult(@NonNull final BaseActivity activity, final int requestCode, final String emailFromAuthProvider,
			final String name, final String lastNameFromAuthProvider)
	{
		//Checks if Uni Nos service if blocked
		if(!CollectionUtil.isEmpty(CPNetworkSharedPrefs.getBlockedServicesForEndpoint(ApiUrls.ApiUrl.ACCOUNT_API_URL)))
		{
			// Same blocked-services gate as the other launchers; on success the three provider
			// values go through launchWithAccountInfo.
			showProgressDialog(activity);

			ApiManager.getGlobalConfig(activity, "", "", "", new OnGetGlobalConfigResponseListener()
			{

				@Override
				public void onGetGlobalConfigResponse(final CPResult result, UniNosResponse response)
				{
					hideProgressDialog(activity);
					if(result.isSuccessful())
					{
						launchWithAccountInfo(activity, requestCode, emailFromAuthProvider, name, lastNameFromAuthProvider);
					}
					else
					{
						Log.d(TAG, "Discovery request failed.");
						ToastUtil.showNetworkError(activity, null);
					}
				}
			});
		}
		else
		{
			launchWithAccountInfo(activity, requestCode, emailFromAuthProvider, name, lastNameFromAuthProvider);
		}
	}

	/**
	 * Stores the values under the literal keys that populateFromIntent reads back. No transition
	 * bundle is passed here.
	 */
	public static void launchWithAccountInfo(final BaseActivity activity, final int requestCode, final String emailFromAuthProvider,
			final String name, final String lastNameFromAuthProvider)
	{
		final Intent intent = new Intent(activity, CreateAccountActivity.class);
		intent.putExtra("EXTRA_CREATE_ACCOUNT_EMAIL", emailFromAuthProvider);
		intent.putExtra("EXTRA_CREATE_ACCOUNT_FIRST", name);
		intent.putExtra("EXTRA_CREATE_ACCOUNT_LAST", lastNameFromAuthProvider);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Static so the anonymous callbacks inside the static launchers can use it. It acts on the
	 * requesting activity, which is not this screen.
	 */
	public static void hideProgressDialog(final AppCompatActivity activityRequesting)
	{
		DialogUtil.dismissProgressDialogFragment(activityRequesting);
	}

	public static void showProgressDialog(final AppCompatActivity activityRequesting)
	{
		// Shows the progress dialog with an empty title and message.
		DialogUtil.showProgressDialog(activityRequesting, "", "", false);
	}

	@Override
	public int getMainLayout()
	{
		return R.layout.create_account_activity;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Called before the views are looked up, ahead of the rest of setup.
		preventSharedElementTransitionFlicker();
		emailEditText = (EmailEditText) findViewById(R.id.FloatingEditText_email);
		usernameEditText = (UsernameEditText) findViewById(R.id.FloatingEditText_username);
		final View usernameInfo = findViewById(R.id.TextView_usernameInfo);
		passwordEditText = (PasswordEditText) findViewById(R.id.FloatingEditText_password);
		givenNameEditText = (GivenAndFamilyNameEditText) findViewById(R.id.FloatingEditText_givenName);
		familyNameEditText = (GivenAndFamilyNameEditText) findViewById(R.id.FloatingEditText_familyName);
		countriesSpinner = (Spinner) findViewById(R.id.Spinner_countries);
		postalCodeEditText = (PostalCodeEditText) findViewById(R.id.FloatingEditText_postalCode);
		privacyPolicyCheckBox = (CheckBox) findViewById(R.id.checkbox_privacyPolicy);
		// shouldSubmitBeEnabled reads this checkbox, so each toggle must refresh the Next item.
		privacyPolicyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				supportInvalidateOptionsMenu();
			}
		});
		privacyPolicyText = (TextView) findViewById(R.id.tvPrivacyPolicy);

		// Must follow the lookups above, because it writes into the email, name, username,
		// password and postal code fields.
		populateFromIntent();
		setupUsernameInfo(usernameEditText, usernameInfo);
		setupPostalCodeEditorAction(postalCodeEditText);
		// The legal links are built from stored preferences first; a later country selection may
		// rebuild them from a fresh configuration response.
		applyDefaultLegalLinks();
		setupFooter();

		// The spinner is interactable but is neither validatable nor required; its state is
		// checked separately through isCountrySelected.
		registerInteractableViews(emailEditText, usernameEditText, passwordEditText, givenNameEditText, familyNameEditText, countriesSpinner,
				postalCodeEditText);
		registerValidatableViews(emailEditText, usernameEditText, passwordEditText, givenNameEditText, familyNameEditText, postalCodeEditText);
		registerRequiredViews(emailEditText, usernameEditText, passwordEditText, givenNameEditText, familyNameEditText, postalCodeEditText);
		supportedCountries = CPNetworkSharedPrefs.getSupportedCountries();
		if(supportedCountries == null)
		{
			supportedCountries = new ArrayList<>();
		}
		// After recreation, the saved position wins; neither the intent extra nor the default
		// country is consulted.
		if(savedInstanceState != null)
		{
			selectedCountryPosition = BundleUtil.getInt(savedInstanceState, STATE_COUNTRY_SPINNER_SELECTED_POSITION);
		}
		else
		{
			// First determine if an intent extra is used to pre-populate the spinner
			// If intent extra not used, look for the default country code
			if(getIntent().getExtras() != null)
			{
				final String countryCode = getIntent().getExtras().getString(EXTRA_COUNTRY_CODE, "");
				if(!TextUtils.isEmpty(countryCode))
				{
					for(int i = 0; i < supportedCountries.size(); i++)
					{
						// For example, an extra of "us" matches a country whose code is "US". The
						// loop stops at the first match.
						if(supportedCountries.get(i).code.equalsIgnoreCase(countryCode))
						{
							selectedCountryPosition = i;
							break;
						}
					}
				}
			}
			// Fall back to the position of the default country
			if(selectedCountryPosition == -1)
			{
				// indexOf yields -1 when the default country is not in the list, which the clamp
				// below turns into 0.
				final Country defaultCountry = CPNetworkSharedPrefs.getDefaultCountry();
				selectedCountryPosition = supportedCountries.indexOf(defaultCountry);
			}
		}
		// For example, a restored position of 3 with an empty list, or an unresolved -1, both
		// become 0.
		if(selectedCountryPosition < 0 || selectedCountryPosition >= supportedCountries.size())
		{
			selectedCountryPosition = 0;
		}
		// setupCountrySpinner itself skips setSelection when the list is empty, so a clamped 0 is
		// harmless there.
		setupCountrySpinner(countriesSpinner, supportedCountries, selectedCountryPosition);
		// Sets the initial enabled state of Next from the freshly wired form.
		supportInvalidateOptionsMenu();
		startTime = System.currentTimeMillis();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		getMenuInflater().inflate(R.menu.next, menu);
		return true;
	}

	/**
	 * This handler and the two that follow only invalidate the menu, so Next tracks each field
	 * change.
	 */
	@Subscribe
	public void onClientSideValidationCompleted(final ValidatableEditText.ClientSideValidationCompletedEvent clientSideValidationCompletedEvent)
	{
		supportInvalidateOptionsMenu();
	}

	@Subscribe
	public void onEditTextCleared(final ValidatableEditText.ClearedEvent clearedEvent)
	{
		supportInvalidateOptionsMenu();
	}

	@Subscribe
	public void onEditTextPopulated(final ValidatableEditText.PopulatedEvent populatedEvent)
	{
		supportInvalidateOptionsMenu();
	}

	@Subscribe
	public void onEmailAlreadyRegistered(final EmailAlreadyRegisteredEvent emailAlreadyRegisteredEvent)
	{
		// The dialog shows the email carried by the event. Its log-in action comes back as the
		// LogInClickEvent handled below.
		EmailAlreadyRegisteredDialogFragment.newInstance(emailAlreadyRegisteredEvent.email).show(getSupportFragmentManager(),
				"EmailAlreadyRegisteredDialogFragment");
	}

	@Subscribe
	public void onLogInClick(final EmailAlreadyRegisteredDialogFragment.LogInClickEvent logInClickEvent)
	{
		// This request code is matched in onActivityResult, which finishes the screen with
		// EXTRA_LOGGED_IN on success.
		LogInActivity.startActivityForResult(this, 5178, logInClickEvent.email);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem menuItem)
	{
		// The Next item runs the inherited submit flow, which ends in submitData.
		if(menuItem.getItemId() == R.id.menu_next)
		{
			onSubmitClick();
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu)
	{
		// Recomputed on every invalidation; the text colour is updated along with the enabled
		// state.
		final MenuItem nextItem = menu.findItem(R.id.menu_next);
		final boolean shouldBeEnabled = shouldSubmitBeEnabled();
		nextItem.setEnabled(shouldBeEnabled);
		setMenuItemTextColorForLightThemeToolBar(nextItem, shouldBeEnabled);

		// The first call only sets hasPreparedMenu. Any later call, for example after the first
		// field event, sets hasRepeatedMenuPrepare.
		if(hasPreparedMenu)
		{
			hasRepeatedMenuPrepare = true;
		}
		if(!hasPreparedMenu)
		{
			hasPreparedMenu = true;
		}
		return true;
	}

	@Override
	public void onSaveInstanceState(final Bundle outState)
	{
		if(supportedCountries != null)
		{
			// Saves the spinner's current position, not selectedCountryPosition, so a choice the
			// user made after onCreate survives recreation.
			BundleUtil.putInt(outState, STATE_COUNTRY_SPINNER_SELECTED_POSITION, countriesSpinner.getSelectedItemPosition());
		}
		super.onSaveInstanceState(outState);
	}

	@Subscribe
	public void onServerSideValidationCompleted(final ValidatableEditText.ServerSideValidationCompletedEvent serverSideValidationCompletedEvent)
	{
		supportInvalidateOptionsMenu();
	}


	/**
	 * Tracks the account creation exit before navigating up.
	 */
	@Override
	public void onUpButtonClick()
	{
		// Reports whether the menu was prepared more than once before the user navigated away.
		AnalyticsWrapper.mMainInstance.trackAccountCreationExit(hasRepeatedMenuPrepare);
		super.onUpButtonClick();
	}

	@Override
	public boolean shouldSubmitBeEnabled()
	{
		// Next requires the base form to be valid, an actual Country selected, and the privacy
		// checkbox ticked.
		return super.shouldSubmitBeEnabled() && isCountrySelected() && privacyPolicyCheckBox.isChecked();
	}

	@Override
	public void submitData()
	{
		// The progress indicator is shown and the menu refreshed before any request is sent. Every
		// error path undoes both through handleValidationError.
		showProgressIndicator();
		supportInvalidateOptionsMenu();

		final String email = emailEditText.getString();
		final String username = usernameEditText.getString();
		final String password = passwordEditText.getString();
		final String givenName = givenNameEditText.getString();
		final String familyName = familyNameEditText.getString();

		// With no Country selected, the attempt ends as a validation error with a null error,
		// which shows a generic network error toast.
		if(countriesSpinner.getSelectedItem() == null || !(countriesSpinner.getSelectedItem() instanceof Country))
		{
			handleValidationError(null);
			return;
		}
		final Country country = (Country) countriesSpinner.getSelectedItem();
		final String postalCode = postalCodeEditText.getString();
		UniNosRequestParams params = CPNetworkSharedPrefs.getGlobalConfigRequest();
		// Configuration is tied to a country. For example, if the stored request is for "US" and
		// "CA" is selected, configuration for "CA" is fetched first and validation runs only if
		// that fetch succeeds.
		if(!country.code.equals(params.countryCode))
		{
			ApiManager.getGlobalConfig(this, country.code, "", "", new OnGetGlobalConfigResponseListener()
			{

				@Override
				public void onGetGlobalConfigResponse(final CPResult result, UniNosResponse response)
				{
					if(result.isSuccessful())
					{
						sendValidateUserDataRequest(email, username, password, givenName, familyName, postalCode, country);
						// Filter tracking happens only on the refetch path.
						AnalyticsUtil.trackFilters();
					}
					else
					{
						handleValidationError(null);
					}
				}
			});
		}
		else
		{
			sendValidateUserDataRequest(email, username, password, givenName, familyName, postalCode, country);
		}
	}

	/**
	 * Builds the adapter over the supported countries and selects the resolved position without
	 * animation.
	 */
	private void setupCountrySpinner(final Spinner countriesSpinner, final List<Country> supportedCountries, final int defaultSpinnerPosition)
	{
		// Cleared first so that a listener left from an earlier setup is not notified while the
		// adapter is replaced.
		countriesSpinner.setOnItemSelectedListener(null);
		final CountryFlagAndNameSpinnerAdapter countriesSpinnerAdapter = new CountryFlagAndNameSpinnerAdapter(this,
				android.R.layout.simple_spinner_item, supportedCountries);
		countriesSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		countriesSpinner.setAdapter(countriesSpinnerAdapter);
        countriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id)
            {
				// On each selection, the postal code field switches to the country's rules. When
				// the country differs from the stored configuration request, its configuration is
				// fetched and the legal links are rebuilt from it.
				if(countriesSpinnerAdapter.getItem(position) != null && countriesSpinnerAdapter.getItem(position) instanceof Country)
				{
					UniNosRequestParams params = CPNetworkSharedPrefs.getGlobalConfigRequest();
					final Country country = countriesSpinnerAdapter.getItem(position);
					postalCodeEditText.setCountry(country.id);
					if(!country.code.equals(params.countryCode))
					{
						ApiManager.getGlobalConfig(CreateAccountActivity.this, country.code, "", "", new OnGetGlobalConfigResponseListener()
						{

							// The links are rebuilt from the fetched response's own localized
							// resources and agreements, not from stored preferences.
							@Override
							public void onPreSaveGlobalConfigResponse(final CPResult result, UniNosResponse response)
							{
								if(result.isSuccessful())
								{
									setupPrivacyAndTerms(response);
								}
							}
						});
					}
				}
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent)
            {

            }
        });
		// Setting a selection needs a non-empty list and an in-range position. Otherwise the
		// listener is removed, so selections cause no postal or configuration updates.
		if (supportedCountries != null && supportedCountries.size() != 0 && defaultSpinnerPosition >= 0 && defaultSpinnerPosition < supportedCountries.size())
		{
			countriesSpinner.setSelection(defaultSpinnerPosition, false);
		}
		else
		{
			countriesSpinner.setOnItemSelectedListener(null);
		}
	}

	private void setupPostalCodeEditorAction(final PostalCodeEditText editText)
	{
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event)
			{
				// The Done key submits only when Next would be enabled. Returning false otherwise
				// leaves the key to default editor handling.
				if(actionId == EditorInfo.IME_ACTION_DONE && shouldSubmitBeEnabled())
				{
					onSubmitClick();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Shows the username info while the edit text has focus and no error, and hides it otherwise.
	 */
	public static void setupUsernameInfo(final UsernameEditText editText, final View infoTextView)
	{
		// Both listeners apply the same rule, visible only while focused and error-free. One
		// reacts to focus changes and the other to error changes, so visibility stays right
		// whichever changes last.
		editText.setCustomOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(final View v, final boolean hasFocus)
			{
				if(hasFocus && editText.getError() == null)
				{
					infoTextView.setVisibility(View.VISIBLE);
				}
				else
				{
					infoTextView.setVisibility(View.GONE);
				}
			}
		});

		editText.setOnErrorChangedListener(new FloatingLabelEditText.OnErrorChangedListener()
		{
			@Override
			public void onErrorChanged(final CharSequence error)
			{
				if(error == null && editText.hasFocus())
				{
					infoTextView.setVisibility(View.VISIBLE);
				}
				else
				{
					infoTextView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Maps the server's error field name onto the matching input. For example, "zipCode" sets the
	 * error on the postal code field. An unknown field gets a toast with the error; a null error
	 * gets a generic network error toast.
	 */
	private void showFieldError(final NetworkErrorCP error)
	{

		if(error != null)
		{
			String field = error.getErrorField();
			if("email".equals(field))
			{
				emailEditText.setError(error.getMessage());
			}
			else if("username".equals(field))
			{
				usernameEditText.setError(error.getMessage());
			}
			else if("password".equals(field))
			{
				passwordEditText.setError(error.getMessage());
			}
			else if("givenName".equals(field))
			{
				givenNameEditText.setError(error.getMessage());
			}
			else if("familyName".equals(field))
			{
				familyNameEditText.setError(error.getMessage());
			}
			else if("zipCode".equals(field))
			{
				postalCodeEditText.setError(error.getMessage());
			}
			else
			{
				ToastUtil.showNetworkError(this, error);
			}
		}
		else
		{
			ToastUtil.showNetworkError(this, null);
		}
	}

	/**
	 * Opens the first stored user agreement gated on createAccount and returns. onActivityResult
	 * calls this again unless the user logged out. Only when no agreement gates account creation
	 * does startNextStep run.
	 */
	private void launchCreateAccountAgreement()
	{
		for(UserAgreement ua : CPNetworkSharedPrefs.getUserAgreements())
		{
			if(ua.getGatedFunctionality().contains(GatedFunctionality.createAccount))
			{
				WebUrls.launch(this, ua, GatedFunctionality.createAccount, Constants.REQUEST_CODE_USER_AGREEMENT_ACCEPTANCE, null);
				return;
			}
		}
		startNextStep();
	}

	/**
	 * Fills the fields only when email, given name and family name are all present; with any one
	 * missing, none are set.
	 */
	public final void populateFromIntent()
	{
		final Intent intent = getIntent();
		final String email = intent.getStringExtra("EXTRA_CREATE_ACCOUNT_EMAIL");
		final String givenName = intent.getStringExtra("EXTRA_CREATE_ACCOUNT_FIRST");
		final String familyName = intent.getStringExtra("EXTRA_CREATE_ACCOUNT_LAST");
		if(email != null && givenName != null && familyName != null)
		{
			emailEditText.setText(email);
			givenNameEditText.setText(givenName);
			familyNameEditText.setText(familyName);
			if(Config.Dynamic.DRIVER_SIGNUP_DEMO())
			{
				final String username = email.split("@")[0];
				if(username != null)
				{
					usernameEditText.setText(username);
				}
				final String password = UUID.randomUUID().toString().substring(0, 8);
				passwordEditText.setText(password);
				postalCodeEditText.setText("95008");
			}
			// Focus moves to username, which the intent extras do not supply.
			usernameEditText.requestFocus();
		}
	}

	public final void setupFooter()
	{
		// The footer string is formatted with empty URLs and reduced from HTML to plain text, only
		// to serve as the checkbox's content description.
		final String text = getString(R.string.create_account_footer, "", "");
		final Spanned formattedText = Html.fromHtml(text);
		privacyPolicyCheckBox.setContentDescription(formattedText.toString());
	}

	public final boolean isCountrySelected()
	{
		// The instanceof test already fails for null; the explicit checks also guard a null
		// spinner.
		return countriesSpinner != null && countriesSpinner.getSelectedItem() != null && countriesSpinner.getSelectedItem() instanceof Country;
	}

	/**
	 * Re-reads the current field values rather than the ones submitted. A config flag chooses the
	 * phone-code step (request 1983) or the charging-places step. Each request code is handled in
	 * onActivityResult.
	 */
	public final void startNextStep()
	{
		if(validateUserDataResponse == null)
		{
			return;
		}

		final String email = emailEditText.getString();
		final String username = usernameEditText.getString();
		final String password = passwordEditText.getString();
		final String givenName = givenNameEditText.getString();
		final String familyName = familyNameEditText.getString();
		final Country country = (Country) countriesSpinner.getSelectedItem();
		final String postalCode = postalCodeEditText.getString();
		// The currency comes from the server's validation response, not from the form.
		final String currency = validateUserDataResponse.currency;

		if(Config.Dynamic.IS_SIGNUP_PAYMENT_OPTIONAL())
		{
			PhoneNumberCodeSendActivity.startActivityForResult(this, 1983, email, username, password,
					givenName, familyName, postalCode, country.id, currency);
		}
		else
		{
			ChargingPlacesActivity.startActivityForResult(this, PhoneNumberCodeValidateActivity.REQUEST_CODE_CHARGE_WHERE, email, username, password,
					givenName, familyName, postalCode, country.id, currency, true, false);
		}
	}

	public final void handleValidationError(final NetworkErrorCP error)
	{
		// Hides progress and re-enables Next before showing the field error or toast.
		hideProgressIndicator();
		supportInvalidateOptionsMenu();
		showFieldError(error);
	}

	public final void sendValidateUserDataRequest(final String email, final String username, final String password, final String givenName, final String familyName, final String postalCode, final Country country)
	{
		// Used only for analytics on success.
		final String fullName = givenName + " " + familyName;
		final ValidateUserDataRequestParams params =
				new ValidateUserDataRequestParams(email, username, password, givenName, familyName, postalCode, country.id);
		new ValidateUserDataRequest(params).makeAsync(new NetworkCallbackCP<ValidateUserDataResponse>()
		{
			@Override
			public void success(ValidateUserDataResponse response)
			{
				// Must be stored before launchCreateAccountAgreement, because startNextStep does
				// nothing while this response is null.
				validateUserDataResponse = response;
				hideProgressIndicator();
				supportInvalidateOptionsMenu();
				AnalyticsWrapper.mMainInstance.trackAccountInfoEvent(fullName, username, email);
				// The duration is milliseconds since onCreate finished; the country's originalName
				// labels the event.
				AnalyticsWrapper.mMainInstance.trackAccountCreation(AnalyticsWrapper.EventStatus.SUCCESS.toString(), System.currentTimeMillis() - startTime, country.originalName);
				launchCreateAccountAgreement();
			}

			@Override
			public void failure(final NetworkErrorCP error)
			{
				handleValidationError(error);
				// The failure status is derived from the error before it is reported, with the
				// same duration and country label as success.
				AnalyticsWrapper.mMainInstance.trackAccountCreation(AnalyticsUtil.getEventStatusFromThrowable(error), System.currentTimeMillis() - startTime, country.originalName);

			}
		});
	}

	public final void applyDefaultLegalLinks()
	{
		// A null response makes setupPrivacyAndTerms read stored preferences and localized
		// resources.
		setupPrivacyAndTerms(null);
	}

	/**
	 * Picks the privacy and terms URLs from either stored preferences (null argument) or the given
	 * response. Any privacy-policy agreement overrides the localized privacy URL, the last one in
	 * the list winning. The terms URL always comes from localized resources.
	 */
	public final void setupPrivacyAndTerms(final UniNosResponse params)
	{
		privacyPolicyCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
		String privacyPolicyUrl;
		String termsUrl;

		if(params == null)
		{
			privacyPolicyUrl = LocalizedResourcesUtil.getLocalizedResourceUri("privacyPolicy");
			termsUrl = LocalizedResourcesUtil.getLocalizedResourceUri("termsAndConditions");
			for(UserAgreement agreement : CPNetworkSharedPrefs.getUserAgreements())
			{
				if(agreement.isPrivacyPolicy())
				{
					privacyPolicyUrl = agreement.getUrl();
				}
			}
		}
		else
		{
			privacyPolicyUrl = LocalizedResourcesUtil.getLocalizedResourceAttrValue("privacyPolicy", "uri", params.localizedResources);
			termsUrl = LocalizedResourcesUtil.getLocalizedResourceAttrValue("termsAndConditions", "uri", params.localizedResources);
			if(params.userAgreements != null && !params.userAgreements.isEmpty())
			{
				for(UserAgreement ua : params.userAgreements)
				{
					if(ua.isPrivacyPolicy())
					{
						privacyPolicyUrl = ua.getUrl();
					}
				}
			}
		}

		// The footer format takes the privacy URL and then the terms URL. Html.fromHtml turns its
		// anchors into URLSpans, and each one is swapped for a custom click handler.
		final String textWithLinks = getString(R.string.create_account_footer, privacyPolicyUrl, termsUrl);
		Spanned mySpannableText = Html.fromHtml(textWithLinks);
		SpannableStringBuilder strBuilder = new SpannableStringBuilder(mySpannableText);
		// The spans are collected into an array first, so replacing them in the loop does not
		// disturb iteration.
		URLSpan[] spans = strBuilder.getSpans(0, strBuilder.length(), URLSpan.class);
		for(URLSpan span : spans)
		{
			makeLinkClickable(strBuilder, span);
		}

		privacyPolicyText.setText(strBuilder);
		privacyPolicyText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Replaces the URL span with a clickable span that opens the privacy policy or the terms and conditions.
	 */
	public void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span)
	{
		// Captured before the URL span is removed, so the replacement covers the same range with
		// the same flags.
		int start = strBuilder.getSpanStart(span);
		int end = strBuilder.getSpanEnd(span);
		int flags = strBuilder.getSpanFlags(span);
		ClickableSpan clickable = new ClickableSpan()
		{

			@Override
			public void onClick(View view)
			{
				// Recomputed at click time from stored preferences, even when the text was built
				// from a fetched response. If the privacy URL contains the tapped span's URL (for
				// example, when they are equal), the privacy page opens. Any other link opens
				// terms and conditions.
				String privacyPolicyUrl = LocalizedResourcesUtil.getLocalizedResourceUri("privacyPolicy");
				for(UserAgreement agreement : CPNetworkSharedPrefs.getUserAgreements())
				{
					if(agreement.isPrivacyPolicy())
					{
						privacyPolicyUrl = agreement.getUrl();
					}
				}
				if(!TextUtils.isEmpty(privacyPolicyUrl) && privacyPolicyUrl.contains(span.getURL()))
				{
					Launcher.launchHelpWebUrl(CreateAccountActivity.this, Uri.parse(privacyPolicyUrl), getString(R.string.title_privacy_policy), -1, false);
				}
				else
				{
					WebUrls.launch(CreateAccountActivity.this, "termsAndConditions");
				}
			}
		};
		// Added before the original span is removed, so the text never lacks a link, and taps
		// reach this handler instead of the default URL handling.
		strBuilder.setSpan(clickable, start, end, flags);
		strBuilder.removeSpan(span);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		// Login from the already-registered dialog succeeded, so this screen closes and reports
		// that the user logged in.
		if(requestCode == 5178)
		{
			if(resultCode == Activity.RESULT_OK)
			{
				final Intent resultIntent = new Intent();
				resultIntent.putExtra(EXTRA_LOGGED_IN, true);
				setResult(Activity.RESULT_OK, resultIntent);
				finish();
			}

		}
		else if(requestCode == 1983)
		{
			// The phone step must both succeed and flag EXTRA_ACCOUNT_CREATED before this screen
			// closes.
			if(resultCode == Activity.RESULT_OK && data.getBooleanExtra("EXTRA_ACCOUNT_CREATED", false))
			{
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
		else if(requestCode == Constants.REQUEST_CODE_USER_AGREEMENT_ACCEPTANCE)
		{
			// Any result except a logout re-runs the agreement check; after a logout the user
			// stays on this form.
			if(resultCode != Constants.RESULT_USER_LOGGED_OUT)
			{
				launchCreateAccountAgreement();
			}
		}
		else if(requestCode == PhoneNumberCodeValidateActivity.REQUEST_CODE_CHARGE_WHERE)
		{
			// Success from the charging-places step closes this screen with RESULT_OK.
			if(resultCode == Activity.RESULT_OK)
			{
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
		else
		{
			// Request codes not handled here go to the superclass.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
