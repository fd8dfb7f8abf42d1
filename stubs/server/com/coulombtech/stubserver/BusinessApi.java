/*
 * Fleet (business) accounts of the backend stand-in (see StubServer): the user config that the log-in
 * answer carries (core.data.account.UserConfig: mode, businessConfig, businessPaymentConfig with the
 * fuel card and the fields its activation asks for) and the fuel card's activation
 * (FuelCardActivationRequestBody), which checks each field's answer against the seeded card.
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BusinessApi
{
	private static final int PENDING = 1, ACTIVATED = 2;

	void register(Router router)
	{
		router.add("POST", StubServer.ACCOUNTS + "v2/integrations/business-payment/activate", this::activateFuelCard);
	}

	/** UserConfig: the reimbursement bank account (HomeChargerApi) and, for a fleet account, its company and fuel card. */
	static JsonObject userConfig(Store.Account account)
	{
		JsonObject config = Json.o("reimbursementConfig", HomeChargerApi.reimbursementConfig(account));
		if (account.business != null)
		{
			config.addProperty("mode", "BUSINESS");
			config.add("businessConfig", Json.o("name", account.business.name, "reimbursePublicCharging", account.business.reimbursePublicCharging,
					"reimburseHomeCharging", account.business.reimburseHomeCharging));
		}
		Store.FuelCard card = account.fuelCard;
		if (card != null)
		{
			List<JsonObject> fields = new ArrayList<>();
			for (Map<String, String> field : card.fields)
			{
				fields.add(Json.o("key", field.get("key"), "text", field.get("text")));
			}
			config.add("businessPaymentConfig", Json.o("status", card.status, "payment_source_id", card.sourceId,
					"payment_source_data", fields, "next_action", card.status == PENDING ? card.nextAction : null));
		}
		return config;
	}

	/**
	 * The fleet's pending fuel card named by sourceId is activated when every field the card asks for holds its
	 * answer; a wrong or missing one is refused with the field's key in errorParams (shown on that field).
	 */
	private JsonElement activateFuelCard(Router.Call call)
	{
		Store.Account account = call.account();
		JsonObject request = call.obj();
		Store.FuelCard card = account.fuelCard;
		Long sourceId = Json.lng(request, "sourceId");
		if (card == null || sourceId == null || card.sourceId != sourceId || card.status != PENDING)
		{
			throw Router.notFound("sourceId", "No fuel card waits for activation on this account.");
		}
		Map<String, String> entered = new java.util.HashMap<>();
		for (JsonElement data : request.getAsJsonArray("cardData"))
		{
			entered.put(Json.str(data.getAsJsonObject(), "key"), Json.str(data.getAsJsonObject(), "value"));
		}
		Map<String, Object> wrong = new java.util.LinkedHashMap<>();
		for (Map<String, String> field : card.fields)
		{
			String value = entered.get(field.get("key"));
			if (value == null || !value.trim().equalsIgnoreCase(field.get("answer")))
			{
				wrong.put(field.get("key"), "This does not match the card.");
			}
		}
		if (!wrong.isEmpty())
		{
			throw new Router.Refusal(400, 2, "VALIDATION", wrong.keySet().iterator().next(), "The card's details do not match.", wrong);
		}
		card.status = ACTIVATED;
		return Router.NO_CONTENT;
	}

	/** For tests: the status of the account's fuel card (1 pending, 2 activated). */
	public static int fuelCardStatus(StubServer server, String username)
	{
		synchronized (server.store())
		{
			return server.store().findAccount(username).fuelCard.status;
		}
	}
}
