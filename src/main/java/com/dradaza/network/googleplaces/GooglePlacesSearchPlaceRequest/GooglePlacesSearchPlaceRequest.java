/*
 * Builds a find-place-from-text call for free text, requesting the formatted address, name and
 * geometry of each candidate.
 */
package com.dradaza.network.googleplaces.GooglePlacesSearchPlaceRequest;

import com.dradaza.network.googleplaces.BaseGooglePlacesRequest;
import com.dradaza.network.googleplaces.GooglePlacesSearchPlaceResponse;

import retrofit2.Call;

public class GooglePlacesSearchPlaceRequest extends BaseGooglePlacesRequest<GooglePlacesSearchPlaceResponse> {

    private String input;

    public GooglePlacesSearchPlaceRequest(String input) {
        super();
        this.input = input;
    }

    @Override
    public Call<GooglePlacesSearchPlaceResponse> getCall()
    {
        // GooglePlacesSearchPlaceResponse.Candidate maps only geometry, so the returned name and
        // formatted_address are dropped during Gson parsing.
        return getService().get().searchPlace(input, "formatted_address,name,geometry");
    }
}
