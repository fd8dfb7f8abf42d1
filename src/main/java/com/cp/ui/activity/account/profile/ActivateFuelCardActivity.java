/*
 * Builds an activation form from the session's fuel-card payment data, with one required text
 * field per entry, keyed by that entry's key. Submitting first asks reCAPTCHA for a token. It then
 * sends every field value, together with the business payment source id and device data, as one
 * activation request. On success the form is replaced by a success view. On failure, server errors
 * are matched back to fields by key, or shown as a toast. The idling resource is incremented when
 * submission starts and decremented in each network callback.
 */
package com.cp.ui.activity.account.profile;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.account.UserConfig;
import com.dradaza.core.util.recaptcha.ReCaptchaUtil;
import com.dradaza.network.account.business.ActivateFuelCardRequest;
import com.dradaza.network.account.business.FuelCardActivationRequestBody;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.ui.activity.common.FormActivity;
import com.cp.ui.view.edittext.ValidatableEditText;
import com.cp.util.AnalyticsUtil;
import com.cp.util.ToastUtil;
import com.cp.util.log.Log;
import com.cp.util.ui.CPLinkTextView;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.recaptcha.RecaptchaResultData;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

public class ActivateFuelCardActivity extends FormActivity
{
	public static final String TAG = ActivateFuelCardActivity.class.getSimpleName();
	public LinearLayout fieldsContainer;
	public Button submitButton;
	public TextView successDescription;
	public TextView successTitle;
	/**
	 * Raw map from field key to its ValidatableEditText. It stays null until populateFieldViews
	 * runs, which is why updateSubmitEnabled checks it. Its keys are reused both to build the
	 * request and to look up per-field server errors.
	 */
	public HashMap fieldViews;
	public RelativeLayout successContainer, formContainer;
	public LinearLayout bottomContainer;
	public TextView reCaptchaTitle;
	public CPLinkTextView privacyTermsDesc;

	/**
	 * Static wrappers like this one let the anonymous network callback reach the activity's UI
	 * methods through an explicit instance.
	 */
	public static void showSuccessState(ActivateFuelCardActivity activity)
	{
		activity.showSuccessView();
	}

	public static void dismissProgress(ActivateFuelCardActivity activity)
	{
		activity.hideProgressIndicator();
	}

	public static void dismissProgressAfterFailure(ActivateFuelCardActivity activity)
	{
		activity.hideProgressIndicator();
	}

	public static HashMap getFieldViews(ActivateFuelCardActivity
	                                     activity)
	{
		return activity.fieldViews;
	}

	/**
	 * Does nothing if the layout has no fields container. Otherwise it inflates one field per
	 * payment-data entry, wires the submit button and registers the fields and button with the
	 * form base class.
	 */
	public void populateFieldViews()
	{
		if (fieldsContainer != null)
		{
			ArrayList<UserConfig.PaymentSourceData> fuelCardsPaymentData = Session.getUserConfig()
			  .getFuelCardsPaymentData();
			ValidatableEditText curField;
			int numFields = fuelCardsPaymentData.size();
			fieldViews = new HashMap();
			LayoutInflater inflater = LayoutInflater.from(this);
			for (int i = 0; i < numFields; i++)
			{
				UserConfig.PaymentSourceData curFieldData = fuelCardsPaymentData.get(i);
				curField = (ValidatableEditText) inflater.inflate(R.layout.activation_field,
				  fieldsContainer, false);
				curField.setHint(curFieldData.text);
				// Each field accepts at most 256 characters and is marked required, so the form
				// cannot be submitted with it empty.
				curField.setMaxLength(256);
				curField.setTag(curFieldData.key);
				curField.setRequired(true);
				if (curField.getEditText() != null)
				{
					// Raises the inner edit text to the minimum touch-target height taken from
					// resources.
					int minTouchTarget = (int) getResources().getDimension(R.dimen.minimum_touch_target);
					curField.getEditText().setMinHeight(minTouchTarget);
				}
				fieldViews.put(curFieldData.key, curField);
				fieldsContainer.addView(curField);
			}

			// The registered list is the map's field views plus the submit button added after
			// them.
			ArrayList<View> reimbursementInteractables = new ArrayList<>(fieldViews.values());

			submitButton.setOnClickListener(this::onSubmitButtonClicked);
			reimbursementInteractables.add(submitButton);
			registerInteractableViews(reimbursementInteractables);
		}
	}

