package com.cp.ui.activity.account.profile;

import androidx.annotation.NonNull;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.network.account.verifycode.MfaSendVerifyCodeRequest;
import com.dradaza.network.account.verifycode.SendCodeResponse;
import com.dradaza.network.account.verifycode.SendMfaVerificationCodeRequestParams;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.coulombtech.R;
import com.cp.ui.activity.login.PhoneNumberCodeMFAValidateActivity;

/**
 * The {@code MfaVerificationSendCodeApiWrapper} is a wrapper which requests a
 * verification code and, if the user has the MFA feature turned on, shows
 * {@link PhoneNumberCodeMFAValidateActivity}. The wrapper doesn't validate the verification
 * code itself; that happens in {@link PhoneNumberCodeMFAValidateActivity}.
 */
public class MfaVerificationSendCodeApiWrapper {

    /**
     * At most one callback runs per request. When MFA is enabled, neither runs and the validation
     * screen is started instead.
     */
    public interface MfaVerificationSendCodeCallback {
        void onFailure(@NonNull NetworkErrorCP networkErrorCP);

        /**
         * This callback function is called if the user doesn't have MFA feature enabled. In that case
         * caller should move on to make the actual API calls on the server.
         */
        void mfaNotRequired();
    }

    /**
     * This method should be called when changing an account setting that needs MFA verification.
     * If MFA is enabled, it shows {@link PhoneNumberCodeMFAValidateActivity}; the calling Activity
     * receives the result in onActivityResult.
     *
     * @param mfaVerificationType type of account setting modification
     */
    public void sendMfaVerificationCode(final BaseActivity activity,
                                        final String mfaVerificationType,
                                        final MfaVerificationSendCodeCallback mfaCallback)
    {
        // Not cancellable, so the user can't act until the request ends. It is dismissed on both
        // success and failure before any callback runs.
        DialogUtil.showProgressDialog(activity, "", activity.getString(R.string.loading_text), false);
        SendMfaVerificationCodeRequestParams requestParams = new SendMfaVerificationCodeRequestParams(mfaVerificationType);
        // First check if user account has the MFA feature. If TRUE then send verification code.
        MfaSendVerifyCodeRequest request = new MfaSendVerifyCodeRequest(requestParams);
        request.makeAsync(new NetworkCallbackCP<SendCodeResponse>() {
            @Override
            public void success(SendCodeResponse v)
            {
                DialogUtil.dismissProgressDialogFragment(activity);

                // With a null callback, the dialog is still dismissed, but nothing else happens.
                // The MFA screen is not started either.
                if (mfaCallback != null)
                {
                    // Request code 1985 must match the code the calling Activity checks in
                    // onActivityResult. EditProfileActivity compares it with
                    // MFA_VERIFICATION_ACTIVITY_REQUEST.
                    if (v.isMfaEnabled())
                    {
                        // MFA is enabled for user account, show the MFA validation Activity
                        PhoneNumberCodeMFAValidateActivity.startActivityForResult(activity,
                                PhoneNumberCodeMFAValidateActivity.REQUEST_PHONE_NUMBER_MFA_VALIDATE,
                                mfaVerificationType,
                                v.getDestinationInfo());
                    }
                    else
                    {
                        mfaCallback.mfaNotRequired();
                    }
                }
            }

            @Override
            public void failure(NetworkErrorCP error)
            {
                DialogUtil.dismissProgressDialogFragment(activity);
                if (mfaCallback != null) {
                    mfaCallback.onFailure(error);
                }
            }

        });
    }
}
