/*
 * Server-side email check that reports to a ValidatableEditText. An email equal to the signed-in
 * user's address passes at once; otherwise a validate-user-data request carries only the email,
 * and the async callback reports the outcome to the edit text. On failure the error message is
 * always reported, and for one specific error code an EmailAlreadyRegisteredEvent is also posted
 * on the EventBus. cancel does nothing, so a response can still reach the edit text after it is
 * called.
 */
package com.cp.ui.validator;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dradaza.core.framework.events.EventBus;
import com.dradaza.network.account.validateUserData.ValidateUserDataRequest;
import com.dradaza.network.account.validateUserData.ValidateUserDataRequestParams;
import com.dradaza.network.account.validateUserData.ValidateUserDataResponse;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.cp.framework.events.data.EmailAlreadyRegisteredEvent;
import com.cp.session.Session;
import com.cp.ui.view.edittext.ValidatableEditText;

public class EmailServerSideValidator implements ServerSideValidator {

    public final ValidatableEditText editText;

    public EmailServerSideValidator(@NonNull ValidatableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void execute(final String email) {
        // TextUtils.equals treats two nulls as equal, so when there is no active email a null
        // input also passes without a request.
        if (TextUtils.equals(Session.getActiveUserEmail(), email)) {
            editText.onServerSideValidatorComplete(null, null);
            return;
        }

        // The email goes in the first of the seven parameter slots, and the other six are null.
        ValidateUserDataRequestParams params =
                new ValidateUserDataRequestParams(email, null, null, null, null, null, null);
        new ValidateUserDataRequest(params).makeAsync(new NetworkCallbackCP<ValidateUserDataResponse>()
                                                      {
                                                          @Override
                                                          public void success(ValidateUserDataResponse result)
                                                          {
                                                              editText.onServerSideValidatorComplete(null, null);
                                                          }

                                                          @Override
                                                          public void failure(NetworkErrorCP error)
                                                          {
                                                              // Unlike the other server-side validators here, this
                                                              // reports every failure, not only those where
                                                              // hasApiError is true.
                                                              editText.onServerSideValidatorComplete(error.getMessage(), null);
                                                              // Error code for an email address that is already registered
                                                              if (error.getErrorCode() == 92)
                                                              {
                                                                  // The event carries the email captured when execute
                                                                  // was called, so it names the checked address even
                                                                  // if the field has changed since.
                                                                  EventBus.post(new EmailAlreadyRegisteredEvent(email));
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
