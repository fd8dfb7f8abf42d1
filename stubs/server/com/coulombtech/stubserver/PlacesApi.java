/*
 * Place search of the backend stand-in (see StubServer): the two place endpoints that the app's
 * GooglePlacesApiService calls (autocomplete and place details), answered from seed.json's places
 * in the shapes of GooglePlacesAutocompleteResponse and GooglePlaceDetailsResponse (snake_case
 * keys). A place is predicted when its name or address holds the typed text, ignoring case.
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class PlacesApi
{
	private static final String P = StubServer.PLACES;

	void register(Router router)
	{
		router.add("GET", P + "place/autocomplete/json", this::autocomplete);
		router.add("GET", P + "place/details/json", this::details);
	}

	private JsonElement autocomplete(Router.Call call)
	{
		String input = call.query.getOrDefault("input", "").trim().toLowerCase(Locale.US);
		List<Object> predictions = new ArrayList<>();
		for (Store.Place place : call.store.seed.places)
		{
			if (!input.isEmpty() && (place.name.toLowerCase(Locale.US).contains(input) || place.address.toLowerCase(Locale.US).contains(input)))
			{
				predictions.add(Json.o("place_id", place.placeId, "description", place.name + ", " + place.address,
						"structured_formatting", Json.o("main_text", place.name, "secondary_text", place.address)));
			}
		}
		return Json.o("status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK", "predictions", predictions);
	}

	private JsonElement details(Router.Call call)
	{
		String placeId = call.query.get("placeid");
		for (Store.Place place : call.store.seed.places)
		{
			if (place.placeId.equals(placeId))
			{
				return Json.o("status", "OK", "result", Json.o("place_id", place.placeId, "name", place.name,
						"formatted_address", place.address, "address_components", List.of(),
						"geometry", Json.o("location", Json.o("lat", place.lat, "lng", place.lon))));
			}
		}
		return Json.o("status", "NOT_FOUND");
	}
}
