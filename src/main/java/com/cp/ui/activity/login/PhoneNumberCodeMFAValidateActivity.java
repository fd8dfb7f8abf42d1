/*
 * Runs the screen where the user enters a one-time code to pass multi-factor verification. The
 * static launcher packs the code's destination (phone, country id, email) and a validation purpose
 * into intent extras, and onCreate reads them back to build a prompt naming the masked
 * destination. The pin field's watcher submits the code when its length reaches the OTP length.
 * Success returns RESULT_OK and closes the screen, while failure clears the field for another try.
 * The progress overrides hide the up arrow, and back presses are ignored while a request runs.
 */
package com.cp.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.core.data.account.CountryCallingCode;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.account.common.GetCountryCallingCodesRequest;
import com.dradaza.network.account.verifycode.MfaValidateVerifyCodeRequest;
import com.dradaza.network.account.verifycode.SendCodeResponse;
import com.dradaza.network.account.verifycode.ValidateMfaVerificationCodeRequestParams;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.coulombtech.R;
import com.cp.ui.activity.account.profile.MfaVerificationSendCodeApiWrapper;
import com.cp.ui.activity.common.FormActivity;
import com.cp.ui.view.edittext.PinEntryEditText;
import com.cp.util.Constants;
import com.cp.util.ToastUtil;
import com.cp.util.log.Log;
import com.cp.util.text.PhoneTextWatcher;
import com.squareup.otto.Subscribe;

import java.util.List;

public class PhoneNumberCodeMFAValidateActivity extends FormActivity implements TextWatcher {
    public static final String CLASS_NAME = PhoneNumberCodeMFAValidateActivity.class.getName();
    public static final int REQUEST_PHONE_NUMBER_MFA_VALIDATE = 1985;

    /**
     * These keys are the only link between startActivityForResult and onCreate, so both sides must
     * use the same constants.
     */
    protected static final String EXTRA_PHONE = "EXTRA_PHONE";
    protected static final String EXTRA_COUNTRY_ID = "EXTRA_COUNTRY_ID";
    protected static final String EXTRA_VALIDATION_FOR = "EXTRA_VALIDATION_FOR";
    protected static final String EXTRA_EMAIL = "EXTRA_EMAIL";

    public TextView promptView;
    public PinEntryEditText pinEntry;
    public TextView sendCodeAgainView;
    public String phoneNumber;
    public String countryId;
    public String validationFor;
    public String email;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null for a missing key, so any of these four fields may be null,
        // and the prompt logic below branches on which ones are empty.
        this.phoneNumber = getIntent().getStringExtra(EXTRA_PHONE);
        this.countryId = getIntent().getStringExtra(EXTRA_COUNTRY_ID);
        this.validationFor = getIntent().getStringExtra(EXTRA_VALIDATION_FOR);
        this.email = getIntent().getStringExtra(EXTRA_EMAIL);

        // form components
        promptView = findViewById(R.id.PromptValidateCode);
        pinEntry = findViewById(R.id.ValidateCodeText);
        // The activity is its own watcher, so each edit reaches afterTextChanged, which decides
        // when to submit.
        pinEntry.addTextChangedListener(this); // implement afterTextChanged
        // The keyboard is forced open only when the pin field actually took focus.
        if (pinEntry.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        sendCodeAgainView = findViewById(R.id.SendCodeAgain);
        sendCodeAgainView.setEnabled(true);
        setListeners();
        pinEntry.setEnabled(true);
        pinEntry.setFocusableInTouchMode(true);
        setTitleTextColorForLightThemeToolBar();
        // An email-only destination needs no network call, and the masked email is shown at once.
        // In every other case the prompt waits for the country calling codes, and until that
        // request succeeds it keeps the layout's text.
        if (!TextUtils.isEmpty(email) && TextUtils.isEmpty(phoneNumber) && TextUtils.isEmpty(countryId)) {
            promptView.setText(getString(R.string.enter_the_code, PhoneTextWatcher.maskEmail(email)));
        } else {
            loadCountryCallingCodes();
        }
    }

    private void setListeners() {
        sendCodeAgainView.setOnClickListener(this::onSendCodeAgainClick);
    }

    /**
     * The caller gets RESULT_OK under the requestCode it passed here once the server accepts the
     * code. A cancelled or backed-out screen returns without that result.
     */
    public static void startActivityForResult(@NonNull BaseActivity activity, int requestCode, @NonNull String validationFor,
                                              @NonNull SendCodeResponse.DestinationInfo destinationInfo) {
        Intent intent = new Intent(activity, PhoneNumberCodeMFAValidateActivity.class);
        intent.putExtra(EXTRA_VALIDATION_FOR, validationFor);
        intent.putExtra(EXTRA_PHONE, destinationInfo.getPhoneNumber());
        intent.putExtra(EXTRA_COUNTRY_ID, destinationInfo.getPhoneCountryId());
        intent.putExtra(EXTRA_EMAIL, destinationInfo.getEmail());
        activity.startActivityForResult(intent, requestCode);
    }

    private void onSendCodeAgainClick(View v) {
        onClickSendCodeAgain();
    }

