/*
 * Server-side password check: each call sends a validate-user-data request with only the password
 * filled, with no shortcut for an unchanged value, and reports the outcome to the edit text.
 */
package com.cp.ui.validator;

import androidx.annotation.NonNull;

import com.dradaza.network.account.validateUserData.ValidateUserDataRequest;
import com.dradaza.network.account.validateUserData.ValidateUserDataRequestParams;
import com.dradaza.network.account.validateUserData.ValidateUserDataResponse;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.cp.ui.view.edittext.ValidatableEditText;

public class PasswordServerSideValidator implements ServerSideValidator {

    public final ValidatableEditText editText;

    public PasswordServerSideValidator(@NonNull ValidatableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void execute(final String password) {
        // The password sits in the third of the seven slots and is sent on every execute call,
        // whether it is empty or null.
        ValidateUserDataRequestParams params = new ValidateUserDataRequestParams(null, null, password, null, null, null, null);
        new ValidateUserDataRequest(params)
                .makeAsync(new NetworkCallbackCP<ValidateUserDataResponse>()
                           {
                               @Override
                               public void success(ValidateUserDataResponse result)
                               {
                                   editText.onServerSideValidatorComplete(null, null);
                               }

                               @Override
                               public void failure(NetworkErrorCP error)
                               {
                                   // A failure without an API error is dropped, which leaves the
                                   // edit text with no result for this call.
                                   if (error.hasApiError()) {
                                       editText.onServerSideValidatorComplete(error.getMessage(), null);
                                   }
                               }
                           }
                );
    }

    @Override
    public void cancel() {
        // Nothing to do
    }
}
