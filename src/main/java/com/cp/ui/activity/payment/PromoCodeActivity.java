/*
 * Lets the user enter a promo code, validates it with the server for the country and postal code
 * the caller supplied, and returns the validation response as the activity result. A successful
 * validation is stored in validationResponse, which is kept across recreation through the saved
 * instance state. If the validated program carries a web link, a web page opens first, and the
 * flow resumes in onActivityResult only when that page returns RESULT_OK; otherwise the flow
 * continues at once. The flow then either finishes straight away, when the caller's request code
 * marks the promo as web-only, or sends a user update carrying the code and finishes after the
 * user dismisses the confirmation dialog.
 */
package com.cp.ui.activity.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.analytics.PaymentSource;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.account.promocode.ValidatePromoCodeRequest;
import com.dradaza.network.account.promocode.ValidatePromoCodeRequestParams;
import com.dradaza.network.account.updateUser.UpdateUserRequest;
import com.dradaza.network.account.updateUser.UpdateUserRequestParams;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.account.ValidatePromoCodeResponse;
import com.coulombtech.R;
import com.cp.ui.activity.common.FormActivity;
import com.cp.ui.activity.webview.PromoWebViewActivity;
import com.cp.ui.activity.webview.WebViewActivity;
import com.cp.ui.view.edittext.ValidatableEditText;
import com.cp.util.AnalyticsUtil;
import com.squareup.otto.Subscribe;

import org.parceler.Parcels;

/**
 * A validate Promo Code Activity that simply validates the promo code thanks to
 * the network request that has been implemented.
 */

public class PromoCodeActivity extends FormActivity
{
	/**
	 * Read back from the launching intent in submitData to build the validation request.
	 */
	public static final String EXTRA_POSTAL_CODE = "EXTRA_POSTAL_CODE";
	public static final String EXTRA_COUNTRY_ID = "EXTRA_COUNTRY_ID";
	/**
	 * Bundle key under which validationResponse is saved in onSaveInstanceState and restored in
	 * onCreate.
	 */
	private static final String PROMO_VALIDATION_RESPONSE = "PROMO_VALIDATION_RESPONSE";

	/**
	 * Result extra keys: finishWithResult always puts the wrapped validation response under the
	 * first, and puts the web page's returned intent under the second only when one was given.
	 */
	public static final String RESULT_VALIDATE_PROMO_CODE_RESPONSE = "RESULT_VALIDATE_PROMO_CODE_RESPONSE";
	public static final String RESULT_PROMO_THROUGH_WEB = "RESULT_PROMO_THROUGH_WEB";
	/**
	 * Stores the caller's request code in the intent, because the started activity has no other
	 * way to read it; updateUserThenFinish compares it with the web-only code.
	 */
	public static final String EXTRA_PROMO_REQUEST_CODE = "EXTRA_PROMO_REQUEST_CODE";

	// Request code used when opening the promo web page.
	private static final int REQUEST_CODE_PROMO_WEB = 8944;
	// Caller request code for which the promo is applied through the web page only.
	private static final int REQUEST_CODE_PROMO_THROUGH_WEB_ONLY = 7018;

	public ValidatableEditText promoCodeField;
	/**
	 * Null until a validation succeeds; it is set in onPromoValidated or restored from saved
	 * state, and updateUserThenFinish does nothing while it is null.
	 */
	public ValidatePromoCodeResponse validationResponse;

