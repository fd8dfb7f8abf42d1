/*
 * Declares three Places endpoints as Retrofit GET calls, each path relative to the Retrofit base
 * URL, with every argument sent as a query parameter.
 */
package com.dradaza.network.googleplaces;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GooglePlacesApiService
{
	@GET("place/autocomplete/json")
	Call<GooglePlacesAutocompleteResponse> autocomplete(@Query("input") String input);

	@GET("place/findplacefromtext/json")
	Call<GooglePlacesSearchPlaceResponse> searchPlace(@Query("input") String input, @Query("fields") String field);

	/**
	 * The id goes out under the query name placeid, not place_id.
	 */
	@GET("place/details/json")
	Call<GooglePlaceDetailsResponse> getPlaceDetails(@Query("placeid") String placeId, @Query("fields") String field);
}
