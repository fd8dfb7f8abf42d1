/*
 * Turns text typed by the user into an autocomplete call; the text is held from construction and
 * read only when getCall builds the request.
 */
package com.dradaza.network.googleplaces.GooglePlacesAutoCompleteRequest;

import com.dradaza.network.googleplaces.BaseGooglePlacesRequest;
import com.dradaza.network.googleplaces.GooglePlacesAutocompleteResponse;

import retrofit2.Call;

public class GooglePlacesAutoCompleteRequest extends BaseGooglePlacesRequest<GooglePlacesAutocompleteResponse> {

    private String input;

    public GooglePlacesAutoCompleteRequest(String input) {
        super();
        this.input = input;
    }

    @Override
    public Call<GooglePlacesAutocompleteResponse> getCall()
    {
        // Only the input parameter is sent; no fields list or other query values are added here.
        return getService().get().autocomplete(input);
    }
}
