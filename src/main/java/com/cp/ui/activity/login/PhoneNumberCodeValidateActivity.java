/*
 * Runs the phone-code screen for two flows, chosen by EXTRA_ANONYMOUS_2FA: creating an account, or
 * authorizing a card for an anonymous user from card data carried in the intent extras. Once the
 * entered code reaches Constants.SMS_OTP_LENGTH, afterTextChanged either sends a
 * CreateAccountRequest through AccountCreateCallback or starts a callback chain: reCAPTCHA token,
 * 3-D Secure version check, optional 3-D Secure authentication, then card authorization. Code
 * entry and the resend link are disabled while a request runs and are re-enabled on failure. When
 * config allows it, an SMS consent receiver can fill in the code automatically.
 */
package com.cp.ui.activity.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.account.Address;
import com.dradaza.core.data.account.CountryCallingCode;
import com.dradaza.core.data.payment.PaymentAuthorization;
import com.dradaza.core.data.payment.PaymentType;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.recaptcha.ReCaptchaUtil;
import com.dradaza.network.account.createaccount.CreateAccountRequest;
import com.dradaza.network.account.createaccount.CreateAccountRequestParams;
import com.dradaza.network.account.verifycode.AnonymousSendVerifyCodeRequest;
import com.dradaza.network.account.verifycode.SendVerifyCodeRequest;
import com.dradaza.network.account.verifycode.SendVerifyCodeRequestParams;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.account.Phone;
import com.dradaza.network.data.payment.threedsecure.authenticate.request.CardDetail;
import com.dradaza.network.data.payment.threedsecure.authenticate.request.MobilePhone;
import com.dradaza.network.data.payment.threedsecure.authenticate.request.Order;
import com.dradaza.network.data.payment.threedsecure.authenticate.request.Payer;
import com.dradaza.network.payment.AuthorizeCreditCardRequest;
import com.dradaza.network.payment.AuthorizeCreditCardRequestParams;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.threedsecure.ThreeDSecure;
import com.coulombtech.R;
import com.cp.service.sms.SmsConsentBroadcastReceiver;
import com.cp.session.Schedulers;
import com.cp.session.Session;
import com.cp.session.config.Config;
import com.cp.ui.view.edittext.PinEntryEditText;
import com.cp.util.AnalyticsUtil;
import com.cp.util.Constants;
import com.cp.util.JsonUtil;
import com.cp.util.RegexUtil;
import com.cp.util.ToastUtil;
import com.cp.util.log.Log;
import com.cp.util.text.PhoneTextWatcher;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.recaptcha.RecaptchaResultData;
import com.squareup.otto.Subscribe;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import java.util.UUID;

import javax.inject.Inject;

import org.parceler.Parcels;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;

@AndroidEntryPoint
public class PhoneNumberCodeValidateActivity extends ToolbarActivity implements TextWatcher {
    public static final String LOG_TAG = PhoneNumberCodeValidateActivity.class.getName();
    /**
     * Set to true in onActivityResult once the charging places screen returns OK or CANCELED, so
     * the caller learns that sign-up finished.
     */
    public static final String EXTRA_ACCOUNT_CREATED = "EXTRA_ACCOUNT_CREATED";
    /**
     * Only the anonymous launcher sets this to true; the code is then checked through the card
     * authorization chain instead of account creation.
     */
    public static final String EXTRA_ANONYMOUS_2FA = "EXTRA_ANONYMOUS_2FA";
    /**
     * AccountCreatedRedirect opens the charging places screen with this request code, and
     * onActivityResult matches it to close this screen.
     */
    public static final int REQUEST_CODE_CHARGE_WHERE = 1981;
    /**
     * createAccount reads these keys back in the same pairs that startActivityForResult and
     * populateIntent write them.
     */
    protected static final String EXTRA_COUNTRY_ID = "EXTRA_COUNTRY_ID";
    protected static final String EXTRA_EMAIL = "EXTRA_EMAIL";
    protected static final String EXTRA_USERNAME = "EXTRA_USERNAME";
    protected static final String EXTRA_PASSWORD = "EXTRA_PASSWORD";
    protected static final String EXTRA_CREATE_ACCOUNT = "EXTRA_CREATE_ACCOUNT";
    protected static final String EXTRA_FAMILY_NAME = "EXTRA_FAMILY_NAME";
    protected static final String EXTRA_GIVEN_NAME = "EXTRA_GIVEN_NAME";
    protected static final String EXTRA_POSTAL_CODE = "EXTRA_POSTAL_CODE";
    protected static final String EXTRA_CURRENCY_CODE = "EXTRA_CURRENCY_CODE";
    public static final String EXTRA_CALLING_COUNTRY = "EXTRA_CALLING_COUNTRY";
    protected static final String EXTRA_PHONE = "EXTRA_PHONE";
    /**
     * The text listener on this field is the activity itself, so both typed and autofilled input
     * go through afterTextChanged.
     */
    public PinEntryEditText pinEntry;
    public TextView sendCodeAgainView;
    /**
     * Unwrapped in onCreate and dereferenced there at once, so every launch must supply it.
     */
    public CountryCallingCode callingCountry;
    /**
     * Unwrapped in onCreate. verifyAnonymousCode writes the entered code into it, and 3-D Secure,
     * authorization and analytics later read that code.
     */
    public Phone phone;
    public boolean anonymous2fa;
    /**
     * A new random id is made for each card authorization attempt; it is sent with the request and
     * returned as RESULT_REQUEST_ID.
     */
    public UUID requestUuid;
    @Inject
    public ThreeDSecure threeDSecure;
    /**
     * Read once from dynamic config in onCreate. It gates consent listening, receiver registration
     * in onStart and unregistration in onStop.
     */
    public boolean autofillSmsAllowed;
    /**
     * A new receiver is created on each onStart while autofill is allowed.
     */
    public SmsConsentBroadcastReceiver smsReceiver;

