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
	private static final java.util.Map<String, Integer> CALLING_CODES = java.util.Map.of("US", 1, "CA", 1, "MX", 52, "GB", 44, "DE", 49, "FR", 33, "NL", 31);

	void register(Router router)
	{
		router.add("POST", P + "v2/driver/profile/account/login", this::login);
		router.add("GET", P + "v1/driver/profile/account/userfromsession", this::userFromSession);
		router.add("POST", P + "v1/driver/profile/account/logout", this::logout);
		router.add("POST", P + "v1/driver/profile/account", this::createAccount);
		router.add("POST", P + "v2/driver/profile/user/validateuserdata", this::validateUserData);
		router.add("GET", P + "v1/driver/profile/user", this::profile);
		router.add("PUT", P + "v3/driver/profile/account/changepassword", this::changePassword);
		router.add("GET", P + "v1/metadata/countries", this::countries);
		router.add("GET", P + "v2/driver/profile/balance", this::balance);
		router.add("POST", P + "v1/driver/profile/user/sendverifycode", this::sendVerifyCode);
		router.add("POST", P + "v1/driver/profile/anonymous/payment/sendverifycode", this::sendVerifyCode);
		router.add("POST", P + "v3/driver/profile/mfa/sendcode", this::sendMfaCode);
		router.add("POST", P + "v2/driver/profile/mfa/verifycode", this::verifyMfaCode);
		router.add("POST", P + "v2/driver/profile/account/resetpassword", this::resetPassword);
		router.add("POST", P + "v1/driver/profile/account/forgotusername", this::forgotUsername);
		router.add("PUT", P + "v3/driver/profile/user", this::updateUser);
		router.add("GET", P + "v1/driver/profile/notificationsettings", this::notificationSettings);
		router.add("PUT", P + "v1/driver/profile/notificationsettings", this::updateNotificationSettings);
		router.add("POST", P + "v3/driver/profile/account/delete", this::deleteAccount);
	}

	/** MFA is on for accounts with a phone: a fresh code goes to it (SendCodeResponse); without one the change needs none. */
	private JsonElement sendMfaCode(Router.Call call)
	{
		Store.Account account = call.account();
		String validationFor = Json.str(call.obj(), "validationFor");
		// only the changes that this server confirms with a code (see requireMfa) ask for one
		if (account.phone == null || !("email_change".equals(validationFor) || "password_change".equals(validationFor)))
		{
			return Json.o("successful", true, "mfaEnabled", false);
		}
		String code = String.format(java.util.Locale.ROOT, "%04d", call.store.random.nextInt(10000));
		call.store.phoneCodes.put(account.phone, code);
		call.store.mfaPending.put(account.userId, validationFor);
		return Json.o("successful", true, "mfaEnabled", true, "destinationInfo",
				Json.o("email", account.email, "phoneCountryId", String.valueOf(account.countryId), "phoneNumber", account.phone));
	}

	private JsonElement verifyMfaCode(Router.Call call)
	{
		Store.Account account = call.account();
		JsonObject request = call.obj();
		String validationFor = Json.str(request, "validationFor");
		String sent = account.phone == null ? null : call.store.phoneCodes.get(account.phone);
		if (sent == null || !sent.equals(Json.str(request, "code")) || validationFor == null
				|| !validationFor.equals(call.store.mfaPending.get(account.userId)))
		{
			throw Router.refuse(400, 2, "VALIDATION", "code", "The verification code is incorrect.");
		}
		call.store.phoneCodes.remove(account.phone);
		call.store.mfaPending.remove(account.userId);
		call.store.mfaVerified.add(account.userId + ":" + validationFor);
		return Router.NO_CONTENT;
	}

	/** With MFA on (a phone on file), a change needs a verified code for it; the verification is used up. */
	private static void requireMfa(Router.Call call, Store.Account account, String validationFor)
	{
		if (account.phone != null && !call.store.mfaVerified.remove(account.userId + ":" + validationFor))
		{
			throw Router.refuse(403, 2, "AUTHORIZATION", "code", "Verify the code sent to your phone first.");
		}
	}

	/** Mails a reset link to the account named by username or email (kept as a sent mail). */
	private JsonElement resetPassword(Router.Call call)
	{
		String name = Json.str(call.obj(), "username");
		Store.Account account = call.store.findAccount(name == null ? null : name.trim());
		if (account == null)
		{
			throw Router.refuse(404, 200, "NOT_FOUND", "email_or_username", "No account matches this email or username.");
		}
		call.store.sentMails.add(account.email + " reset-password " + account.username);
		return Router.NO_CONTENT;
	}

	/** Mails the user name to the account with that email (kept as a sent mail). */
	private JsonElement forgotUsername(Router.Call call)
	{
		String email = Json.str(call.obj(), "email");
		Store.Account account = call.store.findAccount(email == null ? null : email.trim());
		if (account == null || !account.email.equalsIgnoreCase(email.trim()))
		{
			throw Router.refuse(404, 200, "NOT_FOUND", "email", "No account uses this email.");
		}
		call.store.sentMails.add(account.email + " username " + account.username);
		return Router.NO_CONTENT;
	}

	/** UpdateUserRequestParams: only the fields sent change; email and user name must stay unique. */
	private JsonElement updateUser(Router.Call call)
	{
		Store.Account account = call.account();
		JsonObject request = call.obj();
		String email = Json.str(request, "email");
		String username = Json.str(request, "username");
		Store.Account other;
		if (email != null && ((other = call.store.findAccount(email)) != null && other != account))
		{
			throw Router.refuse(400, 92, "VALIDATION", "email", "An account with this email already exists.");
		}
		if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
		{
			throw Router.refuse(400, 2, "VALIDATION", "email", "Enter a valid email address.");
		}
		if (username != null && ((other = call.store.findAccount(username)) != null && other != account))
		{
			throw Router.refuse(400, 91, "VALIDATION", "username", "This username is taken.");
		}
		if (email != null && !email.equals(account.email))
		{
			// EditProfileActivity confirms only email changes with an MFA code
			requireMfa(call, account, "email_change");
		}
		account.email = email != null ? email : account.email;
		account.username = username != null ? username : account.username;
		account.givenName = Json.str(request, "givenName") != null ? Json.str(request, "givenName") : account.givenName;
		account.familyName = Json.str(request, "familyName") != null ? Json.str(request, "familyName") : account.familyName;
		WalletApi.putCardAndPromoOnFile(call.store, account, request);
		return Router.NO_CONTENT;
	}

	private JsonElement notificationSettings(Router.Call call)
	{
		Store.Account account = call.account();
		JsonObject settings = call.store.notificationSettings.get(account.userId);
		if (settings == null)
		{
			settings = Json.o("notifyMeBy", Json.o("text", false, "email", true, "push", true),
					"publicCharging", Json.o("chargingInterrupted", true, "fullyCharged", true, "receipt", true));
			// NotificationsActivity shows the home charger section only to users who have one
			if (!account.homeChargers.isEmpty())
			{
				settings.add("homeCharger", Json.o("powerReduced", true, "chargingInterrupted", true, "fullyCharged", true));
			}
		}
		settings = settings.deepCopy();
		settings.add("userInfo", Json.o("phone", account.phone, "email", account.email, "countryId", account.countryId));
		return settings;
	}

	private JsonElement updateNotificationSettings(Router.Call call)
	{
		Store.Account account = call.account();
		JsonObject settings = call.obj().deepCopy();
		settings.remove("userInfo");
		call.store.notificationSettings.put(account.userId, settings);
		return Router.NO_CONTENT;
	}

	/** Removes the account and ends all its sessions. */
	private JsonElement deleteAccount(Router.Call call)
	{
		Store.Account account = call.account();
		call.store.accounts.remove(account.userId);
		call.store.tokens.values().removeIf(id -> id == account.userId);
		return Router.NO_CONTENT;
	}

	/** Sends a fresh 4-digit code to the phone number (kept in the store, as the text message would carry it). */
	private JsonElement sendVerifyCode(Router.Call call)
	{
		JsonObject request = call.obj();
		String number = Json.str(request, "number");
		if (number == null || !number.matches("\\d{6,15}"))
		{
			throw Router.refuse(400, 2, "VALIDATION", "number", "Enter a valid phone number.");
		}
		String code = String.format(java.util.Locale.ROOT, "%04d", call.store.random.nextInt(10000));
		call.store.phoneCodes.put(number, code);
		return Router.NO_CONTENT;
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
		CaptchaApi.checkLogIn(call, account);
		CaptchaApi.logInAnswered(call.store, account, account != null && account.password.equals(password));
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
		if (phone != null)
		{
			String number = Json.str(phone, "number");
			String sent = number == null ? null : store.phoneCodes.get(number);
			if (sent == null || !sent.equals(Json.str(phone, "code")))
			{
				throw Router.refuse(400, 2, "VALIDATION", "code", "The verification code is incorrect.");
			}
			store.phoneCodes.remove(number);
		}
		account.phone = phone == null ? null : Json.str(phone, "number");
		account.issues = new java.util.ArrayList<>();
		account.reports = new java.util.ArrayList<>();
		store.accounts.put(account.userId, account);
		return loginResponse(store, account, store.newToken(account));
	}

	/** Checks the sign-up fields that are sent (ValidateUserDataRequestParams) as createAccount would; nothing is stored. */
	private JsonElement validateUserData(Router.Call call)
	{
		JsonObject request = call.obj();
		String email = Json.str(request, "email");
		String username = Json.str(request, "username");
		String password = Json.str(request, "password");
		if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
		{
			throw Router.refuse(400, 2, "VALIDATION", "email", "Enter a valid email address.");
		}
		if (email != null && call.store.findAccount(email) != null)
		{
			throw Router.refuse(400, 92, "VALIDATION", "email", "An account with this email already exists.");
		}
		if (username != null && call.store.findAccount(username) != null)
		{
			throw Router.refuse(400, 91, "VALIDATION", "username", "This username is taken.");
		}
		if (password != null && password.length() < 8)
		{
			throw Router.refuse(400, 2, "VALIDATION", "password", "The password needs at least 8 characters.");
		}
		return Json.o("currency", call.store.currencyCode());
	}

	private JsonElement profile(Router.Call call)
	{
		Store.Account account = call.account();
		return Json.o("user", user(account), "address", address(account),
				"accountBalance", balanceOf(call.store, account), "paymentDetails", paymentDetails(account),
				"driverTaxInfo", account.driverTaxInfo);
	}

	private JsonElement changePassword(Router.Call call)
	{
		Store.Account account = call.account();
		JsonObject request = call.obj();
		String current = Json.str(request, "currentPassword");
		String next = Json.str(request, "newPassword");
		requireMfa(call, account, "password_change");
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
		JsonObject country = DiscoveryApi.country(call.store);
		if (call.query.containsKey("onlyPhoneVerificationSupported"))
		{
			// CountryCallingCode: the country's calling code and the mask PhoneTextWatcher fills ('X' per digit)
			Integer callingCode = CALLING_CODES.get(call.store.seed.country.code);
			if (callingCode == null)
			{
				return list;
			}
			country.addProperty("callingCode", callingCode);
			country.addProperty("phoneFormat", callingCode == 1 ? "(XXX) XXX-XXXX" : "XXXXXXXXXXXX");
		}
		list.add(country);
		if (call.query.containsKey("forProfileUpdate"))
		{
			// a profile (and its tax data) may be in any country the service knows
			call.store.seed.moreCountries.forEach(more -> list.add(Json.o("id", more.id, "name", more.name, "originalName", more.name, "code", more.code)));
		}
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
				// the NOS SSO token (LoginResponse.ssoSessionId) that the widget and the BFF calls need: the same session
				"ssoSessionId", token,
				// the phone's card for tap to charge (DevicesApi)
				"mobileAppCard", DevicesApi.mobileAppCard(store, account),
				"user", user(account),
				"address", address(account),
				"accountBalance", balanceOf(store, account),
				"connections", List.of(),
				"paymentDetails", paymentDetails(account),
				"myEVs", evs,
				"billingModels", account.billingModels,
				"programs", List.of(),
				// home charger reimbursement: the bank account on file (HomeChargerApi); a fleet's company and fuel card (BusinessApi)
				"userConfig", BusinessApi.userConfig(account),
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
