/*
 * My spots of the backend stand-in (see StubServer): the map cache queries "place" (the driver's saved
 * places, in the MySpotsResponse shape: place_index and place_map) and "add_place" (AddMySpotRequestParam,
 * answered as AddMySpotResponse), which MapCacheApi hands over; the places are kept in the Store.
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MySpotsApi
{
	private MySpotsApi()
	{
	}

	/** The driver's places in the order saved. */
	static JsonElement places(Store store, Store.Account account)
	{
		List<Long> index = new ArrayList<>();
		Map<String, Object> map = new LinkedHashMap<>();
		for (Store.MySpotPlace place : store.mySpots)
		{
			if (place.userId == account.userId)
			{
				index.add(place.id);
				map.put(String.valueOf(place.id), Json.o("name", place.name, "description", place.description,
						"lat", place.lat, "lon", place.lon));
			}
		}
		return Json.o("place", Json.o("place_index", index, "place_map", map));
	}

	/** Saves a place for the driver; a place needs a name, an address and a position. */
	static JsonElement addPlace(Store store, Store.Account account, JsonObject request)
	{
		String name = Json.str(request, "name");
		String description = Json.str(request, "description");
		Double lat = request.has("lat") && !request.get("lat").isJsonNull() ? request.get("lat").getAsDouble() : null;
		Double lon = request.has("lon") && !request.get("lon").isJsonNull() ? request.get("lon").getAsDouble() : null;
		if (name == null || name.isBlank() || description == null || description.isBlank() || lat == null || lon == null)
		{
			return Json.o("add_place", Json.o("error", "A spot needs a name, an address and a position."));
		}
		Store.MySpotPlace place = new Store.MySpotPlace();
		place.id = store.nextMySpotId++;
		place.userId = account.userId;
		place.name = name.trim();
		place.description = description.trim();
		place.lat = lat;
		place.lon = lon;
		store.mySpots.add(place);
		return Json.o("add_place", Json.o("place_id", place.id));
	}
}
