/*
 * Tax data for invoices (Mexico's CFDI) of the backend stand-in (see StubServer): the discovery
 * answer's taxInfo (UniNosResponse.TaxInfo) from the signed-in account's country, each country's tax
 * regimes and CFDI uses (TaxRegimeAndCFDIDropDownResponse, seed.json's taxRegimes and cfdiUses) and
 * the driver's tax data (SaveTaxInfoRequestBody -> SaveTaxInfoResponse; Profile.DriverTaxInfo in the
 * profile), checked against the catalogue of its country.
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class TaxApi
{
	private static final String TAX_INFO = StubServer.ACCOUNTS + "v1/driver/profile/taxinfo";

	void register(Router router)
	{
		router.add("GET", "/discovery/v3/tax_regimes", call -> Json.a(catalogue(call.store.seed.taxRegimes, call.query.get("country"))));
		router.add("GET", "/discovery/v3/tax_expense_deduction_types", call -> Json.a(catalogue(call.store.seed.cfdiUses, call.query.get("country"))));
		router.add("POST", TAX_INFO, call -> save(call, false));
		router.add("PUT", TAX_INFO, call -> save(call, true));
		router.add("DELETE", TAX_INFO, this::delete);
	}

	/**
	 * UniNosResponse.TaxInfo for a discovery request (UniNosRequestParams): Mexican tax ids (RFC) are offered to the
	 * accounts in Mexico, the one country with a CFDI catalogue; the account is the token's, else the username's.
	 */
	static JsonObject taxInfo(Store store, JsonObject request)
	{
		String token = Json.str(request, "token");
		Store.Account account = token != null && !token.isEmpty() ? store.accountForToken(token) : store.findAccount(Json.str(request, "username"));
		Store.Country country = account == null ? null : WalletApi.country(store, account.countryId);
		return Json.o("supports_mexican_tax_id", country != null && "MX".equals(country.code),
				"supported_countries", store.seed.cfdiUses.keySet());
	}

	private static List<JsonObject> catalogue(java.util.Map<String, List<JsonObject>> lists, String countryCode)
	{
		return countryCode == null ? List.of() : lists.getOrDefault(countryCode.toUpperCase(java.util.Locale.ROOT), List.of());
	}

	private static JsonObject named(List<JsonObject> list, String name, String field)
	{
		for (JsonObject entry : list)
		{
			if (entry.get("name").getAsString().equals(name))
			{
				return entry;
			}
		}
		throw Router.invalid(field, "Choose one of the listed entries.");
	}

	/** Adds (or with update, changes) the account's tax data: a legal name, an RFC, a postal code and entries of its country's lists. */
	private JsonElement save(Router.Call call, boolean update)
	{
		Store.Account account = call.account();
		JsonObject body = call.obj();
		if ((account.driverTaxInfo != null) != update)
		{
			throw update ? Router.notFound("taxinfo", "No tax data is set up yet.") : Router.invalid("taxinfo", "The tax data is set up already.");
		}
		Store.Country country = null;
		for (Store.Country known : call.store.seed.moreCountries)
		{
			country = known.name.equals(Json.str(body, "country")) ? known : country;
		}
		if (country == null || !call.store.seed.cfdiUses.containsKey(country.code))
		{
			throw Router.invalid("country", "Tax invoices are not issued for this country.");
		}
		JsonObject regime = named(catalogue(call.store.seed.taxRegimes, country.code), Json.str(body, "tax_regime"), "tax_regime");
		JsonObject use = named(catalogue(call.store.seed.cfdiUses, country.code), Json.str(body, "tax_expense_deduction_type"), "tax_expense_deduction_type");
		String name = Json.str(body, "name");
		String taxId = String.valueOf(Json.str(body, "tax_id")).trim().toUpperCase(java.util.Locale.ROOT);
		String postalCode = String.valueOf(Json.str(body, "postal_code")).trim();
		if (name == null || name.isBlank())
		{
			throw Router.invalid("name", "Enter the name on the invoices.");
		}
		// an RFC: 3 letters (a company) or 4 (a person), the date of birth or founding (yymmdd), 3 characters of check code
		if (!taxId.matches("[A-Z&\\u00D1]{3,4}\\d{6}[A-Z0-9]{3}"))
		{
			throw Router.invalid("tax_id", "Enter a valid RFC.");
		}
		if (!postalCode.matches("\\d{5}"))
		{
			throw Router.invalid("postal_code", "Enter the 5-digit postal code.");
		}
		int id = account.driverTaxInfo == null ? (int) call.store.nextId() : account.driverTaxInfo.get("id").getAsInt();
		account.driverTaxInfo = Json.o("id", id, "subscriber_id", account.userId, "name", name.trim(), "tax_id", taxId,
				"tax_regime", regime.get("name").getAsString(), "tax_regime_id", regime.get("id").getAsInt(),
				"tax_expense_deduction_type", use.get("name").getAsString(), "tax_expense_deduction_type_id", use.get("id").getAsInt(),
				"country", country.name, "countryCode", country.code, "postal_code", postalCode);
		JsonObject saved = account.driverTaxInfo.deepCopy();
		saved.addProperty("subscriber_id", String.valueOf(account.userId));
		return saved;
	}

	private JsonElement delete(Router.Call call)
	{
		Store.Account account = call.account();
		if (account.driverTaxInfo == null)
		{
			throw Router.notFound("taxinfo", "No tax data is set up yet.");
		}
		account.driverTaxInfo = null;
		return Router.NO_CONTENT;
	}
}
