/*
 * VIN decoding of the backend stand-in (see StubServer), as the gateway's VIN service answers
 * VinLookupResponse: the make and model from the manufacturer and descriptor codes (seed.json's
 * vinCodes), the model year from the tenth character. A VIN that does not decode gets no make. Also the
 * vehicles that autocharge supports (SupportedVehiclePayload -> SupportedVehicleResponse): the catalogue's
 * model years that fast-charge.
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class VinApi
{
	/** Model year codes from 2010 on; they repeat every 30 years. */
	private static final String YEAR_CODES = "ABCDEFGHJKLMNPRSTVWXY123456789";

	void register(Router router)
	{
		router.add("GET", StubServer.GATEWAY + "vinservice/api/v1/vin/{vin}", this::lookup);
		router.add("POST", StubServer.ACCOUNTS + "v1/driver/autocharge/supportedvehicles", this::supportedVehicles);
	}

	/**
	 * The catalogue's model year of the decoded make, model and year, if it charges at a DC fast charger (autocharge
	 * identifies the car there), in each of its colours; none for any other vehicle.
	 */
	private JsonElement supportedVehicles(Router.Call call)
	{
		call.account();
		JsonObject request = call.obj();
		List<JsonObject> supported = new ArrayList<>();
		for (Store.Make make : call.store.seed.vehicleCatalog)
		{
			for (Store.Model model : make.models)
			{
				Store.ModelYear year = make.name.equalsIgnoreCase(Json.str(request, "make")) && model.name.equalsIgnoreCase(Json.str(request, "model"))
						? VehicleApi.findYear(model, Json.lng(request, "year") == null ? -1 : Json.lng(request, "year").intValue()) : null;
				if (year != null && (year.dcchademo || year.dcsaecombo || year.dctesla))
				{
					for (Store.Color color : year.colors)
					{
						supported.add(Json.o("makeId", make.id, "make", make.name, "modelId", model.id, "model", model.name, "trim", model.trim,
								"yearId", year.id, "year", year.year, "colorId", color.colorId, "colorName", color.colorName,
								"imageUrl", color.imageUrl == null ? "" : color.imageUrl, "status", "SUPPORTED"));
					}
				}
			}
		}
		return Json.a(supported);
	}

	private JsonElement lookup(Router.Call call)
	{
		String vin = call.path.get("vin").trim().toUpperCase(Locale.US);
		if (!vin.matches("[A-HJ-NPR-Z0-9]{17}") || YEAR_CODES.indexOf(vin.charAt(9)) < 0)
		{
			return Json.o("status", 404, "vin", vin);
		}
		for (Store.VinCode code : call.store.seed.vinCodes)
		{
			if (vin.startsWith(code.wmi) && vin.startsWith(code.vds, 3))
			{
				for (Store.Make make : call.store.seed.vehicleCatalog)
				{
					for (Store.Model model : make.models)
					{
						if (make.id == code.makeId && model.id == code.modelId)
						{
							int year = 2010 + YEAR_CODES.indexOf(vin.charAt(9));
							return Json.o("status", 200, "vin", vin, "make", make.name, "model", model.name,
									"trim", model.trim, "year", String.valueOf(year));
						}
					}
				}
			}
		}
		return Json.o("status", 404, "vin", vin);
	}
}
