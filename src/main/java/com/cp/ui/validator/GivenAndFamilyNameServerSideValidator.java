/*
 * Server-side check for a given or family name field. execute picks the name slot from the
 * nameType fixed at construction, and validateName sends a validate-user-data request with only
 * that slot filled. The async callback clears the edit text's error with null arguments on
 * success, and passes on the error message only for failures that carry an API error.
 */
package com.cp.ui.validator;

import androidx.annotation.NonNull;

import com.dradaza.network.account.validateUserData.ValidateUserDataRequest;
import com.dradaza.network.account.validateUserData.ValidateUserDataRequestParams;
import com.dradaza.network.account.validateUserData.ValidateUserDataResponse;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.cp.ui.view.edittext.GivenAndFamilyNameEditText;
import com.cp.ui.view.edittext.ValidatableEditText;

public class GivenAndFamilyNameServerSideValidator implements ServerSideValidator {

    public final ValidatableEditText editText;
    /**
     * Decides which slot execute fills; a value that is neither GIVEN nor FAMILY, null included,
     * makes execute send no request and call nothing back.
     */
    public final GivenAndFamilyNameEditText.NameType nameType;

    public GivenAndFamilyNameServerSideValidator(@NonNull ValidatableEditText editText, GivenAndFamilyNameEditText.NameType nameType) {
        this.editText = editText;
        this.nameType = nameType;
    }

    @Override
    public void execute(String text) {
        if (nameType == GivenAndFamilyNameEditText.NameType.GIVEN) {
            validateName(text, true);
        } else if (nameType == GivenAndFamilyNameEditText.NameType.FAMILY) {
            validateName(text, false);
        }
    }

    /**
     * true puts contentText in the fourth of the seven parameter slots, false in the fifth, and
     * the other slots stay null; the method is public, so a caller can run either check without
     * going through nameType.
     */
    public final void validateName(final String contentText, final boolean isGivenOrFamilyName) {
        ValidateUserDataRequestParams params = isGivenOrFamilyName ?
                new ValidateUserDataRequestParams(null, null, null, contentText, null, null, null)
                : new ValidateUserDataRequestParams(null, null, null, null, contentText, null, null);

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
                                                              // A failure without an API error is dropped, so the
                                                              // edit text gets no call at all for that input.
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