	/**
	 * Produces one CardData per map key, pairing the key with the field's current text. Order
	 * follows HashMap iteration, not the on-screen order.
	 */
	public ArrayList buildCardData()
	{
		ArrayList cardDataList = new ArrayList();

		for (Object curKey : fieldViews.keySet())
		{
			FuelCardActivationRequestBody.CardData curCardData = new FuelCardActivationRequestBody.CardData();
			curCardData.key = (String) curKey;
			ValidatableEditText curField = (ValidatableEditText) fieldViews.get(curKey);
			curCardData.value = curField.getText().toString();
			cardDataList.add(curCardData);
		}

		return cardDataList;
	}

	/**
	 * Starts the request flow: the idling-resource increment and the progress indicator come
	 * before the asynchronous token call. The matching decrement happens in submitActivation's
	 * success or failure callback.
	 */
	public void submitWithRecaptcha()
	{
		getGeneralPurposeIdlingResource().increment();
        showProgressIndicator();
		ReCaptchaUtil.generateToken(this, this::onRecaptchaTokenReceived, this::onRecaptchaTokenFailed, "DRIVER_BUSINESS_CARD_VALIDATION");
	}

	public void onSubmitButtonClicked(View view)
	{
		onSubmitClick();
	}

    @VisibleForTesting
    public void onRecaptchaTokenReceived(@NonNull RecaptchaResultData result) {
        String recaptchaToken = result.getTokenResult();

        if (!recaptchaToken.isEmpty()) {
            submitActivation(recaptchaToken);
        }
    }

    @VisibleForTesting
    public void onRecaptchaTokenFailed(@NonNull Exception error) {
        if (error instanceof ApiException) {
            int msgId = ((ApiException) error).getStatusCode();
            Log.d(TAG, "reCAPTCHA generate token failure with error : " + msgId);
        } else {
            Log.d(TAG, "reCAPTCHA generate token failure with other errors");
        }
        submitActivation("");
    }

	@Override
	public void submitData()
	{
		submitWithRecaptcha();
	}

	public void submitActivation(String recaptchaToken)
	{
		ArrayList cardData = buildCardData();
		FuelCardActivationRequestBody requestBody = new FuelCardActivationRequestBody();
		requestBody.cardData = cardData;
		requestBody.sourceId = Session.getUserConfig().businessPaymentConfig.paymentSourceId;
		requestBody.deviceData = Session.getDeviceData();
		// One random id per attempt is used both in the request and in the success or failure
		// analytics event, so the two can be correlated.
		String requestId = UUID.randomUUID().toString();
		new ActivateFuelCardRequest(requestBody, recaptchaToken, requestId).makeAsync(new NetworkCallbackCP<Void>()
		{
			@Override
			public void success(Void responseObj)
			{
				ActivateFuelCardActivity.dismissProgress(ActivateFuelCardActivity.this);
				ActivateFuelCardActivity.showSuccessState(ActivateFuelCardActivity.this);
				AnalyticsWrapper.mMainInstance.trackReimbursementSaved(requestId, AnalyticsWrapper.EventStatus.SUCCESS.toString());
                getGeneralPurposeIdlingResource().decrement();
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				ActivateFuelCardActivity.dismissProgressAfterFailure(ActivateFuelCardActivity.this);
				// Stays true unless some field key has a non-empty error parameter in the
				// response. For example, an error for a field's key sets that field's error and
				// suppresses the toast. With no match, the error message is toasted instead.
				boolean generalErrorMessage = true;
				Set fieldKeys = ActivateFuelCardActivity.getFieldViews(ActivateFuelCardActivity.this).keySet();
				for (Object fieldKey : fieldKeys)
				{
					String curFieldErrorText = (String) error.getApiErrorParam((String) fieldKey);
					if (!TextUtils.isEmpty(curFieldErrorText) && ActivateFuelCardActivity.getFieldViews
					  (ActivateFuelCardActivity.this).get(fieldKey) != null)
					{
						((ValidatableEditText) ActivateFuelCardActivity.this.fieldViews.get(
						  (String)
						    fieldKey)).setError(
						  curFieldErrorText);
						generalErrorMessage = false;
					}
				}

				if (generalErrorMessage)
				{
					ToastUtil.showMessage(ActivateFuelCardActivity.this, error.getMessage());
				}

				AnalyticsWrapper.mMainInstance.trackReimbursementSaved(requestId, AnalyticsUtil
				  .getEventStatusFromThrowable(error));
                getGeneralPurposeIdlingResource().decrement();
			}
		});
	}

