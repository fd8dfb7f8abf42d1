/*
 * Server-side username check: a username equal to the session's active one passes without a
 * request; otherwise only the username is sent for validation and the edit text gets the result.
 */
package com.cp.ui.validator;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dradaza.network.account.validateUserData.ValidateUserDataRequest;
import com.dradaza.network.account.validateUserData.ValidateUserDataRequestParams;
import com.dradaza.network.account.validateUserData.ValidateUserDataResponse;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.cp.session.Session;
import com.cp.ui.view.edittext.ValidatableEditText;

public class UsernameServerSideValidator implements ServerSideValidator {

    public final ValidatableEditText editText;

    public UsernameServerSideValidator(@NonNull ValidatableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void execute(final String username) {
        // Two nulls compare equal, so a null username passes without a request when no active
        // username is set.
        if (TextUtils.equals(Session.getActiveUsername(), username)) {
            editText.onServerSideValidatorComplete(null, null);
            return;
        }

        // The username fills the second of the seven parameter slots, and the rest stay null.
        new ValidateUserDataRequest(new ValidateUserDataRequestParams(null, username, null, null, null, null, null))
                .makeAsync(new NetworkCallbackCP<ValidateUserDataResponse>() {
                    @Override
                    public void success(ValidateUserDataResponse result) {
                        editText.onServerSideValidatorComplete(null, null);
                    }

                    @Override
                    public void failure(NetworkErrorCP error) {
                        // Failures without an API error are not reported to the edit text.
                        if (error.hasApiError()) {
                            editText.onServerSideValidatorComplete(error.getMessage(), null);
                        }
                    }
                });
    }

    @Override
    public void cancel() {
        // Nothing to do
    }
}