    /*
     * Use this to start this activity instead of Intent().
     */
    public static void startActivityForResult(@NonNull final BaseActivity activity, final int requestCode, @NonNull final String email, @NonNull final String username,
                                              @NonNull final String password, @NonNull final String givenName, @NonNull final String familyName,
                                              @NonNull final String postalCode, final long countryId,
                                              @NonNull final String currencyCode, @NonNull final Phone phone, @NonNull final CountryCallingCode callingCountry) {
        // Account-creation launch: EXTRA_ANONYMOUS_2FA is left unset, so onCreate reads false and
        // a complete code goes to createAccount.
        Intent intent = new Intent(activity, PhoneNumberCodeValidateActivity.class);
        populateIntent(intent, email, givenName, familyName, postalCode, countryId);
        intent.putExtra(EXTRA_USERNAME, username);
        intent.putExtra(EXTRA_PASSWORD, password);
        intent.putExtra(EXTRA_CREATE_ACCOUNT, false);
        intent.putExtra(EXTRA_CURRENCY_CODE, currencyCode);
        // Parcels.wrap turns the Phone and calling-country objects into Parcelables for the
        // intent; onCreate and createAccount unwrap them.
        intent.putExtra(EXTRA_PHONE, Parcels.wrap(phone));
        intent.putExtra(EXTRA_CALLING_COUNTRY, Parcels.wrap(callingCountry));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Use this to start this activity instead of Intent().
     *
     * @param activity      The calling activity.
     * @param requestCode   The request code.
     * @param countryId     The country id.
     * @param phone         The phone to be verified.
     * @param callingCountry The calling country of the phone.
     * @param anonymousAuth Extras with the card info to authorize.
     */
    public static void startActivityForResult(@NonNull final BaseActivity activity, final int requestCode, final long countryId,
                                              @NonNull final Phone phone, @NonNull final CountryCallingCode callingCountry, Bundle anonymousAuth) {
        // Anonymous-authorization launch: only the country id, phone and calling country are set
        // by name, and the card fields arrive in anonymousAuth.
        Intent intent = new Intent(activity, PhoneNumberCodeValidateActivity.class);
        intent.putExtra(EXTRA_COUNTRY_ID, countryId);
        intent.putExtra(EXTRA_CREATE_ACCOUNT, false);
        intent.putExtra(EXTRA_PHONE, Parcels.wrap(phone));
        intent.putExtra(EXTRA_CALLING_COUNTRY, Parcels.wrap(callingCountry));
        intent.putExtra(EXTRA_ANONYMOUS_2FA, true);
        // Merges the card bundle into the intent's top-level extras, so verifyAnonymousCode and
        // authenticateCard read the EXTRA_CARD_INFO_* keys directly from the intent.
        intent.putExtras(anonymousAuth);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Writes the profile fields shared by the launchers; the caller adds username, password and
     * currency itself.
     */
    public static void populateIntent(final Intent intent, final String email, final String givenName,
                                       final String familyName, final String postalCode, final long countryId) {
        intent.putExtra(EXTRA_EMAIL, email);
        intent.putExtra(EXTRA_GIVEN_NAME, givenName);
        intent.putExtra(EXTRA_FAMILY_NAME, familyName);
        intent.putExtra(EXTRA_POSTAL_CODE, postalCode);
        intent.putExtra(EXTRA_COUNTRY_ID, countryId);
    }

    @Override
    public int getMainLayout() {
        return R.layout.phone_number_code_validate_activity;
    }

    @Override
    public void onBackPressed() {
        // The back press is tracked even when the check below then ignores it.
        AnalyticsWrapper.mMainInstance.trackHardwareBackButtonPressed("Hardware Back Button Pressed", "Phone Number Validation");
        if (isProgressBarVisible()) {
            // Don't allow back press while progress bar is on
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // No Hilt plugin generates this activity's base class: its fields are injected here, through the
        // activity component that Hilt's manager builds, as the generated base class would do.
        EntryPoints.get(new ActivityComponentManager(this), PhoneNumberCodeValidateActivity_GeneratedInjector.class).injectPhoneNumberCodeValidateActivity(this);
        super.onCreate(savedInstanceState);
        // Both Parcels extras must be present, because phone.number and callingCountry fields are
        // dereferenced a few lines down.
        phone = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_PHONE));

        final TextView promptValidateCode = (TextView) findViewById(R.id.PromptValidateCode);
        callingCountry = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_CALLING_COUNTRY));
        // Builds the prompt as "+", the calling code, a space, then the number laid out by the
        // country's phoneFormat with 'X' as the placeholder. For example, calling code "1" gives
        // "+1 " followed by the formatted digits.
        String fullPhoneNumber = String.format("+%s %s", callingCountry.callingCode, PhoneTextWatcher.formatPhoneNumber(phone.number, callingCountry.phoneFormat, 'X'));
        promptValidateCode.setText(getString(R.string.enter_the_code, fullPhoneNumber));