	/**
	 * The button is enabled only when every field has text. With a null map or no fields, nothing
	 * disables it and it stays enabled.
	 */
	public void updateSubmitEnabled()
	{
		boolean enabled = true;
		if (fieldViews != null)
		{
			for (Object fieldObj : fieldViews.values())
			{
				ValidatableEditText curField = (ValidatableEditText) fieldObj;
				if (curField.getText().length() == 0)
				{
					enabled = false;
					break;
				}
			}
		}

		submitButton.setEnabled(enabled);
	}

	public void showSuccessView()
	{
		// Shuts reCAPTCHA down, since no further submission happens from this state. The form and
		// bottom bar are then hidden, and success texts are filled with the business name.
		ReCaptchaUtil.shutDownreCAPTCHA(this);
		formContainer.setVisibility(View.GONE);
		bottomContainer.setVisibility(View.GONE);
		successContainer.setVisibility(View.VISIBLE);
		successDescription.setText(getString(R.string.all_charging_paid_by_leaseco, Session
		  .getUserConfig()
		  .getBusinessName()));
		successTitle.setText(getString(R.string.business_payment_activated, Session.getUserConfig()
		  .getBusinessName()));
		setTitle(getString(R.string.activation_complete));
	}

	@Override
	public int getMainLayout()
	{
		return R.layout.activity_activate_fuel_card;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.activate));
		// These lookups must come before populateFieldViews and setupReCaptchaText, which use the
		// container, button and text views.
		fieldsContainer = findViewById(R.id.fieldsContainer);
		submitButton = findViewById(R.id.btn_activate_card);

		successContainer = findViewById(R.id.success_Container);
		formContainer = findViewById(R.id.formContainer);
		bottomContainer = findViewById(R.id.bottomContainer);
		reCaptchaTitle = findViewById(R.id.reCaptchaTitle);
		privacyTermsDesc = findViewById(R.id.reCaptchaPrivacyTermsDesc);
		successDescription = findViewById(R.id.successDescription2);
		successTitle = findViewById(R.id.successTitle);

		populateFieldViews();
		setupReCaptchaText();
	}

	@Override
	public void onUpButtonClick()
	{
		// Once the success view is showing, leaving returns RESULT_OK to the caller. Before that,
		// the base class handles navigation.
		if (successContainer.getVisibility() == View.VISIBLE)
		{
			setResult(Activity.RESULT_OK);
			finish();
		}
		else
		{
			super.onUpButtonClick();
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back behaves exactly like the up button, so it also reports success after activation.
		onUpButtonClick();
	}

	@Subscribe
	public void onEditTextCleared(ValidatableEditText.ClearedEvent event)
	{
		updateSubmitEnabled();
	}

	@Subscribe
	public void onEditTextPopulated(ValidatableEditText.PopulatedEvent event)
	{
		updateSubmitEnabled();
	}

	/**
	 * Initialises reCAPTCHA and fills its notice. The description is HTML formatted with the
	 * privacy and terms addresses. Web URLs are linkified, and a link movement method is set so
	 * the links respond to taps.
	 */
	private void setupReCaptchaText()
	{
		ReCaptchaUtil.initreCAPTCHA(this, null);
		String reCaptchaTitleString = getString(R.string.recaptcha_title);
		reCaptchaTitle.setText(reCaptchaTitleString);
		Spanned reCaptchaDescString = Html.fromHtml(
		  getString(
			  R.string.recaptcha_desc_text,
			  "https://policies.google.com/privacy",
			  "https://policies.google.com/terms"
		  )
		);

		SpannableStringBuilder privacyPlociySpannable = new SpannableStringBuilder(reCaptchaDescString);

		privacyTermsDesc.setText(privacyPlociySpannable);
		Linkify.addLinks(privacyTermsDesc, Linkify.WEB_URLS);
		privacyTermsDesc.setLinkMovementMethod(LinkMovementMethod.getInstance(), true);
	}
}
