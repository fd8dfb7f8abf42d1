/*
 * Connections of the backend stand-in (see StubServer): the companies a driver may connect to
 * (seed.json's connectionOffers, grouped in categories by their category name), the driver's
 * requests and their status (Connection.ConnectionStatus names).
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ConnectionsApi
{
	private static final String P = StubServer.ACCOUNTS + "v2/driver/connection/";
	/** BrowseConnectionsActivity.ALL_CONNECTION_CATEGORIES: a search over every category. */
	private static final long ALL_CATEGORIES = -2;

	/** Per user: company id to the status of the driver's connection. */
	private final Map<Long, Map<Long, String>> statuses = new HashMap<>();

	void register(Router router)
	{
		router.add("GET", P + "categories", this::categories);
		router.add("GET", P + "list", this::list);
		router.add("GET", P + "info", this::info);
		router.add("GET", P + "myconnections", this::myConnections);
		router.add("POST", P, this::request);
		router.add("DELETE", P + "{companyId}", this::delete);
	}

	private static List<String> categoryNames(Store store)
	{
		List<String> names = new ArrayList<>();
		for (Store.ConnectionOffer offer : store.seed.connectionOffers)
		{
			if (!names.contains(offer.category))
			{
				names.add(offer.category);
			}
		}
		return names;
	}

	private Map<Long, String> statusesOf(Router.Call call)
	{
		return statuses.computeIfAbsent(call.account().userId, id -> new LinkedHashMap<>());
	}

	private static Store.ConnectionOffer offer(Store store, long companyId)
	{
		for (Store.ConnectionOffer offer : store.seed.connectionOffers)
		{
			if (offer.companyId == companyId)
			{
				return offer;
			}
		}
		throw Router.notFound("companyId", "There is no such connection.");
	}

	private static JsonObject connection(Store.ConnectionOffer offer, String status)
	{
		return Json.o("companyId", offer.companyId, "companyName", offer.companyName, "benefit", offer.benefit,
				"status", status == null ? "NOT_CONNECTED" : status);
	}

	private JsonElement categories(Router.Call call)
	{
		call.account();
		List<String> names = categoryNames(call.store);
		JsonArray categories = new JsonArray();
		for (int i = 0; i < names.size(); i++)
		{
			categories.add(Json.o("id", i + 1, "index", i, "name", names.get(i)));
		}
		return categories;
	}

	private JsonElement list(Router.Call call)
	{
		Map<Long, String> mine = statusesOf(call);
		long categoryId = Long.parseLong(call.query.getOrDefault("categoryId", String.valueOf(ALL_CATEGORIES)));
		String search = call.query.getOrDefault("searchText", "").toLowerCase(Locale.US);
		List<String> names = categoryNames(call.store);
		JsonArray list = new JsonArray();
		for (Store.ConnectionOffer offer : call.store.seed.connectionOffers)
		{
			boolean inCategory = categoryId == ALL_CATEGORIES || names.indexOf(offer.category) + 1 == categoryId;
			if (inCategory && offer.companyName.toLowerCase(Locale.US).contains(search))
			{
				list.add(connection(offer, mine.get(offer.companyId)));
			}
		}
		return list;
	}

	private JsonElement info(Router.Call call)
	{
		Map<Long, String> mine = statusesOf(call);
		Store.ConnectionOffer offer = offer(call.store, Long.parseLong(call.query.getOrDefault("companyId", "-1")));
		JsonObject info = connection(offer, mine.get(offer.companyId));
		info.addProperty("availableTo", offer.availableTo);
		info.addProperty("serviceTcTitle", offer.serviceTcTitle);
		info.addProperty("serviceTcLink", offer.serviceTcLink);
		info.addProperty("companyTcLink", offer.companyTcLink);
		info.add("connectionFields", Json.GSON.toJsonTree(offer.fields));
		return info;
	}

	private JsonElement myConnections(Router.Call call)
	{
		Map<Long, String> mine = statusesOf(call);
		JsonArray list = new JsonArray();
		for (Map.Entry<Long, String> entry : mine.entrySet())
		{
			list.add(connection(offer(call.store, entry.getKey()), entry.getValue()));
		}
		return list;
	}

	/** A request with every field that the company asks for is pending until the company answers. */
	private JsonElement request(Router.Call call)
	{
		Map<Long, String> mine = statusesOf(call);
		JsonObject body = call.obj();
		Store.ConnectionOffer offer = offer(call.store, Json.lng(body, "companyId"));
		Map<Long, String> given = new HashMap<>();
		JsonArray fields = body.has("connectionFields") ? body.getAsJsonArray("connectionFields") : new JsonArray();
		for (JsonElement field : fields)
		{
			given.put(Json.lng(field.getAsJsonObject(), "id"), Json.str(field.getAsJsonObject(), "value"));
		}
		for (Map<String, Object> field : offer.fields)
		{
			String value = given.get(((Number) field.get("id")).longValue());
			if (value == null || value.trim().isEmpty())
			{
				throw Router.invalid("connectionFields", field.get("name") + " is required.");
			}
		}
		mine.put(offer.companyId, "PENDING");
		return Router.NO_CONTENT;
	}

	private JsonElement delete(Router.Call call)
	{
		if (statusesOf(call).remove(Long.parseLong(call.path.get("companyId"))) == null)
		{
			throw Router.notFound("companyId", "There is no such connection.");
		}
		return Router.NO_CONTENT;
	}
}
