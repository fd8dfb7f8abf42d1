/*
 * Vehicles of the backend stand-in (see StubServer): the make/model/year/color catalogue
 * (MyEv.Make, MyEv.Model, MyEv.ModelYear, MyEv.ModelYearColor) and the driver's vehicles
 * (MyEv; AddEvRequestBody / PutEvRequestBody -> EVInfo), identity naming.
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class VehicleApi
{
	private static final String P = "/accounts/";

	void register(Router router)
	{
		router.add("GET", P + "v1/metadata/vehicle/make", this::makes);
		router.add("GET", P + "v1/metadata/vehicle/model", this::models);
		router.add("GET", P + "v1/metadata/vehicle/year", this::years);
		router.add("GET", P + "v1/metadata/vehicle/color", this::colors);
		router.add("GET", P + "v1/driver/vehicle", this::list);
		router.add("POST", P + "v1/driver/vehicle", this::add);
		router.add("PUT", P + "v1/driver/vehicle/{userVehicleId}", this::edit);
		router.add("DELETE", P + "v1/driver/vehicle/{userVehicleId}", this::delete);
	}

	// ---- catalogue ----

	private JsonElement makes(Router.Call call)
	{
		JsonArray list = new JsonArray();
		for (Store.Make make : call.store.seed.vehicleCatalog)
		{
			list.add(make(make));
		}
		return list;
	}

	private JsonElement models(Router.Call call)
	{
		long makeId = queryLong(call, "makeId");
		JsonArray list = new JsonArray();
		for (Store.Make make : call.store.seed.vehicleCatalog)
		{
			if (make.id == makeId)
			{
				for (Store.Model model : make.models)
				{
					list.add(model(make, model));
				}
			}
		}
		return list;
	}

	private JsonElement years(Router.Call call)
	{
		long modelId = queryLong(call, "modelId");
		JsonArray list = new JsonArray();
		Store.Model model = findModel(call.store, modelId);
		if (model != null)
		{
			for (Store.ModelYear year : model.years)
			{
				list.add(modelYear(model, year));
			}
		}
		return list;
	}

	private JsonElement colors(Router.Call call)
	{
		long modelId = queryLong(call, "modelId");
		long year = queryLong(call, "year");
		JsonArray list = new JsonArray();
		Store.Model model = findModel(call.store, modelId);
		Store.ModelYear modelYear = model == null ? null : findYear(model, (int) year);
		if (modelYear != null)
		{
			for (Store.Color color : modelYear.colors)
			{
				list.add(color(color));
			}
		}
		return list;
	}

	private static long queryLong(Router.Call call, String name)
	{
		String value = call.query.get(name);
		if (value == null || !value.matches("-?\\d+"))
		{
			throw Router.invalid(name, name + " is required.");
		}
		return Long.parseLong(value);
	}

	// ---- the driver's vehicles ----

	private JsonElement list(Router.Call call)
	{
		Store.Account account = call.account();
		JsonArray list = new JsonArray();
		for (Store.Vehicle vehicle : account.vehicles)
		{
			list.add(myEv(call.store, account, vehicle));
		}
		return list;
	}

	private JsonElement add(Router.Call call)
	{
		Store.Account account = call.account();
		Store.Vehicle vehicle = new Store.Vehicle();
		vehicle.id = call.store.nextId();
		fill(call.store, vehicle, call.obj());
		if (account.vehicles.isEmpty())
		{
			vehicle.primaryVehicle = true;
		}
		account.vehicles.add(vehicle);
		keepOnePrimary(account, vehicle);
		return evInfo(call.store, account, vehicle);
	}

	private JsonElement edit(Router.Call call)
	{
		Store.Account account = call.account();
		Store.Vehicle vehicle = find(account, call.pathLong("userVehicleId"));
		fill(call.store, vehicle, call.obj());
		keepOnePrimary(account, vehicle);
		return evInfo(call.store, account, vehicle);
	}

	private JsonElement delete(Router.Call call)
	{
		Store.Account account = call.account();
		Store.Vehicle vehicle = find(account, call.pathLong("userVehicleId"));
		account.vehicles.remove(vehicle);
		if (vehicle.primaryVehicle && !account.vehicles.isEmpty())
		{
			account.vehicles.get(0).primaryVehicle = true;
		}
		return evInfo(call.store, account, vehicle);
	}

	private static Store.Vehicle find(Store.Account account, long id)
	{
		for (Store.Vehicle vehicle : account.vehicles)
		{
			if (vehicle.id == id)
			{
				return vehicle;
			}
		}
		throw Router.notFound("userVehicleId", "Vehicle " + id + " was not found.");
	}

	private static void keepOnePrimary(Store.Account account, Store.Vehicle primary)
	{
		if (primary.primaryVehicle)
		{
			for (Store.Vehicle vehicle : account.vehicles)
			{
				vehicle.primaryVehicle = vehicle == primary;
			}
		}
	}

	/** Copies an AddEvRequestBody / PutEvRequestBody after checking it against the catalogue. */
	private static void fill(Store store, Store.Vehicle vehicle, JsonObject body)
	{
		Long makeId = Json.lng(body, "makeId"), modelId = Json.lng(body, "modelId"), colorId = Json.lng(body, "colorId");
		Long year = Json.lng(body, "year");
		Store.Model model = modelId == null ? null : findModel(store, modelId);
		if (model == null || makeOf(store, model) == null || makeOf(store, model).id != (makeId == null ? -1 : makeId))
		{
			throw Router.invalid("modelId", "Unknown make or model.");
		}
		Store.ModelYear modelYear = findYear(model, year == null ? -1 : year.intValue());
		if (modelYear == null)
		{
			throw Router.invalid("year", "Unknown model year.");
		}
		if (colorId != null && colorId != 0 && findColor(modelYear, colorId) == null)
		{
			throw Router.invalid("colorId", "Unknown color.");
		}
		vehicle.makeId = makeId;
		vehicle.modelId = modelId;
		vehicle.year = year.intValue();
		vehicle.colorId = colorId == null ? 0 : colorId;
		vehicle.primaryVehicle = Json.bool(body, "primaryVehicle");
		vehicle.isAutochargeEnabled = Json.bool(body, "isAutochargeEnabled");
		vehicle.isAutochargeEnrolled = Json.bool(body, "isAutochargeEnrolled");
		vehicle.nickname = Json.str(body, "nickname");
		vehicle.vin = Json.str(body, "vin");
		vehicle.mac = Json.str(body, "mac");
	}

	// ---- shapes ----

	static Store.Model findModel(Store store, long modelId)
	{
		for (Store.Make make : store.seed.vehicleCatalog)
		{
			for (Store.Model model : make.models)
			{
				if (model.id == modelId)
				{
					return model;
				}
			}
		}
		return null;
	}

	static Store.Make makeOf(Store store, Store.Model model)
	{
		for (Store.Make make : store.seed.vehicleCatalog)
		{
			if (make.models.contains(model))
			{
				return make;
			}
		}
		return null;
	}

	static Store.ModelYear findYear(Store.Model model, int year)
	{
		for (Store.ModelYear modelYear : model.years)
		{
			if (modelYear.year == year)
			{
				return modelYear;
			}
		}
		return null;
	}

	static Store.Color findColor(Store.ModelYear modelYear, long colorId)
	{
		for (Store.Color color : modelYear.colors)
		{
			if (color.colorId == colorId)
			{
				return color;
			}
		}
		return null;
	}

	private static JsonObject make(Store.Make make)
	{
		return Json.o("id", make.id, "name", make.name);
	}

	private static JsonObject model(Store.Make make, Store.Model model)
	{
		return Json.o("id", model.id, "makeId", make.id, "name", model.name, "trim", model.trim);
	}

	private static JsonObject modelYear(Store.Model model, Store.ModelYear year)
	{
		return Json.o("id", year.id, "modelId", model.id, "year", year.year, "level1", year.level1, "level2", year.level2,
				"dcchademo", year.dcchademo, "dcsaecombo", year.dcsaecombo, "dctesla", year.dctesla);
	}

	private static JsonObject color(Store.Color color)
	{
		// the app's EV list reads imageUrl as non-null: a colour without a picture has an empty one
		return Json.o("colorId", color.colorId, "colorName", color.colorName, "imageUrl", color.imageUrl == null ? "" : color.imageUrl);
	}

	/** The FiltersSerializer connector key of a port's plug, or null. */
	static String connectorKey(String plugType, String level)
	{
		if (plugType == null)
		{
			return null;
		}
		switch (plugType.toUpperCase())
		{
			case "J1772":
				return "connector_l2_type1";
			case "TYPE2":
				return "connector_l2_type2";
			case "COMBO":
				return "connector_combo";
			case "CHADEMO":
				return "connector_chademo";
			case "TESLA":
				return "DC".equalsIgnoreCase(level) ? "connector_tesla" : "connector_l2_tesla";
			default:
				return null;
		}
	}

	private static Map<String, Boolean> connectors(Store.ModelYear year)
	{
		Map<String, Boolean> map = new LinkedHashMap<>();
		map.put("connector_l2_type1", year != null && (year.level1 || year.level2));
		map.put("connector_combo", year != null && year.dcsaecombo);
		map.put("connector_chademo", year != null && year.dcchademo);
		map.put("connector_tesla", year != null && year.dctesla);
		return map;
	}

	static JsonObject myEv(Store store, Store.Account account, Store.Vehicle vehicle)
	{
		Store.Model model = findModel(store, vehicle.modelId);
		Store.Make make = model == null ? null : makeOf(store, model);
		Store.ModelYear year = model == null ? null : findYear(model, vehicle.year);
		Store.Color color = year == null ? null : findColor(year, vehicle.colorId);
		return Json.o(
				"id", vehicle.id,
				"userId", account.userId,
				"primaryVehicle", vehicle.primaryVehicle,
				"make", make == null ? null : make(make),
				"model", model == null ? null : model(make, model),
				"modelYear", year == null ? null : modelYear(model, year),
				"modelYearColor", color == null ? null : color(color),
				"vehicleConnectors", connectors(year),
				"nickname", vehicle.nickname,
				"vin", vehicle.vin,
				"mac", vehicle.mac,
				"isAutochargeEnabled", vehicle.isAutochargeEnabled,
				"isAutochargeEnrolled", vehicle.isAutochargeEnrolled);
	}

	/** core.data.filters.MyEVCoreInfo */
	static JsonObject coreInfo(Store store, Store.Account account, Store.Vehicle vehicle)
	{
		Store.Model model = findModel(store, vehicle.modelId);
		Store.Make make = model == null ? null : makeOf(store, model);
		Store.ModelYear year = model == null ? null : findYear(model, vehicle.year);
		return Json.o("year", vehicle.year, "make", make == null ? null : make.name, "model", model == null ? null : model.name,
				"trim", model == null ? null : model.trim, "nickname", vehicle.nickname, "vin", vehicle.vin, "mac", vehicle.mac,
				"isAutochargeEnabled", vehicle.isAutochargeEnabled, "isAutochargeEnrolled", vehicle.isAutochargeEnrolled,
				"primaryVehicle", vehicle.primaryVehicle, "userId", account.userId, "vehicleConnectors", connectors(year));
	}

	/** network.data.filters.EVInfo */
	private static JsonObject evInfo(Store store, Store.Account account, Store.Vehicle vehicle)
	{
		Store.Model model = findModel(store, vehicle.modelId);
		Store.ModelYear year = model == null ? null : findYear(model, vehicle.year);
		return Json.o("myEV", coreInfo(store, account, vehicle), "vehicleId", vehicle.id,
				"primary", vehicle.primaryVehicle, "vehicleConnectors", connectors(year));
	}
}
