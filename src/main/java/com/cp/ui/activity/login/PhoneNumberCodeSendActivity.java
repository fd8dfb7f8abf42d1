/*
 * Collects a phone number for SMS verification, either during sign-up or for anonymous two-factor
 * authorization, and asks the server to send a code before opening
 * PhoneNumberCodeValidateActivity. downloadData fetches the country calling codes. bindView fills
 * the spinner and preselects the country from EXTRA_COUNTRY_ID. Each spinner selection rebuilds
 * the PhoneTextWatcher, which formats the input and reports validity through phoneUpdated. The
 * send menu item is enabled only while the number is valid and the base class allows submitting;
 * submitData then sends either the anonymous or the authenticated request, depending on
 * isAnonymous2fa. The validation screen's result decides whether this screen finishes with a
 * result for its own caller.
 */
package com.cp.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.account.Country;
import com.dradaza.core.data.account.CountryCallingCode;
import com.dradaza.core.util.BundleUtil;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.account.common.GetCountryCallingCodesRequest;
import com.dradaza.network.account.verifycode.AnonymousSendVerifyCodeRequest;
import com.dradaza.network.account.verifycode.SendVerifyCodeRequest;
import com.dradaza.network.account.verifycode.SendVerifyCodeRequestParams;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.account.Phone;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.coulombtech.R;
import com.cp.ui.activity.account.notifications.CountryCallingCodesSpinnerAdapter;
import com.cp.ui.activity.common.SimpleNetworkActivity;
import com.cp.ui.listener.PhoneValidationListener;
import com.cp.util.AnalyticsUtil;
import com.cp.util.ToastUtil;
import com.cp.util.log.Log;
import com.cp.util.text.PhoneTextWatcher;
import com.squareup.otto.Subscribe;

import java.util.Collections;
import java.util.List;

