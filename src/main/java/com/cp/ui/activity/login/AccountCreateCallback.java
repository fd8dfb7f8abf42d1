package com.cp.ui.activity.login;

import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.UserAgreementAcceptanceModel;
import com.dradaza.network.account.login.LoginResponse;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.coulombtech.R;
import com.cp.network.ApiManager;
import com.cp.session.Session;
import com.cp.util.AnalyticsUtil;
import com.cp.util.ToastUtil;
import com.cp.util.UserAgreementUtil;

import java.util.List;

/**
 * Result of CreateAccountRequest. It keeps the account details so AccountCreatedRedirect can pass
 * them on to charging places.
 */
public class AccountCreateCallback extends NetworkCallbackCP<LoginResponse> {

    // the activity that started the request
    public final PhoneNumberCodeValidateActivity activity;
    // code entered by the user
    public final String verificationCode;
    public final String email; // account email
    public final String username; // account name
    public final String password; // account password
    public final String givenName; // account given name
    public final String familyName; // account family name
    public final String postalCode; // account postal code
    public final long countryId; // account country Id
    public final String currencyCode; // account currency

    /// The first two params are the activity and the entered verification code.
    public AccountCreateCallback(final PhoneNumberCodeValidateActivity activity, final String verificationCode,
                          final String email, final String username,
                          final String password, final String givenName,
                          final String familyName, final String postalCode,
                          final long countryId, final String currencyCode) {
        super();
        // The arguments are positional, and all but countryId are Strings, so a swapped argument
        // compiles silently.
        this.activity = activity;
        this.verificationCode = verificationCode;
        this.email = email;
        this.username = username;
        this.password = password;
        this.givenName = givenName;
        this.familyName = familyName;
        this.postalCode = postalCode;
        this.countryId = countryId;
        this.currencyCode = currencyCode;
    }

    @Override
    public void success(final LoginResponse result) {
        onAccountCreated(result);
    }

    @Override
    public void failure(final NetworkErrorCP exception) {
        // On failure, entry is unlocked so the user can retry. Clearing the field gives length 0,
        // which does not resubmit.
        activity.hideProgressIndicator();

        // Re-enable code entry while responding to an error.
        PhoneNumberCodeValidateActivity.getSendCodeAgainView(activity).setEnabled(true);
        PhoneNumberCodeValidateActivity.getPinEntry(activity).setEnabled(true);
        PhoneNumberCodeValidateActivity.getPinEntry(activity).setFocusableInTouchMode(true);
        PhoneNumberCodeValidateActivity.getPinEntry(activity).setText(""); // Clear out the code when we get a response.

        AnalyticsWrapper.mMainInstance.trackValidatePhoneValidationCode("Validate Phone Validation Code", verificationCode, PhoneNumberCodeValidateActivity.getCallingCountry(activity),
                AnalyticsUtil.getHttpCode(exception), AnalyticsUtil.getEventStatusFromThrowable(exception));
        if (exception.hasApiError()) {
            // Network request was processed and the server sent us an error.
            activity.showOkDialog(exception.getMessage());
        } else {
            ToastUtil.showNetworkError(activity);
        }
    }

    public void onAccountCreated(final LoginResponse loginResponse) {
        // The session is set first. Agreement decisions are then saved and the global config
        // fetched for loginResponse.user.username.
        Session.setLoginResponse(loginResponse, true);
        List<UserAgreementAcceptanceModel> acceptedAgreements = Session.getUserAgreementAcceptanceDecisions();
        // A null or empty list skips saving. Each agreement is saved with a null callback, so its
        // result is ignored.
        if (acceptedAgreements != null && acceptedAgreements.size() > 0) {
            for (UserAgreementAcceptanceModel agreement : acceptedAgreements) {
                UserAgreementUtil.saveUserAgreementAcceptance(agreement, null);
            }
        }
        AnalyticsWrapper.mMainInstance.trackValidatePhoneValidationCode("Validate Phone Validation Code", verificationCode, PhoneNumberCodeValidateActivity.getCallingCountry(activity),
                null, AnalyticsWrapper.EventStatus.SUCCESS.toString());
        AnalyticsWrapper.mMainInstance.trackAccountCreatedEvent();
        // On success, the progress indicator stays visible and entry stays disabled until the
        // redirect finishes this screen.
        Toast toast = Toast.makeText(activity.getApplicationContext(), R.string.your_account_is_verified, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        // Fetch the global config for the newly logged in user.
        ApiManager.getGlobalConfig(activity, "", loginResponse.user.username, "", null);

        // Navigate to the charging places screen after a short delay.
        final Handler handler = new Handler();
        // The no-argument Handler uses the calling thread's looper. The redirect runs 2000 ms
        // later, while the toast is shown.
        handler.postDelayed(new AccountCreatedRedirect(this), 2000);
    }
}
