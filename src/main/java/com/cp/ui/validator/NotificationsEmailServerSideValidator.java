/*
 * Server-side email check for a notifications email field, built like EmailServerSideValidator but
 * without the event for already-registered addresses. An email matching the session's address
 * passes at once; otherwise a request with only the email filled goes out, and its callback
 * reports to the edit text. cancel does nothing, so a late response still reaches the edit text.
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

public class NotificationsEmailServerSideValidator implements ServerSideValidator {

    public final ValidatableEditText editText;

    public NotificationsEmailServerSideValidator(@NonNull ValidatableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void execute(final String email) {
        // This skips the request for an unchanged address, and because two nulls compare equal, a
        // null input also passes when no active email is set.
        if (TextUtils.equals(Session.getActiveUserEmail(), email)) {
            editText.onServerSideValidatorComplete(null, null);
            return;
        }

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
                                                              // Only failures with an API error are reported, and
                                                              // no event is posted for any error code, so other
                                                              // failures leave the edit text without a callback.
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