public class PhoneNumberCodeSendActivity
		extends SimpleNetworkActivity<List<CountryCallingCode>>
		implements PhoneValidationListener
{
	public static final String TAG = PhoneNumberCodeSendActivity.class.getName();

	/**
	 * Request code for the anonymous flow. The Bundle overload of startActivityForResult turns on
	 * anonymous mode when it sees this code, and onActivityResult forwards the result for it
	 * unchanged.
	 */
	public static final int REQUEST_ANONYMOUS_2FA_VALIDATE = 1984;
	public static final String EXTRA_ANONYMOUS_2FA = "EXTRA_ANONYMOUS_2FA";
	protected static final String EXTRA_USERNAME = "EXTRA_USERNAME";
	protected static final String EXTRA_PASSWORD = "EXTRA_PASSWORD";
	protected static final String EXTRA_EMAIL = "EXTRA_EMAIL";
	protected static final String EXTRA_GIVEN_NAME = "EXTRA_GIVEN_NAME";
	protected static final String EXTRA_FAMILY_NAME = "EXTRA_FAMILY_NAME";
	protected static final String EXTRA_POSTAL_CODE = "EXTRA_POSTAL_CODE";
	protected static final String EXTRA_COUNTRY_ID = "EXTRA_COUNTRY_ID";
	protected static final String EXTRA_CURRENCY_CODE = "EXTRA_CURRENCY_CODE";
	private Spinner countrySpinner;
	private EditText phoneEditText;
	private TextView countryCallingCodeText;
	private TextView promptDescription;
	/**
	 * Filled from the download or restored from saved state. The adapter in bindView reads this
	 * field, not bindView's parameter; the success callback in downloadData sets it before calling
	 * onDownloadSuccess.
	 */
	private List<CountryCallingCode> countryCallingCodes;
	/**
	 * Replaced on every country selection and null until the first one. submitData and
	 * navigateToValidation call unformat on it to get the bare digits.
	 */
	private PhoneTextWatcher phoneTextWatcher;
	private boolean isAnonymous2fa;
	private Phone phone;
	/**
	 * Set by phoneUpdated from the watcher's validity check, and read by onPrepareOptionsMenu to
	 * enable or disable the send item.
	 */
	private boolean phoneValid = false;
	/**
	 * Set only at the end of bindView; submitData refuses to run until it is true.
	 */
	private boolean viewBound = false;

	/**
	 * Sign-up entry point that packs the account fields as extras. EXTRA_ANONYMOUS_2FA is never
	 * set here, so isAnonymous2fa stays false: submitData uses SendVerifyCodeRequest and
	 * validation starts with request code 1983.
	 */
	public static void startActivityForResult(@NonNull BaseActivity activity, int requestCode,
			@NonNull String email, @NonNull String username, @NonNull String password,
			@NonNull String givenName, @NonNull String familyName, @NonNull String postalCode,
			long countryId, @NonNull String currencyCode)
	{
		Intent intent = new Intent(activity, PhoneNumberCodeSendActivity.class);
		intent.putExtra(EXTRA_EMAIL, email);
		intent.putExtra(EXTRA_USERNAME, username);
		intent.putExtra(EXTRA_PASSWORD, password);
		intent.putExtra(EXTRA_GIVEN_NAME, givenName);
		intent.putExtra(EXTRA_FAMILY_NAME, familyName);
		intent.putExtra(EXTRA_POSTAL_CODE, postalCode);
		intent.putExtra(EXTRA_COUNTRY_ID, countryId);
		intent.putExtra(EXTRA_CURRENCY_CODE, currencyCode);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startActivityForResult(@NonNull BaseActivity activity, int requestCode, Bundle bundle)
	{
		Intent intent = new Intent(activity, PhoneNumberCodeSendActivity.class);
		// The country comes from the bundle's card-info key, or else from the default country.
		// putExtras runs afterwards and overwrites existing keys, so an EXTRA_COUNTRY_ID inside
		// the bundle would replace this value.
		intent.putExtra(EXTRA_COUNTRY_ID, bundle.getLong("EXTRA_CARD_INFO_COUNTRY_ID", CPNetworkSharedPrefs.getDefaultCountry().id));
		// Only this request code marks the flow as anonymous; any other code leaves the flag
		// unset.
		if (requestCode == REQUEST_ANONYMOUS_2FA_VALIDATE)
		{
			intent.putExtra(EXTRA_ANONYMOUS_2FA, true);
		}
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void bindView(@NonNull View view,
			@NonNull List<CountryCallingCode> countryCallingCodes)
	{
		// Rebuilds the menu once data is bound, so the send item's enabled state is checked again.
		supportInvalidateOptionsMenu();

		CountryCallingCodesSpinnerAdapter adapter = new CountryCallingCodesSpinnerAdapter(this,
				android.R.layout.simple_spinner_item, this.countryCallingCodes);
		countrySpinner.setAdapter(adapter);

		// Defaults to 0 here. When no country has that id, selectCountryById changes nothing and
		// the spinner keeps its default position.
		long countryId = getIntent().getLongExtra(EXTRA_COUNTRY_ID, 0l);

		selectCountryById(countrySpinner, countryId);

		setCountrySpinnerListener(countrySpinner);
		viewBound = true;
	}

	private boolean isViewBound()
	{
		return viewBound;
	}

	/**
	 * Scans the adapter items in order, casting each to Country and comparing ids. It selects the
	 * first match and leaves the selection alone when nothing matches.
	 */
	private void selectCountryById(Spinner spinner, long countryId)
	{
		int count = spinner.getCount();
		for (int index = 0; index < count; index++)
		{
			Country country = (Country) spinner.getItemAtPosition(index);
			if (country.id == countryId)
			{
				spinner.setSelection(index);
				break;
			}
		}
	}

	private void setCountrySpinnerListener(Spinner spinner)
	{
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView parent, View view, int position, long id)
			{
				if (phoneEditText != null)
				{
					// Clears the number on every country change, because the digits were formatted
					// for the previous country's pattern.
					phoneEditText.setText("");
				}

				CountryCallingCode callingCode = (CountryCallingCode) countrySpinner.getSelectedItem();
				// Shows the selected calling code with a plus prefix; a code of 1 is shown as "+
				// 1".
				countryCallingCodeText.setText("+ " + callingCode.callingCode);
				setupPhoneTextWatcher();
			}

			@Override
			public void onNothingSelected(AdapterView parent)
			{

			}
		});
	}

	/**
	 * Builds a Phone from the unformatted digits and the selected calling code's id, then starts
	 * the validation screen. The anonymous flow forwards all of this activity's extras under
	 * REQUEST_ANONYMOUS_2FA_VALIDATE. Sign-up passes the individual account fields under 1983, the
	 * code onActivityResult checks.
	 */
	private void navigateToValidation()
	{
		hideProgressIndicator();

		CountryCallingCode callingCode = (CountryCallingCode) countrySpinner.getSelectedItem();
		// Falls back to the default country's id here, unlike bindView, which falls back to 0.
		long countryId = getIntent().getLongExtra(EXTRA_COUNTRY_ID, CPNetworkSharedPrefs.getDefaultCountry().id);

		if (isAnonymous2fa)
		{
			String phoneString = phoneTextWatcher.unformat(phoneEditText.getText());
			phone = new Phone(null, callingCode.id, phoneString);

			PhoneNumberCodeValidateActivity.startActivityForResult(this, REQUEST_ANONYMOUS_2FA_VALIDATE, countryId, phone, callingCode, getIntent().getExtras());
		}
		else
		{
			Intent intent = getIntent();
			String username = intent.getStringExtra(EXTRA_USERNAME);
			String password = intent.getStringExtra(EXTRA_PASSWORD);
			String email = intent.getStringExtra(EXTRA_EMAIL);
			String givenName = intent.getStringExtra(EXTRA_GIVEN_NAME);
			String familyName = intent.getStringExtra(EXTRA_FAMILY_NAME);
			String postalCode = intent.getStringExtra(EXTRA_POSTAL_CODE);
			String currencyCode = intent.getStringExtra(EXTRA_CURRENCY_CODE);
			String phoneString = phoneTextWatcher.unformat(phoneEditText.getText());
			phone = new Phone(null, callingCode.id, phoneString);

			PhoneNumberCodeValidateActivity.startActivityForResult(this, 1983,
					email, username, password, givenName, familyName, postalCode, countryId,
					currencyCode, phone, callingCode);
		}
	}

	/**
	 * Writes a subset of the sign-up extras to a caller-supplied intent; username, password and
	 * currency code are not included.
	 */
	public static void populateIntent(Intent intent, String email, String givenName,
			String familyName, String postalCode, long countryId)
	{
		intent.putExtra(EXTRA_EMAIL, email);

		intent.putExtra(EXTRA_GIVEN_NAME, givenName);

		intent.putExtra(EXTRA_FAMILY_NAME, familyName);

		intent.putExtra(EXTRA_POSTAL_CODE, postalCode);

		intent.putExtra(EXTRA_COUNTRY_ID, countryId);
	}

	@Override
	public int getMainLayout()
	{
		return R.layout.phone_number_code_send_activity;
	}

	@Override
	@NonNull
	public View newView(@NonNull ViewGroup container)
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.phone_number_code_send_activity, container, false);

		countrySpinner = view.findViewById(R.id.Spinner_countryCallingCode);
		phoneEditText = view.findViewById(R.id.EditText_phone);
		countryCallingCodeText = view.findViewById(R.id.CountryCallingCodeText);
		promptDescription = view.findViewById(R.id.PhonePromptDescription);
		if (isAnonymous2fa)
		{
			promptDescription.setText(getString(R.string.mobile_not_saved_only_sms_authorize));
		}
		else
		{
			promptDescription.setText(getString(R.string.we_will_send_code));
		}

		phoneEditText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Forces the soft keyboard open so the focused phone field can be typed into right away.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

		return view;
	}

	/**
	 * Errors the server ties to the "phone" field show its message as a plain toast; all other
	 * errors go through the generic network-error toast.
	 */
	private void handleNetworkError(NetworkErrorCP error)
	{
		if ("phone".equals(error.getErrorField()))
		{
			ToastUtil.showMessage(this, error.getMessage());
		}
		else
		{
			ToastUtil.showNetworkError(this, error);
		}
	}

	/**
	 * Removes the old watcher before adding a new one, so only one watcher formats the field. The
	 * selected country's phoneFormat, with 'X' as the placeholder character, drives formatting and
	 * also becomes the hint. Passing this activity as the listener routes validity changes to
	 * phoneUpdated.
	 */
	private void setupPhoneTextWatcher()
	{
		if (phoneEditText != null)
		{
			if (phoneTextWatcher != null)
			{
				phoneEditText.removeTextChangedListener(phoneTextWatcher);
			}
			phoneTextWatcher = new PhoneTextWatcher();
			//Get the country calling code
			CountryCallingCode callingCode = (CountryCallingCode) countrySpinner.getSelectedItem();

			phoneTextWatcher.initialize(callingCode.phoneFormat, 'X', phoneEditText, this);

			if (phoneTextWatcher != null)
			{
				phoneEditText.addTextChangedListener(phoneTextWatcher);
				phoneEditText.setHint(callingCode.phoneFormat);
			}
		}
	}

	@Override
	public void downloadData()
	{
		// Incremented before the asynchronous request and decremented in both callbacks, so
		// Espresso waits until the download settles.
		getDownloadDataIdlingResource().increment();
		GetCountryCallingCodesRequest request = new GetCountryCallingCodesRequest();
		request.makeAsync(new NetworkCallbackCP<List<CountryCallingCode>>()
		{
			@Override
			public void success(List<CountryCallingCode> countryCallingCodes)
			{
				// A null response is stored as an empty list so the adapter gets a non-null list;
				// onDownloadSuccess still receives the original argument.
				PhoneNumberCodeSendActivity.this.countryCallingCodes =
						countryCallingCodes == null ? Collections.EMPTY_LIST : countryCallingCodes;
				onDownloadSuccess(countryCallingCodes);
				getDownloadDataIdlingResource().decrement();
			}

			@Override
			public void failure(NetworkErrorCP e)
			{
				onDownloadError(e);
				getDownloadDataIdlingResource().decrement();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 1983 is the sign-up validation. This screen finishes with EXTRA_ACCOUNT_CREATED only
		// when the result is OK and the flag is true; otherwise it stays open.
		if (requestCode == 1983)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				boolean accountCreated = data.getBooleanExtra("EXTRA_ACCOUNT_CREATED", false);
				if (accountCreated)
				{
					Intent intent = new Intent();
					intent.putExtra("EXTRA_ACCOUNT_CREATED", true);

					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		}
		else if (requestCode == REQUEST_ANONYMOUS_2FA_VALIDATE)
		{
			// In the anonymous flow, the result code and data are passed through whatever the
			// outcome.
			setResult(resultCode, data);
			finish();
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Restores the list that onSaveInstanceState stored under the same key.
		countryCallingCodes = (List<CountryCallingCode>) BundleUtil.getParcel(savedInstanceState,
				"STATE_COUNTRY_CALLING_CODES");

		// The flag is read only when extras exist; otherwise it keeps its default of false.
		if (getIntent().getExtras() != null)
		{
			isAnonymous2fa = getIntent().getBooleanExtra(EXTRA_ANONYMOUS_2FA, false);
		}

		if (isAnonymous2fa)
		{
			getSupportActionBar().setTitle(getString(R.string.authorization));
		}
		else
		{
			getSupportActionBar().setTitle(getString(R.string.verify_account));
		}

		setTitleTextColorForLightThemeToolBar();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.send, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.menu_send)
		{
			onSubmitClick();
			return true;
		}
		else
		{
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		MenuItem menuItem = menu.findItem(R.id.menu_send);
		// Both conditions must hold, so a valid number alone does not enable sending while the
		// base class disallows it.
		menuItem.setEnabled(phoneValid && super.shouldSubmitBeEnabled());
		setMenuItemTextColorForLightThemeToolBar(menuItem, phoneValid && super.shouldSubmitBeEnabled());
		return true;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Re-checks the send item whenever the screen comes back to the foreground.
		supportInvalidateOptionsMenu();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Saves the list only once data has been delivered, using the key onCreate restores from.
		if (getData() != null)
		{
			BundleUtil.putParcel(outState, "STATE_COUNTRY_CALLING_CODES",
					this.countryCallingCodes);
		}
		super.onSaveInstanceState(outState);
	}

	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
	{
		showPushNotificationAsDialog(this, event.message);
	}

	@Override
	public void phoneUpdated(Boolean phoneValid)
	{
		// Called by the PhoneTextWatcher as the number changes. Invalidating the menu makes
		// onPrepareOptionsMenu apply the new validity to the send item.
		this.phoneValid = phoneValid;

		invalidateOptionsMenu();
	}

	@Override
	public void submitData()
	{
		// Stops here before bindView has run, because the spinner selection and the phone watcher
		// are not ready yet.
		if (!isViewBound())
		{ //bind view first
			Log.e(TAG, "View not yet bound upon submit");
			return;
		}
		// Counted up before the request and down in each callback, so tests wait for the send to
		// finish.
		getGeneralPurposeIdlingResource().increment();

		showProgressIndicator();
		// Rebuilds the menu so the send item is re-evaluated while the request runs.
		supportInvalidateOptionsMenu();

		final CountryCallingCode selectedCountryCode = (CountryCallingCode) countrySpinner.getSelectedItem();
		final String phoneNumber = phoneTextWatcher.unformat(phoneEditText.getText());
		// The countryId parameter sent to the server is the selected calling code's id, not
		// EXTRA_COUNTRY_ID.
		final String countryId = String.valueOf(selectedCountryCode.id);

		NetworkCallbackCP<Void> callback = new NetworkCallbackCP<Void>()
		{
			@Override
			public void success(Void data)
			{
				// Hides the progress indicator and opens the validation screen, then records the
				// successful send.
				navigateToValidation();
				AnalyticsWrapper.mMainInstance.trackSendPhoneValidationCode(
						"Send Phone Validation Code", phoneNumber, selectedCountryCode,
						null, AnalyticsWrapper.EventStatus.SUCCESS.toString());
				getGeneralPurposeIdlingResource().decrement();
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				hideProgressIndicator();
				supportInvalidateOptionsMenu();

				handleNetworkError(error);
				AnalyticsWrapper.mMainInstance.trackSendPhoneValidationCode("Send Phone Validation Code",
						phoneNumber, selectedCountryCode,
						AnalyticsUtil.getHttpCode(error),
						AnalyticsUtil.getEventStatusFromThrowable(error));
				getGeneralPurposeIdlingResource().decrement();
			}
		};

		// Both request types take the same params and callback; only the request class depends on
		// the anonymous flag.
		SendVerifyCodeRequestParams params = new SendVerifyCodeRequestParams(null, countryId, phoneNumber);
		if (isAnonymous2fa)
		{
			AnonymousSendVerifyCodeRequest sendRequest = new AnonymousSendVerifyCodeRequest(params);
			sendRequest.makeAsync(callback);
		}
		else
		{
			SendVerifyCodeRequest sendRequest = new SendVerifyCodeRequest(params);
			sendRequest.makeAsync(callback);
		}

	}
}