        pinEntry = (PinEntryEditText) findViewById(R.id.ValidateCodeText);
        // Registering this activity as the watcher is what makes a complete code submit itself.
        pinEntry.addTextChangedListener(this);

        // The keyboard is forced open only when the pin field actually took focus.
        if (pinEntry.requestFocus()) {
            Window window = getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        sendCodeAgainView = (TextView) findViewById(R.id.SendCodeAgain);
        // Entry starts enabled. createAccount and verifyAnonymousCode disable it, and the failure
        // paths enable it again.
        sendCodeAgainView.setEnabled(true);
        setupSendCodeAgainListener();

        pinEntry.setEnabled(true);
        pinEntry.setFocusableInTouchMode(true);

        final Intent intent = getIntent();
        // If the intent has no extras at all, anonymous2fa keeps its default of false.
        if (intent.getExtras() != null) {
            this.anonymous2fa = getIntent().getBooleanExtra(EXTRA_ANONYMOUS_2FA, false);
        }

        if (this.anonymous2fa) {
            getSupportActionBar().setTitle(getString(R.string.authorization));
        } else {
            getSupportActionBar().setTitle(getString(R.string.verify_account));
        }
        // Force the title color for the light theme toolbar.
        setTitleTextColorForLightThemeToolBar();

        // start auto fill from sms
        startAutofillIfAllowed();

    }

    /**
     * Runs from onCreate, so the flag is set before onStart uses it to decide whether to register
     * the SMS receiver.
     */
    public final void startAutofillIfAllowed() {
        autofillSmsAllowed = Config.Dynamic.AUTOFILL_SMS_ALLOW();
        if (autofillSmsAllowed) {
            startSmsUserConsent();
        }
    }

    /**
     * Starts SmsRetriever, which waits for a matching SMS message. The matching SMS
     * message will be sent via a Broadcast Intent with action SmsRetriever#SMS_RETRIEVED_ACTION.
     */
    public final void startSmsUserConsent() {
        // A null sender lets the SMS User Consent API match a message from any number. A match
        // arrives as the SMS_RETRIEVED_ACTION broadcast that the receiver from registerSmsReceiver
        // handles.
        SmsRetriever.getClient(this).startSmsUserConsent(null);
    }

    @Override
    public void showProgressIndicator() {
        // Hides the up arrow while a request runs, and hideProgressIndicator shows it again, so
        // each show needs a matching hide.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        super.showProgressIndicator();
    }

    @Override
    public void hideProgressIndicator() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        super.hideProgressIndicator();
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Submission fires only when the length equals SMS_OTP_LENGTH exactly. Clearing the field
        // to "" on failure or resend passes through here with length zero and does nothing.
        if (s.length() == Constants.SMS_OTP_LENGTH) {
            // anonymous2fa is assigned only in onCreate, so one screen instance always takes the
            // same branch.
            if(anonymous2fa) {
                verifyAnonymousCode(s.toString());
            } else {
                createAccount(s.toString());
            }
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Call the API to verify the phone number credentials.
     *
     * @param code The 4 digit verification code.
     */
    public final void createAccount(String code) {

        // start verify account

        final Intent intent = getIntent();
        // Reads back the extras written by the account-creation launcher; if the country id is
        // missing, it becomes 0.
        final String username = intent.getStringExtra(EXTRA_USERNAME);
        final String password = intent.getStringExtra(EXTRA_PASSWORD);
        final String email = intent.getStringExtra(EXTRA_EMAIL);
        final String givenName = intent.getStringExtra(EXTRA_GIVEN_NAME);
        final String familyName = intent.getStringExtra(EXTRA_FAMILY_NAME);
        final String postalCode = intent.getStringExtra(EXTRA_POSTAL_CODE);
        final long countryId = intent.getLongExtra(EXTRA_COUNTRY_ID, 0);
        final String currencyCode = intent.getStringExtra(EXTRA_CURRENCY_CODE);
        String phoneCode = code;
        showProgressIndicator();

        // The callback keeps the code and every profile field. Its failure path logs the code, and
        // AccountCreatedRedirect later forwards the fields to the charging places screen.
        final AccountCreateCallback callback = new AccountCreateCallback(this, code, email, username, password, givenName, familyName, postalCode, countryId, currencyCode);
        // Unwraps a Phone into a local variable, not the phone field, and puts the entered code
        // into it for the request.
        final Phone phone = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_PHONE));
        phone.code = phoneCode;

