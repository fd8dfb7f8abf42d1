/*
 * Server-side postal code check tied to a PostalCodeEditText, which also supplies the country id
 * sent with the code. With a country id of 0 the code passes at once; otherwise one request
 * carries both values, and the callback reports success, or failures with an API error only, back
 * to the same edit text.
 */
package com.cp.ui.validator;

import androidx.annotation.NonNull;

import com.dradaza.network.account.validateUserData.ValidateUserDataRequest;
import com.dradaza.network.account.validateUserData.ValidateUserDataRequestParams;
import com.dradaza.network.account.validateUserData.ValidateUserDataResponse;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.cp.ui.view.edittext.PostalCodeEditText;

public class PostalCodeServerSideValidator implements ServerSideValidator {

    /**
     * Typed as PostalCodeEditText instead of ValidatableEditText because execute needs
     * getCountryId from it.
     */
    public final PostalCodeEditText editText;

    public PostalCodeServerSideValidator(@NonNull PostalCodeEditText editText) {
        this.editText = editText;
    }

    @Override
    public void execute(final String zipCode) {
        // The country id is read anew on each call, so if the field's country changes, the next
        // check uses the new one.
        final long countryId = editText.getCountryId();
        // The server check only runs when a country id is set
        if (countryId == 0) {
            editText.onServerSideValidatorComplete(null, null);
            return;
        }

        // countryId is never 0 at this point. The postal code fills the sixth slot.
        ValidateUserDataRequestParams params =
                new ValidateUserDataRequestParams(null, null, null, null, null, zipCode, countryId);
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
                                                              // Failures without an API error produce no callback,
                                                              // so the edit text receives nothing for that input.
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
