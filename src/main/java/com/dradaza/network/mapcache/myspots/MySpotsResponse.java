/*
 * Maps the saved-spots response. The Deserializer reads place_index as an ordered list of spot ids
 * and looks up each one in place_map by its decimal string. It builds one MySpot per id and wraps
 * the list in MySpotsMap, so the list order follows place_index, not place_map.
 */
package com.dradaza.network.mapcache.myspots;

import androidx.annotation.NonNull;

import com.dradaza.network.data.myspots.MySpot;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MySpotsResponse
{
	public MySpots place;

	public static class MySpots
	{
		public MySpotsMap placeMap;

		public static class Deserializer implements JsonDeserializer<MySpots>
		{
			@Override
			public MySpots deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
			{
				JsonObject inputMySpots = json.getAsJsonObject();
				JsonArray placeIndexList = inputMySpots.getAsJsonArray("place_index");
				JsonObject placeMap = inputMySpots.getAsJsonObject("place_map");
				List<MySpot> mySpotList = new ArrayList<>();
				// A missing place_index yields an empty list. For example, an index of [7, 3]
				// looks up the keys "7" and then "3" and gives two spots in that order.
				if (placeIndexList != null) {
					for (JsonElement spotId : placeIndexList) {
						long mySpotId = spotId.getAsLong();
						JsonObject mySpots = placeMap.getAsJsonObject(Long.toString(mySpotId));
						mySpotList.add(new MySpot(mySpotId, mySpots));
					}
				}
				MySpots convertedMySpots = new MySpots();
				convertedMySpots.placeMap = new MySpotsMap(mySpotList);
				return convertedMySpots;
			}
		}
	}

	public static class MySpotsMap
	{
		@NonNull
		public List<MySpot> mySpots;

		public MySpotsMap(@NonNull List<MySpot> mySpots)
		{
			this.mySpots = mySpots;
		}
	}
}
