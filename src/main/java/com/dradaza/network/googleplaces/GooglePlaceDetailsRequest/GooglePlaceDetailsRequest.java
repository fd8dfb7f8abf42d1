/*
 * Builds a Retrofit call for the details of one place id, asking for a fixed set of fields that
 * the Places service returns.
 */
package com.dradaza.network.googleplaces.GooglePlaceDetailsRequest;

import com.dradaza.network.googleplaces.BaseGooglePlacesRequest;
import com.dradaza.network.googleplaces.GooglePlaceDetailsResponse;

import retrofit2.Call;

public class GooglePlaceDetailsRequest extends BaseGooglePlacesRequest<GooglePlaceDetailsResponse> {

    private String placeId;

    public GooglePlaceDetailsRequest(String placeId) {
        super();
        this.placeId = placeId;
    }

    @Override
    public Call<GooglePlaceDetailsResponse> getCall()
    {
        // The field list is sent as a single comma-separated fields query value alongside the
        // placeid parameter.
        return getService().get().getPlaceDetails(placeId, "place_id,name,geometry,formatted_address,address_components");
    }
}
