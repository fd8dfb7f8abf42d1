/*
 * Cards and payment of the backend stand-in (see StubServer): the driver's charging cards (Card;
 * ActivateCardRequestPayload, EditCardRequestPayload), the payment methods allowed for the driver
 * (fraud detection PaymentOptionResponse) and the pre-authorisation amount of a station
 * (PreAuthAmountRequestParams -> PreAuthAmountResponse).
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class WalletApi
{
	void register(Router router)
	{
		router.add("GET", "/accounts/v1/driver/cards", this::cards);
		router.add("POST", "/accounts/v1/driver/cards", this::activateCard);
		router.add("PUT", "/accounts/v1/driver/cards/{id}", this::editCard);
		router.add("DELETE", "/accounts/v1/driver/cards/{id}", this::deleteCard);
		router.add("GET", "/fraud/drivers/{userID}/payment-options", this::paymentOptions);
		router.add("POST", "/payment/v1/driver/payment/preauthamount", this::preAuthAmount);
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
				"virtualCard", card.virtualCard, "type", card.type, "hceCard", false);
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
}
