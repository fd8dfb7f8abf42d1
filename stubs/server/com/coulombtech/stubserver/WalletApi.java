/*
 * Cards and payment of the backend stand-in (see StubServer): the driver's charging cards (Card;
 * ActivateCardRequestPayload, EditCardRequestPayload), the payment methods allowed for the driver
 * (fraud detection PaymentOptionResponse) and the pre-authorisation amount of a station
 * (PreAuthAmountRequestParams -> PreAuthAmountResponse); adding a card (MFA check, 3-D Secure
 * check-version and authenticate, AuthorizeCreditCardRequestParams -> PaymentAuthorization, then the
 * profile update with UpdateUserRequestParams carrying the payment id and/or a promo code) and promo
 * codes (ValidatePromoCodeRequestParams -> ValidatePromoCodeResponse). Also the payment type
 * (BillingModel, BillingModelUpdateParams), ordering charging cards (CardOrderingInfo,
 * OrderCardsRequestBody -> OrderCardsResponse) and the states of a country for the shipping address.
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.List;
import java.util.UUID;

public final class WalletApi
{
	void register(Router router)
	{
		router.add("GET", "/accounts/v1/driver/cards", this::cards);
		router.add("POST", "/accounts/v1/driver/cards", this::activateCard);
		router.add("PUT", "/accounts/v1/driver/cards/{id}", this::editCard);
		router.add("DELETE", "/accounts/v1/driver/cards/{id}", this::deleteCard);
		router.add("GET", "/fraud/drivers/{userID}/payment-options", this::paymentOptions);
		router.add("POST", "/payment/v1/driver/payment/preauthamount", this::preAuthAmount);
		router.add("POST", "/payment/v1/card/check-version", this::checkVersion);
		router.add("POST", "/payment/v1/card/authenticate", this::authenticate);
		router.add("GET", "/accounts/v1/driver/account/billingmodel", call -> billingModel(call.store, call.account()));
		router.add("PUT", "/accounts/v1/driver/account/billingmodel", this::changeBillingModel);
		router.add("GET", "/accounts/v1/driver/cards/orderinfo", this::cardOrderingInfo);
		router.add("POST", "/accounts/v1/driver/cards/order", this::orderCards);
		router.add("GET", "/accounts/v1/metadata/countries/{countryId}/states", this::states);
		router.add("POST", "/payment/v3/driver/registered/payment/creditcard/authorize", this::authorizeCard);
		router.add("POST", "/accounts/v2/metadata/validatepromocode", this::validatePromoCode);
	}

	private JsonElement cards(Router.Call call)
	{
		JsonArray list = new JsonArray();
		for (Store.Card card : call.account().cards)
		{
			list.add(card(card));
		}
		return list;
	}

	private JsonElement activateCard(Router.Call call)
	{
		Store.Account account = call.account();
		JsonObject request = call.obj();
		String serial = Json.str(request, "serialNumber");
		if (serial == null || !serial.trim().matches("[0-9A-Za-z-]{6,20}"))
		{
			throw Router.refuse(400, 2, "VALIDATION", "serialNumber", "Enter the serial number printed on the card.");
		}
		for (Store.Account other : call.store.accounts.values())
		{
			for (Store.Card card : other.cards)
			{
				if (card.serialNumber.equalsIgnoreCase(serial.trim()))
				{
					throw Router.refuse(400, 3, "VALIDATION", "serialNumber", "This card is already activated.");
				}
			}
		}
		Store.Card card = new Store.Card();
		card.id = call.store.nextId();
		card.serialNumber = serial.trim();
		card.nickname = Json.str(request, "nickname");
		account.cards.add(card);
		return Router.NO_CONTENT;
	}

	private JsonElement editCard(Router.Call call)
	{
		Store.Card card = find(call.account(), call.pathLong("id"));
		String nickname = Json.str(call.obj(), "nickname");
		if (nickname == null || nickname.isBlank())
		{
			throw Router.refuse(400, 2, "VALIDATION", "nickname", "Enter a nickname.");
		}
		card.nickname = nickname;
		return Router.NO_CONTENT;
	}

	private JsonElement deleteCard(Router.Call call)
	{
		Store.Account account = call.account();
		account.cards.remove(find(account, call.pathLong("id")));
		return Router.NO_CONTENT;
	}

	private static Store.Card find(Store.Account account, long id)
	{
		for (Store.Card card : account.cards)
		{
			if (card.id == id)
			{
				return card;
			}
		}
		throw Router.notFound("id", "Card " + id + " was not found.");
	}

	private static JsonObject card(Store.Card card)
	{
		return Json.o("id", card.id, "serialNumber", card.serialNumber, "nickname", card.nickname,
				"virtualCard", card.virtualCard, "type", card.type, "hceCard", card.hceCard);
	}

	/** Every driver may pay by card; a driver without a payment on file has no assessment yet. */
	private JsonElement paymentOptions(Router.Call call)
	{
		Store.Account account = call.account();
		if (call.pathLong("userID") != account.userId)
		{
			throw Router.unauthorized();
		}
		boolean assessed = account.paymentMethod != null;
		return Json.o("driverId", account.userId, "hasAssessment", assessed,
				"allowedPaymentMethods", List.of("CREDIT_CARD", "GOOGLE_PAY", "PAYPAL"),
				"riskCategory", assessed ? "LOW" : "UNKNOWN");
	}

	/** One hour at the station's highest power and price, tax included; 0 for a free station. */
	private JsonElement preAuthAmount(Router.Call call)
	{
		Store store = call.store;
		call.account();
		Long deviceId = Json.lng(call.obj(), "deviceId");
		Store.Station station = store.station(deviceId == null ? -1 : deviceId);
		double amount = 0;
		if (station.price != null && !station.price.isFree())
		{
			Store.Price price = station.price;
			double net = price.flat + price.perHour + price.perKwh * Store.maxPowerKw(station);
			amount = Math.ceil(net * (1 + price.taxPercent / 100.0));
		}
		return Json.o("amount", amount, "currency", store.currencyCode());
	}

	/** For tests: the last four digits of the card the account has on file, null when none. */
	public static String cardOnFile(StubServer server, String username)
	{
		synchronized (server.store())
		{
			return server.store().findAccount(username).ccLastFour;
		}
	}

	/**
	 * The issuer takes part in 3-D Secure only for the seeded challenge and frictionless cards; the transaction
	 * of such a card waits for its authentication.
	 */
	private JsonElement checkVersion(Router.Call call)
	{
		Store.Account account = call.account();
		String number = digits(Json.str(call.obj(), "cardNumber"));
		if (!luhn(number))
		{
			throw Router.refuse(400, 2, "VALIDATION", "cardNumber", "The card number is not valid.");
		}
		boolean enrolled = enrolled(call.store, number);
		String transactionId = UUID.randomUUID().toString();
		if (enrolled)
		{
			call.store.threeDSecureTransactions.put(transactionId, new String[] {String.valueOf(account.userId), number, "N"});
		}
		return Json.o("serverTransactionId", transactionId, "isEnrolled", enrolled, "messageVersion", "2.2.0");
	}

	private static boolean enrolled(Store store, String number)
	{
		return store.challengeCards().contains(number) || store.seed.frictionlessCards.contains(number);
	}

	/**
	 * AuthenticateRequestParams -> AuthenticateResponse for a transaction of check-version, with the SDK's data of
	 * the device: the issuer authenticates a frictionless card at once and asks a challenge for a challenge card.
	 */
	private JsonElement authenticate(Router.Call call)
	{
		Store.Account account = call.account();
		JsonObject request = call.obj();
		String transactionId = Json.str(request, "serverTransactionId");
		String[] transaction = transactionId == null ? null : call.store.threeDSecureTransactions.get(transactionId);
		String number = digits(Json.str(Json.obj(request, "cardDetail"), "cardNumber"));
		if (transaction == null || !transaction[0].equals(String.valueOf(account.userId)) || !transaction[1].equals(number))
		{
			throw Router.refuse(400, 2, "VALIDATION", "serverTransactionId", "No 3-D Secure check of this card is open.");
		}
		JsonObject sdk = Json.obj(request, "sdkInformation");
		for (String field : List.of("applicationId", "encodedData", "ephemeralPublicKeyX", "ephemeralPublicKeyY", "sdkTransactionId"))
		{
			if (Json.str(sdk, field) == null || Json.str(sdk, field).isEmpty())
			{
				throw Router.invalid("sdkInformation." + field, "The 3-D Secure SDK's " + field + " is missing.");
			}
		}
		if (call.store.challengeCards().contains(number))
		{
			return Json.o("serverTransactionId", transactionId, "status", "CHALLENGE_REQUIRED", "challengeMandated", true,
					"acsTransactionId", UUID.randomUUID().toString(), "acsReferenceNumber", "3DS_ACS_STAND_IN",
					"acsSignedContent", java.util.Base64.getEncoder().encodeToString(Json.o("acsURL", "https://acs.example.com/challenge")
							.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
		}
		transaction[2] = "Y";
		return Json.o("serverTransactionId", transactionId, "status", "AUTHENTICATION_SUCCESSFUL", "challengeMandated", false);
	}

	/** Checks the card as a card network would (number, expiry, CVV) and holds it under a new payment id. */
	private JsonElement authorizeCard(Router.Call call)
	{
		Store.Account account = call.account();
		JsonObject request = call.obj();
		String number = digits(Json.str(request, "cardNumber"));
		if (!luhn(number))
		{
			throw Router.refuse(400, 2, "VALIDATION", "cardNumber", "The card number is not valid.");
		}
		Long month = Json.lng(request, "expirationMonth");
		Long year = Json.lng(request, "expirationYear");
		if (month == null || year == null || month < 1 || month > 12
				|| YearMonth.of((int) (year < 100 ? 2000 + year : year), month.intValue()).isBefore(YearMonth.now()))
		{
			throw Router.refuse(400, 2, "VALIDATION", "expirationMonth", "The card has expired.");
		}
		String cvv = Json.str(request, "cvv");
		if (cvv == null || !cvv.matches("[0-9]{3,4}"))
		{
			throw Router.refuse(400, 2, "VALIDATION", "cvv", "The security code is not valid.");
		}
		String transactionId = Json.str(request, "serverTransactionId");
		String[] transaction = transactionId == null ? null : call.store.threeDSecureTransactions.get(transactionId);
		if (enrolled(call.store, number) && (transaction == null || !transaction[0].equals(String.valueOf(account.userId))
				|| !transaction[1].equals(number) || !"Y".equals(transaction[2])))
		{
			throw Router.refuse(400, 2, "VALIDATION", "serverTransactionId", "The card's issuer has not authenticated it (3-D Secure).");
		}
		call.store.threeDSecureTransactions.remove(transactionId);
		String paymentUuid = UUID.randomUUID().toString();
		call.store.authorizedCards.put(paymentUuid, new String[] {String.valueOf(account.userId), number.substring(number.length() - 4)});
		return Json.o("paymentUuid", paymentUuid);
	}

	/** Puts an authorised card on file and/or redeems a promo code for the account, for the profile update (AccountApi). */
	static void putCardAndPromoOnFile(Store store, Store.Account account, JsonObject request)
	{
		String paymentUuid = Json.str(request, "paymentUuid");
		String promoCode = Json.str(request, "promoCode");
		if (paymentUuid != null && !paymentUuid.isEmpty())
		{
			String[] card = store.authorizedCards.get(paymentUuid);
			if (card == null || !card[0].equals(String.valueOf(account.userId)))
			{
				throw Router.refuse(400, 2, "VALIDATION", "paymentUuid", "The card was not authorised.");
			}
			store.authorizedCards.remove(paymentUuid);
			account.paymentMethod = "CC";
			account.ccLastFour = card[1];
		}
		if (promoCode != null && !promoCode.isEmpty())
		{
			store.redeemedPromos(account).add(unredeemedPromo(store, account, promoCode));
		}
	}

	private JsonElement validatePromoCode(Router.Call call)
	{
		Store.Account account = call.account();
		Store.PromoCode promo = unredeemedPromo(call.store, account, Json.str(call.obj(), "promoCode"));
		return Json.o("code", promo.code, "paymentRequired", promo.paymentRequired,
				"message", promo.name + ": " + call.store.money(promo.amount) + " of charging credit.",
				"program", Json.o("name", promo.name));
	}

	/** The seeded promo code, refused when it is unknown or the account has redeemed it already. */
	private static Store.PromoCode unredeemedPromo(Store store, Store.Account account, String code)
	{
		for (Store.PromoCode promo : store.seed.promoCodes)
		{
			if (code != null && promo.code.equalsIgnoreCase(code.trim()))
			{
				if (store.redeemedPromos(account).contains(promo))
				{
					throw Router.refuse(400, 2, "VALIDATION", "promoCode", "This promo code was already redeemed.");
				}
				return promo;
			}
		}
		throw Router.refuse(400, 2, "VALIDATION", "promoCode", "This promo code is not valid.");
	}

	// ---- payment type ----

	/** network.data.account.BillingModel.BillingModel of the account; without billing models, an empty one. */
	private static JsonElement billingModel(Store store, Store.Account account)
	{
		if (account.billingModel == null)
		{
			return Json.o();
		}
		String currency = store.currencyCode();
		return Json.o("currentModel", Json.o("billingModel", account.billingModel),
				"pendingUpdate", account.pendingBillingModel == null ? null : Json.o("billingModel", account.pendingBillingModel,
						"effectiveDate", java.time.LocalDate.now().withDayOfMonth(1).plusMonths(1).toString()),
				"initialDeposit", Json.o("amount", INITIAL_DEPOSIT, "currency", currency),
				"replenishmentThreshold", Json.o("amount", REPLENISHMENT_THRESHOLD, "currency", currency));
	}

	/** Amounts of auto reload: what the first deposit is, and the balance below which the card is charged again. */
	private static final int INITIAL_DEPOSIT = 10, REPLENISHMENT_THRESHOLD = 5;

	/** A change of payment type takes effect at the start of next month; going back to the current type drops it. */
	private JsonElement changeBillingModel(Router.Call call)
	{
		Store.Account account = call.account();
		String model = Json.str(call.obj(), "billingModel");
		if (model == null || !account.billingModels.contains(model))
		{
			throw Router.invalid("billingModel", "The payment type must be one of " + account.billingModels + ".");
		}
		account.pendingBillingModel = model.equals(account.billingModel) ? null : model;
		return billingModel(call.store, account);
	}

	// ---- ordering charging cards ----

	/** The free cards the account has left: its allowance less the free cards of its orders so far. */
	private static int freeCardsLeft(Store store, Store.Account account)
	{
		int left = store.seed.cardOrdering.freeCardsAllowed;
		for (JsonObject order : account.cardOrders)
		{
			left -= Json.lng(order, "freeCards").intValue();
		}
		return Math.max(0, left);
	}

	private JsonElement cardOrderingInfo(Router.Call call)
	{
		Store.CardOrdering ordering = call.store.seed.cardOrdering;
		return Json.o("costPerCard", ordering.costPerMailer / ordering.cardsPerMailer, "costPerMailer", ordering.costPerMailer,
				"freeCardsAllowed", freeCardsLeft(call.store, call.account()), "cardsPerMailer", ordering.cardsPerMailer,
				"currencyCode", call.store.currencyCode());
	}

	/**
	 * Whole sets of cards to a full address in a known country (and one of its states, where it has them); the free
	 * cards left go first and the other sets are charged to the payment method on file.
	 */
	private JsonElement orderCards(Router.Call call)
	{
		Store.Account account = call.account();
		JsonObject request = call.obj();
		Store.CardOrdering ordering = call.store.seed.cardOrdering;
		Long totalCards = Json.lng(request, "totalCards");
		if (totalCards == null || totalCards < 1 || totalCards % ordering.cardsPerMailer != 0)
		{
			throw Router.invalid("totalCards", "Cards come in sets of " + ordering.cardsPerMailer + ".");
		}
		JsonObject address = Json.obj(request, "shippingAddress");
		for (String field : List.of("address1", "city", "zipCode"))
		{
			if (Json.str(address, field) == null || Json.str(address, field).isBlank())
			{
				throw Router.invalid(field, "Enter the shipping address.");
			}
		}
		Long countryId = Json.lng(address, "countryId");
		Store.Country country = countryId == null ? null : country(call.store, countryId);
		if (country == null)
		{
			throw Router.invalid("countryId", "Cards cannot be shipped to this country.");
		}
		Long stateId = Json.lng(address, "stateId");
		if (!country.states.isEmpty() && country.states.stream().noneMatch(state -> Json.lng(state, "id").equals(stateId)))
		{
			throw Router.invalid("stateId", "Choose the state.");
		}
		int freeCards = (int) Math.min(totalCards, freeCardsLeft(call.store, account));
		double charged = Math.ceil((totalCards - freeCards) / (double) ordering.cardsPerMailer) * ordering.costPerMailer;
		if (charged > 0 && account.paymentMethod == null)
		{
			// GetCardsActivity asks for a payment method on error 65
			throw Router.refuse(400, 65, "VALIDATION", "", "Add a payment method to pay for the cards.");
		}
		account.cardOrders.add(Json.o("shippingAddress", address, "totalCards", totalCards, "freeCards", freeCards, "charged", charged));
		return Json.o("shippingAddress", address);
	}

	/** For tests: the account's card orders as the server holds them. */
	public static List<JsonObject> cardOrders(StubServer server, String username)
	{
		synchronized (server.store())
		{
			return new java.util.ArrayList<>(server.store().findAccount(username).cardOrders);
		}
	}

	/** The seeded country, or another the service knows, by id; null if none. */
	static Store.Country country(Store store, long countryId)
	{
		if (store.seed.country.id == countryId)
		{
			return store.seed.country;
		}
		for (Store.Country country : store.seed.moreCountries)
		{
			if (country.id == countryId)
			{
				return country;
			}
		}
		return null;
	}

	/** network.data.account.State of the country. */
	private JsonElement states(Router.Call call)
	{
		long countryId = call.pathLong("countryId");
		Store.Country country = country(call.store, countryId);
		JsonArray list = new JsonArray();
		for (JsonObject state : country == null ? List.<JsonObject>of() : country.states)
		{
			JsonObject copy = state.deepCopy();
			copy.addProperty("countryId", countryId);
			list.add(copy);
		}
		return list;
	}

	private static String digits(String text)
	{
		return text == null ? "" : text.replaceAll("[^0-9]", "");
	}

	/** The check digit card numbers carry (Luhn), 13 to 19 digits. */
	static boolean luhn(String number)
	{
		if (number.length() < 13 || number.length() > 19)
		{
			return false;
		}
		int sum = 0;
		for (int i = 0; i < number.length(); i++)
		{
			int d = number.charAt(number.length() - 1 - i) - '0';
			if (i % 2 == 1)
			{
				d = d * 2 > 9 ? d * 2 - 9 : d * 2;
			}
			sum += d;
		}
		return sum % 10 == 0;
	}
}
