/*
 * Handles the MFA send-code outcome for a password change: when no MFA is needed it submits the
 * form, and on failure it shows a network-error toast and logs the message.
 */
package com.cp.ui.activity.account.profile;

import com.dradaza.network.base.callback.NetworkErrorCP;
import com.cp.util.ToastUtil;
import com.cp.util.log.Log;

public class ChangePasswordMfaCallback implements MfaVerificationSendCodeApiWrapper.MfaVerificationSendCodeCallback {

    private final ChangePasswordActivity activity;


    public ChangePasswordMfaCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void mfaNotRequired() {
        // Submits through the activity's usual form path.
        ChangePasswordActivity.triggerSubmit(activity);
    }

    @Override
    public void onFailure(NetworkErrorCP error) {
        ToastUtil.showNetworkError(activity, error);
        Log.e(ChangePasswordActivity.getTag(), "MFA verification code sending failed: " + error.getMessage());
    }
}