        // Disable code entry while making the request.
        sendCodeAgainView.setEnabled(false);
        // AccountCreateCallback.failure re-enables these views; on success they stay disabled
        // until the screen closes.
        pinEntry.setEnabled(false);
        pinEntry.setFocusableInTouchMode(false);

        final CreateAccountRequestParams params = new CreateAccountRequestParams(email, username, password, givenName, familyName, postalCode, countryId, phone,
                null, null);
        CreateAccountRequest createAccountRequest = new CreateAccountRequest(params);
        // The request runs asynchronously, and AccountCreateCallback handles both outcomes.
        createAccountRequest.makeAsync(callback);

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Either result from the charging places screen counts as a finished sign-up: this screen
        // returns RESULT_OK with EXTRA_ACCOUNT_CREATED and closes. Any other result code for this
        // request leaves the screen open.
        if (requestCode == REQUEST_CODE_CHARGE_WHERE) {
            if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                Intent result = new Intent();
                result.putExtra(EXTRA_ACCOUNT_CREATED, true);
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        }  else if(requestCode == Constants.REQUEST_USER_SMS_AUTOFILL_CONSENT) {
            // Nothing is filled in unless the consent activity returned RESULT_OK with data.
            if (resultCode == Activity.RESULT_OK  && intent != null) {
                // Get SMS message content
                String message = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                if (message != null) {
                    // Extract one-time code from the message and autofill verify view
                    String otp =RegexUtil.getOtpFromMessage(message, Constants.SMS_OTP_LENGTH);
                    if (otp != null) {
                        // Setting the extracted code fires afterTextChanged, which submits it
                        // exactly as typed input would be.
                        pinEntry.setText(otp);
                    }
                }
            }
        } else {
            // Request codes not handled above go to the base activity.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Subscribe
    public void onShowPushNotificationEvent(final CPMessageHelper.ShowPushNotificationEvent showPushNotificationEvent) {
        // @Subscribe marks this as an Otto event handler; the push message is shown as a dialog
        // over this screen.
        showPushNotificationAsDialog(this, showPushNotificationEvent.message);
    }

    public final void setupSendCodeAgainListener() {
        sendCodeAgainView.setOnClickListener(view -> onClickSendCodeAgain());
    }

    public void onClickSendCodeAgain() {
        // Consent listening restarts before the resend, so the new message can be offered for
        // autofill.
        if(autofillSmsAllowed) startSmsUserConsent();
        showProgressIndicator();
        // Clears the old code; the empty text does not trigger a submission.
        pinEntry.setText("");
        // The resend uses the phone from the launch intent. Its countryId is sent as a decimal
        // string, so for example 1 becomes "1".
        final Phone phone = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_PHONE));
        final String phoneNumber = phone.number;
        // The resend result only hides progress and logs analytics. On failure, server errors show
        // their message in a dialog and anything else shows a generic network toast.
        final NetworkCallbackCP callback = new NetworkCallbackCP<Void>() {
            @Override
            public void success(final Void unused) {
                hideProgressIndicator();
                AnalyticsWrapper.mMainInstance.trackResendPhoneValidationCode("Resend Phone Validation Code", phoneNumber, getCallingCountry(PhoneNumberCodeValidateActivity.this), null,
                        AnalyticsWrapper.EventStatus.SUCCESS.toString());
            }

            @Override
            public void failure(final NetworkErrorCP exception) {
                hideProgressIndicator();
                AnalyticsWrapper.mMainInstance.trackResendPhoneValidationCode("Resend Phone Validation Code", phoneNumber, getCallingCountry(PhoneNumberCodeValidateActivity.this), AnalyticsUtil.getHttpCode(exception),
                        AnalyticsUtil.getEventStatusFromThrowable(exception));

                if (exception.hasApiError()) {
                    showOkDialog(exception.getMessage());
                } else {
                    ToastUtil.showNetworkError(PhoneNumberCodeValidateActivity.this);
                }
            }
        };
        SendVerifyCodeRequestParams params = new SendVerifyCodeRequestParams(null, String.valueOf(phone.countryId), phoneNumber);
        // The anonymous flow uses the anonymous resend request, and account creation uses the
        // regular one.
        if (anonymous2fa) {
            new AnonymousSendVerifyCodeRequest(params).makeAsync(callback);
        } else {
            new SendVerifyCodeRequest(params).makeAsync(callback);
        }

    }

    public void onStart() {
        super.onStart();
        // Registration here pairs with unregistration in onStop, and both are gated by the same
        // flag.
        if(autofillSmsAllowed) registerSmsReceiver();
    }

    public final void registerSmsReceiver() {
        // Start listening for SMS User Consent broadcast from SmsRetriever
        smsReceiver = new SmsConsentBroadcastReceiver();
        // When a matching SMS arrives, the receiver passes a consent intent. Launching it for a
        // result brings the user's choice back to onActivityResult under
        // REQUEST_USER_SMS_AUTOFILL_CONSENT.
        smsReceiver.smsBroadcastReceiverListener = new SmsConsentBroadcastReceiver.SmsBroadcastReceiverListener() {
            @Override
            public void onOTPReceived(Intent consentIntent) {
                try {
                    startActivityForResult(consentIntent, Constants.REQUEST_USER_SMS_AUTOFILL_CONSENT);
                } catch (ActivityNotFoundException e) {
                    Log.e("SMS autofill", "Activity is invalid");
                }
            }

            @Override
            public void onFailure() {
            }
        };

        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);

        // Exported so the Play services broadcast can reach it, and limited to broadcasters that
        // hold SmsRetriever.SEND_PERMISSION.
        ContextCompat.registerReceiver(this, smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED);
    }

    public void onStop() {
        super.onStop();
        // Unregisters only when a receiver exists and autofill is on, the same conditions under
        // which onStart registered it.
        if(smsReceiver != null && autofillSmsAllowed)unregisterReceiver(smsReceiver);
    }

    /*** Anonymous authentication and authorization ***/

    /**
     * Called when the 4 digit code has been entered for Anonymous authorization.
     *
     * @param inputPin The entered code
     */
    public final void verifyAnonymousCode(String inputPin) {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras there is no card data, so nothing is sent and entry stays enabled.
        if (bundle != null) {
            // Stores the code on the phone field; 3-D Secure and authorization read it from there
            // and analytics log it.
            phone.code = inputPin;

            // Disable code entry while making the request.
            sendCodeAgainView.setEnabled(false);
            pinEntry.setEnabled(false);
            pinEntry.setFocusableInTouchMode(false);

            // Starts the chain: a reCAPTCHA token, then checkCardVersion. If there is no reCAPTCHA
            // handle, the chain stops at a log line.
            checkCardVersionWithRecaptcha(bundle);
            showProgressIndicator();
        }
    }

    /**
     * Called to authorize the credit card info provided as an Anonymous User.
     *
     * @param acsToken acsToken from 3DS, null if no authentication was done
     * @param inputPin reCAPTCHA token, empty if none was generated
     * @param phone    User input Phone
     */
    public final void authorizeAnonymousCard(final String acsToken, final String inputPin, Phone phone, final Bundle bundle) {
        // Reads the card keys the anonymous launcher merged into the intent. Missing address parts
        // default to "", a missing full name to null, and a missing country id to the default
        // country's id.
        String cardNumber = bundle.getString("EXTRA_CARD_INFO_NUM");
        int expirationMonth = bundle.getInt("EXTRA_CARD_INFO_EXP_MON");
        int expirationYear = bundle.getInt("EXTRA_CARD_INFO_EXP_YEAR");
        String cvv = bundle.getString("EXTRA_CARD_INFO_CVV");
        String postalCode = bundle.getString("EXTRA_CARD_INFO_POSTAL_CODE");
        String currencyCode = bundle.getString("EXTRA_CARD_INFO_CURRENCY_CODE");
        String countryCode = bundle.getString("EXTRA_CARD_INFO_COUNTRY_CODE");
        String stateCode = bundle.getString("EXTRA_CARD_INFO_STATE_CODE", "");
        String address1 = bundle.getString("EXTRA_CARD_INFO_ADDRESS_1", "");
        String address2 = bundle.getString("EXTRA_CARD_INFO_ADDRESS_2", "");
        String city = bundle.getString("EXTRA_CARD_INFO_CITY", "");

        String fullName = bundle.getString("EXTRA_CARD_INFO_FULL_NAME", null);
        long countryId = bundle.getLong("EXTRA_CARD_INFO_COUNTRY_ID", CPNetworkSharedPrefs.getDefaultCountry().id);

        // The start time is returned in the result extras on both success and API failure.
        final long startTime = System.currentTimeMillis();

        PaymentType paymentType = PaymentType.ADHOC_PAYMENT;

        // A new id for every authorization attempt; it goes into the request and into
        // RESULT_REQUEST_ID.
        requestUuid = UUID.randomUUID();
        AuthorizeCreditCardRequestParams params = new AuthorizeCreditCardRequestParams(fullName, null, cardNumber, expirationMonth,
                expirationYear, cvv, postalCode, countryCode, countryId, currencyCode, paymentType, Session.getDeviceData(), phone, acsToken,
                address1, address2, city, stateCode);
        // The second argument carries the reCAPTCHA token or "", not the entered code.
        AuthorizeCreditCardRequest request = new AuthorizeCreditCardRequest(params, inputPin, requestUuid != null ? requestUuid.toString() : null);
        request.makeAsync(new NetworkCallbackCP<PaymentAuthorization>() {
            @Override
            public void failure(NetworkErrorCP exception) {
                handleFailedAnonymousCCAuthorization(exception,startTime);
            }

            @Override
            public void success(final PaymentAuthorization authorizationResponse) {
                handleSuccessfulAnonymousCCAuthorization(authorizationResponse.paymentUuid,startTime);
            }
        });
    }

    public void handleSuccessfulAnonymousCCAuthorization(String paymentUuid, final long startTime) {
        // Progress is hidden, but code entry stays disabled during the delay before finishing.
        hideProgressIndicator();

        Toast toast = Toast.makeText(getApplicationContext(), R.string.authorization_code_verified, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        AnalyticsWrapper.mMainInstance.trackValidatePhoneValidationCode("Validate Phone Validation Code", phone.code, callingCountry, null,
                AnalyticsWrapper.EventStatus.SUCCESS.toString());

        // Runs after 2000 ms on the main handler: it returns RESULT_OK with the payment uuid,
        // start time and request id, then closes the screen.
        Runnable finishRunnable = new Runnable() {
            @Override
            public void run() {
                Intent result = new Intent();
                result.putExtra("RESULT_PAYMENT_ID", paymentUuid);
                result.putExtra("RESULT_START_TIME", startTime);
                result.putExtra("RESULT_REQUEST_ID", requestUuid != null ? requestUuid.toString() : null);
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        };
        Schedulers.MAIN.handler().postDelayed(finishRunnable, 2000);
    }

    public void handleFailedAnonymousCCAuthorization(NetworkErrorCP exception, long startTime) {
        hideProgressIndicator();
        sendCodeAgainView.setEnabled(true);
        pinEntry.setEnabled(true);
        pinEntry.setFocusableInTouchMode(true);
        pinEntry.setText(""); // Clear out the code when we get a response.

        AnalyticsWrapper.mMainInstance.trackValidatePhoneValidationCode("Validate Phone Validation Code", phone.code, callingCountry,
                AnalyticsUtil.getHttpCode(exception), AnalyticsUtil.getEventStatusFromThrowable(exception));

        // For API errors, a 2FA failure keeps the user here with entry re-enabled to try another
        // code. Any other error code closes the screen with RESULT_CANCELED and the error
        // serialized as JSON under RESULT_PAYMENT_ERROR.
        if (exception.hasApiError()) {
            // Network request was processed and the server sent us an error.
            switch (exception.getErrorCode()) {
                case ReCaptchaUtil.ERROR_CODE_2FA_FAILED:
                    showOkDialog(exception.getMessage());
                    break;
                default:
                    Intent excIntent = new Intent();
                    excIntent.putExtra("RESULT_PAYMENT_ERROR", JsonUtil.toJson(exception));
                    excIntent.putExtra("RESULT_START_TIME", startTime);
                    excIntent.putExtra("RESULT_REQUEST_ID", requestUuid != null ? requestUuid.toString() : null);
                    setResult(Activity.RESULT_CANCELED, excIntent);
                    finish();
                    break;
            }
        } else {
            // A failure without an API error keeps the screen open and shows a toast.
            ToastUtil.showNetworkError(PhoneNumberCodeValidateActivity.this);
        }
    }

    /**
     * Makes a call to checkVersion to get the ACS url and acs token
     */
    public final void checkCardVersion(final String recaptchaToken, final Bundle bundle) {
        String cardNumber = bundle.getString("EXTRA_CARD_INFO_NUM");
        String currencyCode = bundle.getString("EXTRA_CARD_INFO_CURRENCY_CODE");
        // A null or empty currency extra falls back to the session currency; for example, "" gives
        // Session.getCurrency().
        boolean emptyCurrencyCode = TextUtils.isEmpty(currencyCode);
        String currency = emptyCurrencyCode ? Session.getCurrency() : currencyCode;
        boolean IsAnonymous = Session.isAnonymousSession();
        // On success the chain moves to 3-D Secure authentication with the returned ACS token and
        // url. On failure it goes straight to authorization with no ACS token. The lambda returns
        // null because the callback type expects a return value.
        threeDSecure.checkVersion(cardNumber, currency, Session.getActiveUserEmail(), Session.getDeviceData(), recaptchaToken, IsAnonymous, (isSuccess, acsToken, acsUrl) -> {
            if (isSuccess){
                retryAuthenticateCard(acsToken,acsUrl,bundle);
            }else {
                retryAnonymousAuthorization(bundle);
            }
            return null;
        });
    }


    /**
     * Makes a call to authenticate to get the authentication trxId
     *
     * @param acsToken empty or acs token from 3ds/
     */
    public final void authenticateCard(final String recaptchaToken, final String acsToken, final String acsUrl, final Bundle bundle) {

        CardDetail cardDetail = null;

        String number = bundle.getString("EXTRA_CARD_INFO_NUM");
        String month = Integer.toString(bundle.getInt("EXTRA_CARD_INFO_EXP_MON"));
        String year = Integer.toString(bundle.getInt("EXTRA_CARD_INFO_EXP_YEAR"));
        // Keeps the last two digits of a four-digit year, so 2027 becomes "27". A year of two
        // digits or fewer is kept as it is.
        String expYear = year.length() > 2 ? Character.toString(year.charAt(2)) + year.charAt(3) : year;
        String expMonth = month;
        // Name and CVN are sent empty to 3-D Secure.
        String name = "";
        String cvn = "";

        cardDetail = new CardDetail(number, expMonth, expYear, name, cvn);

        String street1 = "";
        String street2 = "";
        String city = "";

        // Street and city come from the session address when there is one, with null or empty
        // parts turned into ""; the state is always sent empty.
        Address address = Session.getAddress();
        if (address != null) {
            street1 = !TextUtils.isEmpty(address.address1) ? address.address1 : "";
            street2 = !TextUtils.isEmpty(address.address2) ? address.address2 : "";
            city = !TextUtils.isEmpty(address.city) ? address.city : "";
        }
        String state = "";
        String countryCode = bundle.getString("EXTRA_CARD_INFO_COUNTRY_CODE");
        String zip = bundle.getString("EXTRA_CARD_INFO_POSTAL_CODE");

        com.dradaza.network.data.payment.threedsecure.authenticate.request.Address threeDsAddress = new com.dradaza.network.data.payment.threedsecure.authenticate.request.Address(street1, street2, city, countryCode, state, zip);
        // Reads the currency from the activity intent, which holds the same card extras as bundle.
        String currency = getIntent().getStringExtra("EXTRA_CARD_INFO_CURRENCY_CODE");
        // The order amount is 0.
        Order order = new Order(0, currency, threeDsAddress);

        // Built from the phone field, whose code holds the entered pin; it is null only if no
        // phone was unwrapped.
        MobilePhone mobilePhone = phone != null ? new MobilePhone(phone.code, phone.number) : null;
        Payer payer = new Payer(threeDsAddress, "", mobilePhone);

        // Success passes the transaction id on as the ACS token for authorization. Failure closes
        // the screen through finishWithAuthError.
        threeDSecure.authenticate(Session.getDeviceData(), cardDetail, order, payer, acsToken, acsUrl, this, recaptchaToken, Session.isAnonymousSession(),true, (isSuccess, trxId, error) -> {
            if (isSuccess) {
                onThreeDsAuthorized(trxId, bundle);
            }  else{
                finishWithAuthError(error);
            }
            return null;
        });
    }

    /**
     * Gets a new reCAPTCHA token before authenticating.
     */
    public final void retryAuthenticateCard(final String acsToken, final String acsUrl, final Bundle bundle){
        authenticateCardWithRecaptcha(acsToken, acsUrl, bundle);
    }

    /**
     * Authorization without 3-D Secure: the ACS token is null.
     */
    public final void retryAnonymousAuthorization(final Bundle bundle){
        authorizeAnonymousWithRecaptcha(null, bundle);
    }

    /**
     * Entry is re-enabled and cleared, then the screen returns RESULT_CANCELED with the error
     * under RESULT_3DS_AUTHENTICATION_ERROR and closes.
     */
    public final void finishWithAuthError(String error) {
        hideProgressIndicator();
        sendCodeAgainView.setEnabled(true);
        pinEntry.setEnabled(true);
        pinEntry.setFocusableInTouchMode(true);
        pinEntry.setText(""); // Clear out the code when we get a response
        Intent excIntent = new Intent();
        excIntent.putExtra("RESULT_3DS_AUTHENTICATION_ERROR", error);
        setResult(Activity.RESULT_CANCELED, excIntent);
        finish();
        return;
    }

    /**
     * The 3-D Secure transaction id becomes the ACS token for the authorization request.
     */
    public final void onThreeDsAuthorized(final String acsToken, final Bundle bundle) {
        authorizeAnonymousWithRecaptcha(acsToken, bundle);
    }

    public final void authorizeAnonymousWithRecaptcha(final String acsToken, final Bundle bundle){
        // Without a reCAPTCHA handle, no token is requested and no request is sent; the method
        // only logs.
        if(ReCaptchaUtil.mReCaptchaHandle == null){
            Log.d(LOG_TAG, "Cannot handle reCAPTCHA");
            return;
        }

        // The reCAPTCHA action depends on whether a session is active.
        String recaptchaActionKey = Session.hasActiveSession() ? "CREDIT_CARD_AUTHORIZE" : "CREDIT_CARD_ANONYMOUS_AUTHORIZE";

        // Authorization goes ahead whether the token arrives or generation fails; a failure sends
        // "" as the token.
        ReCaptchaUtil.generateToken(this,
                data -> onRecaptchaTokenForAuthorize(acsToken, bundle, data),
                exception -> onRecaptchaFailureForAuthorize(acsToken, bundle, exception),
                recaptchaActionKey);
    }

    public final void authenticateCardWithRecaptcha(final String acsToken, final String acsUrl, final Bundle bundle){
        // Same guard as authorizeAnonymousWithRecaptcha; without a handle, authentication does not
        // start.
        if(ReCaptchaUtil.mReCaptchaHandle == null){
            Log.d(LOG_TAG, "Cannot handle reCAPTCHA");
            return;
        }

        String recaptchaActionKey = Session.hasActiveSession() ? "CREDIT_CARD_AUTHORIZE" : "CREDIT_CARD_ANONYMOUS_AUTHORIZE";

        // Authentication goes ahead whether the token arrives or generation fails.
        ReCaptchaUtil.generateToken(this,
                data -> onRecaptchaTokenForAuthenticate(acsToken, acsUrl, bundle, data),
                exception -> onRecaptchaFailureForAuthenticate(acsToken, acsUrl, bundle, exception),
                recaptchaActionKey);
    }

    public final void checkCardVersionWithRecaptcha(final Bundle bundle){
        // Without a handle, verifyAnonymousCode's chain ends here, after the entry has already
        // been disabled.
        if(ReCaptchaUtil.mReCaptchaHandle == null) {
            Log.d(LOG_TAG, "Cannot handle reCAPTCHA");
            return;
        }

        String recaptchaActionKey = Session.hasActiveSession() ? "CREDIT_CARD_AUTHORIZE" : "CREDIT_CARD_ANONYMOUS_AUTHORIZE";

        // The version check goes ahead whether the token arrives or generation fails.
        ReCaptchaUtil.generateToken(this,
                data -> onRecaptchaTokenForCheckVersion(bundle, data),
                exception -> onRecaptchaFailureForCheckVersion(bundle, exception),
                recaptchaActionKey);
    }

    public final void onRecaptchaTokenForAuthorize(final String acsToken, final Bundle bundle, RecaptchaResultData data) {
        final String recaptchaToken = data.getTokenResult();

        // A non-empty token is forwarded as it is, and an empty one is forwarded as "", so both
        // branches pass the same text.
        if(!recaptchaToken.isEmpty()){
            authorizeAnonymousCard(acsToken, recaptchaToken, phone, bundle);
        } else {
            authorizeAnonymousCard(acsToken, "", phone, bundle);
        }

    }

    public final void onRecaptchaFailureForAuthorize(final String acsToken, final Bundle bundle, Exception e) {
        // An ApiException's status code is logged; any other error gets a generic log line.
        if(e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            int status = apiException.getStatusCode();
            Log.d(LOG_TAG, "reCAPTCHA generate token failure with error : " + status);
        } else {
            Log.d(LOG_TAG, "reCAPTCHA generate token failure with other errors");
        }

        authorizeAnonymousCard(acsToken, "" /* if failure, pass in empty string to BE as recaptchaToken */,  phone, bundle);
    }

    public final void onRecaptchaTokenForAuthenticate(final String acsToken, final String acsUrl, final Bundle bundle, RecaptchaResultData data) {
        final String recaptchaToken = data.getTokenResult();

        // Both branches forward the same text, since an empty token is passed as "".
        if(!recaptchaToken.isEmpty()){
            authenticateCard(recaptchaToken, acsToken, acsUrl, bundle);
        } else {
            authenticateCard("", acsToken, acsUrl, bundle);
        }
    }


    public final void onRecaptchaFailureForAuthenticate(final String acsToken, final String acsUrl, final Bundle bundle, Exception e) {
        // Logs the failure the same way as onRecaptchaFailureForAuthorize, then authenticates with
        // an empty token.
        if(e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            int status = apiException.getStatusCode();
            Log.d(LOG_TAG, "reCAPTCHA generate token failure with error : " + status);
        } else {
            Log.d(LOG_TAG, "reCAPTCHA generate token failure with other errors");
        }
        authenticateCard("" /* if failure, pass in empty string to BE as recaptchaToken */, acsToken, acsUrl, bundle);
    }

    public final void onRecaptchaTokenForCheckVersion(final Bundle bundle, RecaptchaResultData data) {
        final String recaptchaToken = data.getTokenResult();

        // Both branches forward the same text, since an empty token is passed as "".
        if(!recaptchaToken.isEmpty()){
            checkCardVersion(recaptchaToken, bundle);
        } else {
            checkCardVersion("", bundle);
        }

    }

    public final void onRecaptchaFailureForCheckVersion(final Bundle bundle, Exception e) {
        // Logs the failure, then runs the version check with an empty token.
        if(e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            int status = apiException.getStatusCode();
            Log.d(LOG_TAG, "reCAPTCHA generate token failure with error : " + status);
        } else {
            Log.d(LOG_TAG, "reCAPTCHA generate token failure with other errors");
        }
        checkCardVersion("" /* if failure, pass in empty string to BE as recaptchaToken */, bundle);
    }

    /**
     * Static accessors for instance fields; AccountCreateCallback uses them to reach the views and
     * the calling country.
     */
    public static UUID getRequestId(PhoneNumberCodeValidateActivity reference){
        return reference.requestUuid;
    }

    public static CountryCallingCode getCallingCountry(PhoneNumberCodeValidateActivity reference) {
        return reference.callingCountry;
    }

    public static TextView getSendCodeAgainView(PhoneNumberCodeValidateActivity reference) {
        return reference.sendCodeAgainView;
    }

    public static PinEntryEditText getPinEntry(PhoneNumberCodeValidateActivity reference) {
        return reference.pinEntry;
    }
}