    /**
     * Sends validationFor together with whatever text the pin field holds. Success sets an empty
     * RESULT_OK intent and finishes. Failure shows the network error and empties the field.
     */
    public final void validateCode() {
        showProgressIndicator();

        ValidateMfaVerificationCodeRequestParams requestParams =
            new ValidateMfaVerificationCodeRequestParams(validationFor, pinEntry.getText().toString());

        MfaValidateVerifyCodeRequest validateVerifyCodeRequest = new MfaValidateVerifyCodeRequest(requestParams);
        validateVerifyCodeRequest.makeAsync(new NetworkCallbackCP<Void>() {
            @Override
            public void success(Void output) {
                hideProgressIndicator();
                Intent results = new Intent();
                setResult(RESULT_OK, results);
                finish();
            }

            @Override
            public void failure(NetworkErrorCP error) {
                hideProgressIndicator();
                ToastUtil.showNetworkError(PhoneNumberCodeMFAValidateActivity.this, error);
                // Clearing fires afterTextChanged with length 0, which does not match the OTP
                // length, so it does not resubmit.
                pinEntry.setText("");
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The test is for exact equality. Text past that length does not submit, but deleting one
        // character and typing it again resubmits.
        if (s.length() == Constants.SMS_OTP_LENGTH) { // once the fourth character is entered, try to validate the code
            validateCode();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public int getMainLayout() {
        return R.layout.phone_number_code_validate_activity;
    }

    @Override
    public void hideProgressIndicator() {
        // Re-enabling the up arrow here undoes showProgressIndicator. Together with onBackPressed,
        // this keeps the user on the screen while a request is in flight.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        super.hideProgressIndicator();
    }

    @Override
    public void onBackPressed() {
        // While the progress bar is visible, back presses are dropped so that an answer does not
        // arrive after the screen is left.
        if (!isProgressBarVisible()) {
            super.onBackPressed();
        }
    }

    /**
     * Called to resend code
     */
    public void onClickSendCodeAgain() {
        // The field is emptied before asking for a new code, so the user starts the new code from
        // a blank field. Clearing does not reach the OTP length, so it triggers no validation.
        pinEntry.setText("");
        
        // Use the proper MfaVerificationSendCodeApiWrapper for MFA verification
        MfaVerificationSendCodeApiWrapper mfaVerificationWrapper = new MfaVerificationSendCodeApiWrapper();
        // If MFA is not required, the callback only logs. No result is set and the screen stays
        // open.
        mfaVerificationWrapper.sendMfaVerificationCode(this, validationFor,
            new MfaVerificationSendCodeApiWrapper.MfaVerificationSendCodeCallback() {
                @Override
                public void mfaNotRequired() {
                    // User doesn't have MFA enabled, continue without error
                    Log.d(getClassName(), "MFA not required, continuing without validation.");
                }

                @Override
                public void onFailure(NetworkErrorCP networkError) {
                    ToastUtil.showNetworkError(PhoneNumberCodeMFAValidateActivity.this, networkError);
                }
            });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Receives push-notification events from the Otto bus and shows each message as a dialog over
     * this screen.
     */
    @Subscribe
    public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event) {
        showPushNotificationAsDialog(this, event.message);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void showProgressIndicator() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        super.showProgressIndicator();
    }

    /**
     * Fetches the calling-code list and takes the first entry whose id equals countryId parsed as
     * an int. It then masks the phone number with 'X' and writes the prompt. If no entry matches,
     * the prompt is left unchanged.
     */
    public final void loadCountryCallingCodes() {
        showProgressIndicator();
        GetCountryCallingCodesRequest request = new GetCountryCallingCodesRequest();
        request.makeAsync(new NetworkCallbackCP<List<CountryCallingCode>>() {
            @Override
            public void success(List<CountryCallingCode> countryCallingCodes) {
                hideProgressIndicator();
                // look up the selected country code
                try {
                    // A null or non-numeric countryId makes parseInt throw NumberFormatException.
                    // The catch below only logs it, so the prompt keeps its layout text.
                    int countryIdInt = Integer.parseInt(countryId);
                    for (CountryCallingCode current : countryCallingCodes) {
                        if (current.id == countryIdInt) {
                            String formattedPhone = PhoneTextWatcher.mfaFormatPhoneNumber(phoneNumber, current.phoneFormat, 'X');
                            // When an email is also present, the prompt names both destinations,
                            // otherwise only the phone. For example, a callingCode of "44" gives
                            // "+44 " followed by the formatted number.
                            if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(countryId)) {
                                promptView.setText(getString(R.string.enter_the_code_email,
                                    String.format("+%s %s", current.callingCode, formattedPhone),
                                    PhoneTextWatcher.maskEmail(email)));
                            } else {
                                promptView.setText(getString(R.string.enter_the_code,
                                    String.format("+%s %s", current.callingCode, formattedPhone)));
                            }
                            break;
                        }
                    }
                } catch (NumberFormatException nfe) {
                    com.cp.util.log.Log.e(getClassName(), "Invalid country ID format: " + countryId, nfe);
                }
            }

            @Override
            public void failure(NetworkErrorCP error) {
                // On failure the indicator is hidden without any message, and the prompt keeps its
                // layout text.
                hideProgressIndicator();
            }
        });
    }

    /**
     * Static, so that anonymous callbacks and log calls can use the class name as their log tag.
     */
    public static String getClassName() {
        return CLASS_NAME;
    }
}
