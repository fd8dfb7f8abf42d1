/*
 * My spots of the backend stand-in (see StubServer): the map cache queries "place" (the driver's saved
 * places, in the MySpotsResponse shape: place_index and place_map), "add_place" (AddMySpotRequestParam,
 * answered as AddMySpotResponse) and "delete_place" (DeleteMySpotRequestParam, answered as
 * DeleteMySpotResponse), which MapCacheApi hands over; the places are kept in the Store.
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MySpotsApi
{
	private MySpotsApi()
	{
	}

	/** The driver's places in the order saved, with their distance in meters from the asked position when one is given. */
	static JsonElement places(Store store, Store.Account account, JsonObject asked)
	{
		Double lat = asked == null ? null : Json.dbl(asked, "lat");
		Double lon = asked == null ? null : Json.dbl(asked, "lon");
		List<Long> index = new ArrayList<>();
		JsonObject map = new JsonObject();
		for (Store.SavedPlace spot : store.mySpots(account.userId))
		{
			index.add(spot.id);
			JsonObject place = Json.o("name", spot.name, "description", spot.description, "lat", spot.lat, "lon", spot.lon);
			if (lat != null && lon != null)
			{
				place.addProperty("distance", Math.round(Store.distanceMeters(lat, lon, spot.lat, spot.lon)));
			}
			map.add(String.valueOf(spot.id), place);
		}
		return Json.o("place", Json.o("place_index", index, "place_map", map));
	}

	/** Saves a place for the driver; a place needs a name, an address and a position. */
	static JsonElement addPlace(Store store, Store.Account account, JsonObject request)
	{
		String name = Json.str(request, "name");
		String description = Json.str(request, "description");
		Double lat = Json.dbl(request, "lat");
		Double lon = Json.dbl(request, "lon");
		if (name == null || name.isBlank() || description == null || description.isBlank() || lat == null || lon == null)
		{
			return Json.o("add_place", Json.o("error", "A spot needs a name, an address and a position."));
		}
		List<Store.SavedPlace> saved = store.mySpots(account.userId);
		Store.SavedPlace place = new Store.SavedPlace();
		place.id = saved.stream().mapToLong(spot -> spot.id).max().orElse(0) + 1;
		place.userId = account.userId;
		place.name = name.trim();
		place.description = description.trim();
		place.lat = lat;
		place.lon = lon;
		saved.add(place);
		return Json.o("add_place", Json.o("place_id", place.id));
	}

	/** Removes one of the driver's saved places (DeleteMySpotRequestParam); status false when the driver has no such place. */
	static JsonElement deletePlace(Store store, Store.Account account, JsonObject request)
	{
		Long placeId = Json.lng(request, "place_id");
		boolean removed = placeId != null && store.mySpots(account.userId).removeIf(spot -> spot.id == placeId);
		return Json.o("delete_place", Json.o("status", removed));
	}
}
