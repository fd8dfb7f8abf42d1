/*
 * Account service of the backend stand-in (see StubServer): login (LoginRequestParams ->
 * LoginResponse), session lookup, logout, account creation (CreateAccountRequestParams), profile
 * and the countries metadata. Field names follow the app's classes (identity naming).
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class AccountApi
{
	private static final String P = "/accounts/";

	void register(Router router)
	{
		router.add("POST", P + "v2/driver/profile/account/login", this::login);
		router.add("GET", P + "v1/driver/profile/account/userfromsession", this::userFromSession);
		router.add("POST", P + "v1/driver/profile/account/logout", this::logout);
		router.add("POST", P + "v1/driver/profile/account", this::createAccount);
		router.add("GET", P + "v1/driver/profile/user", this::profile);
		router.add("PUT", P + "v3/driver/profile/account/changepassword", this::changePassword);
		router.add("GET", P + "v1/metadata/countries", this::countries);
		router.add("GET", P + "v2/driver/profile/balance", this::balance);
	}

	private JsonElement login(Router.Call call)
	{
		JsonObject request = call.obj();
		String username = Json.str(request, "username");
		String password = Json.str(request, "password");
		if (username == null || username.isBlank())
		{
			throw Router.refuse(400, 2, "VALIDATION", "username", "Enter your username or email.");
		}
		if (password == null || password.isEmpty())
		{
			throw Router.refuse(400, 2, "VALIDATION", "password", "Enter your password.");
		}
		Store.Account account = call.store.findAccount(username.trim());
		// Unknown user and wrong password get the same answer, the one LogInActivity handles as
		// invalidCredentialsErrorCode (8).
		if (account == null || !account.password.equals(password))
		{
			throw Router.refuse(401, 8, "AUTHENTICATION", "password", "The username or password is incorrect.");
		}
		return loginResponse(call.store, account, call.store.newToken(account));
	}

	private JsonElement userFromSession(Router.Call call)
	{
		return loginResponse(call.store, call.account(), call.token());
	}

	private JsonElement logout(Router.Call call)
	{
		String token = call.token();
		if (token != null)
		{
			call.store.tokens.remove(token);
		}
		return Router.NO_CONTENT;
	}

	private JsonElement createAccount(Router.Call call)
	{
		JsonObject request = call.obj();
		Store store = call.store;
		String email = Json.str(request, "email");
		String username = Json.str(request, "username");
		String password = Json.str(request, "password");
		if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
		{
			throw Router.refuse(400, 2, "VALIDATION", "email", "Enter a valid email address.");
		}
		if (username == null || username.isBlank())
		{
			throw Router.refuse(400, 2, "VALIDATION", "username", "Enter a username.");
		}
		if (password == null || password.length() < 8)
		{
			throw Router.refuse(400, 2, "VALIDATION", "password", "The password needs at least 8 characters.");
		}
		if (store.findAccount(email) != null)
		{
			// EmailServerSideValidator treats 92 as "email already in use".
			throw Router.refuse(400, 92, "VALIDATION", "email", "An account with this email already exists.");
		}
		if (store.findAccount(username) != null)
		{
			throw Router.refuse(400, 91, "VALIDATION", "username", "This username is taken.");
		}
		Store.Account account = new Store.Account();
		account.userId = store.nextId();
		account.email = email;
		account.username = username;
		account.password = password;
		account.givenName = Json.str(request, "givenName");
		account.familyName = Json.str(request, "familyName");
		JsonObject address = Json.obj(request, "address");
		account.zipCode = Json.str(address, "zipCode");
		Long countryId = Json.lng(address, "countryId");
		account.countryId = countryId == null ? store.seed.country.id : countryId;
		JsonObject phone = Json.obj(request, "phone");
		account.phone = phone == null ? null : Json.str(phone, "number");
		account.issues = new java.util.ArrayList<>();
		account.reports = new java.util.ArrayList<>();
		store.accounts.put(account.userId, account);
		return loginResponse(store, account, store.newToken(account));
	}

	private JsonElement profile(Router.Call call)
	{
		Store.Account account = call.account();
		return Json.o("user", user(account), "address", address(account),
				"accountBalance", balanceOf(call.store, account), "paymentDetails", paymentDetails(account));
	}

	private JsonElement changePassword(Router.Call call)
	{
		Store.Account account = call.account();
		JsonObject request = call.obj();
		String current = Json.str(request, "currentPassword");
		String next = Json.str(request, "newPassword");
		if (current == null || !current.equals(account.password))
		{
			// ChangePasswordActivity handles 42 as a wrong current password.
			throw Router.refuse(400, 42, "VALIDATION", "currentPassword", "The current password is incorrect.");
		}
		if (next == null || next.length() < 8)
		{
			throw Router.refuse(400, 2, "VALIDATION", "newPassword", "The password needs at least 8 characters.");
		}
		account.password = next;
		return Router.NO_CONTENT;
	}

	private JsonElement countries(Router.Call call)
	{
		JsonArray list = new JsonArray();
		list.add(DiscoveryApi.country(call.store));
		return list;
	}

	private JsonElement balance(Router.Call call)
	{
		Store.Account account = call.account();
		// The total adds the credit of the promo codes the account redeemed, each listed as a program.
		double total = account.balance;
		JsonArray programs = new JsonArray();
		for (Store.PromoCode promo : call.store.redeemedPromos(account))
		{
			total += promo.amount;
			programs.add(Json.o("id", programs.size() + 1, "name", promo.name, "description", promo.description,
					"balance", Json.o("unit", "MONEY", "redeemType", "MONEY", "amount", promo.amount, "currency", call.store.currencyCode()),
					"expiryDate", System.currentTimeMillis() + promo.validDays * 86_400_000L, "expiresSoon", false));
		}
		return Json.o("total", Json.o("currency", call.store.currencyCode(), "amount", total), "promoPrograms", programs,
				"accountBalance", balanceOf(call.store, account), "paymentMethodExpiresSoon", false);
	}

	static JsonObject loginResponse(Store store, Store.Account account, String token)
	{
		JsonArray evs = new JsonArray();
		for (Store.Vehicle vehicle : account.vehicles)
		{
			evs.add(VehicleApi.coreInfo(store, account, vehicle));
		}
		return Json.o(
				"sessionId", token,
				"user", user(account),
				"address", address(account),
				"accountBalance", balanceOf(store, account),
				"connections", List.of(),
				"paymentDetails", paymentDetails(account),
				"myEVs", evs,
				"billingModels", List.of(),
				"programs", List.of(),
				"skipCardsScreenOnSignup", false);
	}

	static JsonObject user(Store.Account account)
	{
		String fullName = ((account.givenName == null ? "" : account.givenName) + " "
				+ (account.familyName == null ? "" : account.familyName)).trim();
		return Json.o("userId", account.userId, "companyId", account.companyId, "username", account.username,
				"email", account.email, "givenName", account.givenName, "familyName", account.familyName,
				"fullName", fullName);
	}

	static JsonObject address(Store.Account account)
	{
		return Json.o("zipCode", account.zipCode, "countryId", account.countryId);
	}

	static JsonObject balanceOf(Store store, Store.Account account)
	{
		return Json.o("accountNumber", String.valueOf(account.userId),
				"balance", Json.o("currency", store.currencyCode(), "amount", account.balance));
	}

	static JsonObject paymentDetails(Store.Account account)
	{
		// PaymentMethod reads "CC", "PayPal", "AndroidPay", ...; no method on file leaves this out.
		return account.paymentMethod == null ? null : Json.o("paymentMethod", account.paymentMethod, "ccLastFour", account.ccLastFour);
	}
}