	/**
	 * The request code is used both for delivering the result and as an extra, so passing
	 * REQUEST_CODE_PROMO_THROUGH_WEB_ONLY makes the flow skip the user update.
	 */
	public static void startActivityForResult(Activity activity, int requestCode, long countryId, String postalCode)
	{
		Intent intent = new Intent(activity, PromoCodeActivity.class);
		intent.putExtra(EXTRA_COUNTRY_ID, countryId);
		intent.putExtra(EXTRA_POSTAL_CODE, postalCode);
		intent.putExtra(EXTRA_PROMO_REQUEST_CODE, requestCode);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public int getMainLayout()
	{
		return R.layout.promo_code_activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The field is added to FormActivity's interactable, validatable and required view lists,
		// so the form's submit checks include it.
		promoCodeField = (ValidatableEditText) findViewById(R.id.EditText_promoCode);
		configureEditText(promoCodeField);
		registerInteractableViews(promoCodeField);
		registerValidatableViews(promoCodeField);
		registerRequiredViews(promoCodeField);
		// Restored only on recreation; on a fresh start validationResponse stays null until the
		// server validates a code.
		if (savedInstanceState != null)
		{
			validationResponse = (ValidatePromoCodeResponse) Parcels.unwrap(savedInstanceState.getParcelable(PROMO_VALIDATION_RESPONSE));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		/*
		 * After the user completes interacting with the webView, we want to make the REST request to add their promo code to their account.
		 * */
		if (requestCode == REQUEST_CODE_PROMO_WEB)
		{
			if (resultCode == RESULT_OK)
			{
				updateUserThenFinish(data);
			}
		}
	}

	public final void finishWithResult(Intent extraData)
	{
		Intent resultData = new Intent();
		// Wrapped with Parceler because putExtra needs a Parcelable.
		resultData.putExtra(RESULT_VALIDATE_PROMO_CODE_RESPONSE, Parcels.wrap(validationResponse));
		// Add any extra data.
		if (extraData != null)
		{
			resultData.putExtra(RESULT_PROMO_THROUGH_WEB, extraData);
		}
		setResult(RESULT_OK, resultData);
		finish();
	}

	public final void configureEditText(final ValidatableEditText promoCodeField)
	{
		// Plain text with no suggestions, so the keyboard does not offer replacements for the
		// code.
		promoCodeField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		// Make keyboards "done" button trigger form submission.
		TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// The done action is consumed only when the form allows submission; returning
				// false otherwise leaves the action to the keyboard's default handling.
				if ((actionId == EditorInfo.IME_ACTION_DONE) && shouldSubmitBeEnabled())
				{
					onSubmitClick();
					return true;
				}
				return false;
			}
		};
		promoCodeField.setOnEditorActionListener(onEditorActionListener);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.done, menu);
		return true;
	}

	@Override
	public void submitData()
	{
		// Marks the app busy on the idling resource; each callback below decrements it exactly
		// once, keeping the count balanced.
		getGeneralPurposeIdlingResource().increment();
		showProgressIndicator();
		// Re-runs onPrepareOptionsMenu so the done item's enabled state is re-evaluated while the
		// request is pending.
		supportInvalidateOptionsMenu();
		// Send the request.
		String promoCode = promoCodeField.getString();
		Intent data = getIntent();
		// Falls back to 0 when the caller gave no country id.
		long countryId = data.getLongExtra(EXTRA_COUNTRY_ID, 0L);
		String postalCode = data.getStringExtra(EXTRA_POSTAL_CODE);
		ValidatePromoCodeRequestParams requestParams = new ValidatePromoCodeRequestParams(countryId, postalCode, promoCode);
		NetworkCallbackCP<ValidatePromoCodeResponse> callback = new NetworkCallbackCP<ValidatePromoCodeResponse>()
		{
			@Override
			public void success(ValidatePromoCodeResponse validatePromoCodeResponseApiData)
			{
				PromoCodeActivity.this.hideProgressIndicator();
				PromoCodeActivity.this.onPromoValidated(validatePromoCodeResponseApiData);
				AnalyticsWrapper.mMainInstance.trackPaymentInfo(PaymentSource.PROMO_CODE, null, true, AnalyticsWrapper.EventStatus.SUCCESS.toString(), null, 0.0, null, 0);
				getGeneralPurposeIdlingResource().decrement();
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				PromoCodeActivity.this.hideProgressIndicator();
				supportInvalidateOptionsMenu();
				// An error with no text falls back to the generic network error string.
				String message = TextUtils.isEmpty(error.getMessage())
						? getString(R.string.cp_global_message_network_error)
						: error.getMessage();
				PromoCodeActivity.this.showOkDialog(message);
				AnalyticsWrapper.mMainInstance.trackPaymentInfo(PaymentSource.PROMO_CODE, null, true, AnalyticsUtil.getEventStatusFromThrowable(error), null, 0.0, null, 0);
				getGeneralPurposeIdlingResource().decrement();
			}
		};
		ValidatePromoCodeRequest promoCodeRequest = new ValidatePromoCodeRequest(requestParams);
		promoCodeRequest.makeAsync(callback);
	}

	public final void updateUserThenFinish(final Intent extraData)
	{
		// Without a stored validation there is nothing to apply, so the call is ignored and the
		// screen stays open.
		if (validationResponse != null)
		{
			// Example: a caller that started this screen with REQUEST_CODE_PROMO_THROUGH_WEB_ONLY
			// gets the result at once with the web page's intent; any other code, or a missing
			// extra read as 0, goes on to the user update.
			if ((getIntent() != null) && (getIntent().getIntExtra(EXTRA_PROMO_REQUEST_CODE, 0) == REQUEST_CODE_PROMO_THROUGH_WEB_ONLY))
			{
				finishWithResult(extraData);
			}
			else
			{
				String promoCode = validationResponse.code;
				String promoReceivedMsg;
				// The server's message is shown when present; otherwise the local accepted string
				// is used.
				if (TextUtils.isEmpty(validationResponse.message))
				{
					promoReceivedMsg = getResources().getString(R.string.promo_code_accepted);
				}
				else
				{
					promoReceivedMsg = validationResponse.message;
				}
				// The update carries the validated code; PromoResultCallback shows the message on
				// success and its dialog button finishes with extraData.
				UpdateUserRequestParams params = new UpdateUserRequestParams(null, promoCode);
				UpdateUserRequest updateUserRequest = new UpdateUserRequest(params);
				updateUserRequest.makeAsync(new PromoResultCallback(this, promoReceivedMsg, extraData));
			}
		}
	}

	@Subscribe
	public void onClientSideValidationCompleted(ValidatableEditText.ClientSideValidationCompletedEvent event)
	{
		// Each of these form events re-runs onPrepareOptionsMenu so the done item follows the
		// field's current state.
		supportInvalidateOptionsMenu();
	}

	@Subscribe
	public void onEditTextPopulated(ValidatableEditText.PopulatedEvent event)
	{
		supportInvalidateOptionsMenu();
	}

	@Subscribe
	public void onEditTextCleared(ValidatableEditText.ClearedEvent event)
	{
		supportInvalidateOptionsMenu();
	}

	@Subscribe
	public void onServerSideValidationCompleted(ValidatableEditText.ServerSideValidationCompletedEvent event)
	{
		supportInvalidateOptionsMenu();
	}

	@Subscribe
	public void onShowPushNotificationEvent(final CPMessageHelper.ShowPushNotificationEvent event)
	{
		showPushNotificationAsDialog(this, event.message);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// The done item's enabled state and text colour both follow shouldSubmitBeEnabled.
		MenuItem doneItem = menu.findItem(R.id.menu_done);
		boolean enabled = shouldSubmitBeEnabled();
		doneItem.setEnabled(enabled);
		setMenuItemTextColorForLightThemeToolBar(doneItem, enabled);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.menu_done)
		{
			onSubmitClick();
			return true;
		}
		else
		{
			return super.onOptionsItemSelected(item);
		}
	}

	public final void onPromoValidated(ValidatePromoCodeResponse validatePromoCodeResponse)
	{
		// Stored before branching so the web page return path and the saved state can both use it.
		validationResponse = validatePromoCodeResponse;
		// Tracks the program name, or null when the response has no program.
		AnalyticsWrapper.mMainInstance.trackPromoCode(validatePromoCodeResponse.program != null ? validatePromoCodeResponse.program.name : null);
		if ((validationResponse.program != null) && (validationResponse.program.webViewLink != null))
		{
			// Go to the promo code web page.
			WebViewActivity.startActivity(PromoWebViewActivity.class, this, validationResponse.program.webViewLink, validatePromoCodeResponse.program.name, REQUEST_CODE_PROMO_WEB);
			// The menu is refreshed while the web page is open; the flow resumes in
			// onActivityResult.
			supportInvalidateOptionsMenu();
		}
		else
		{
			// No web page, so skip ahead to updateUser.
			updateUserThenFinish(null);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Keeps the validated response if the activity is recreated, for example while the web
		// page is in front.
		outState.putParcelable(PROMO_VALIDATION_RESPONSE, Parcels.wrap(validationResponse));
	}

	// Lets PromoResultCallback hide the progress indicator, which it cannot reach directly.
	static void hideProgressAfterError(PromoCodeActivity promoCodeActivity)
	{
		promoCodeActivity.hideProgressIndicator();
	}
}
