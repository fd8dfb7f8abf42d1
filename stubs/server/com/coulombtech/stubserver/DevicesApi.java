/*
 * Devices of an account in the backend stand-in (see StubServer): the phone's mobile app card that
 * the log-in answer carries (MobileAppCard, for tap to charge: NFCApduService reads its CD id and
 * encrypts the reader's challenge with its key) and the pairing of a device by the PIN it shows
 * (AccountApiService.devicePairing -> DevicePairingResponse); the devices waiting to pair are
 * seed.json's "pairingDevices".
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Locale;

final class DevicesApi
{
	void register(Router router)
	{
		router.add("POST", "/accounts/v1/driver/profile/pin/{pin}/link", this::pair);
	}

	/**
	 * The account's mobile app card, issued at its first log-in: a serial number and an eight-character
	 * CD id from the user id, and a fresh triple-DES key (Base64) for the cryptogram.
	 */
	static JsonObject mobileAppCard(Store store, Store.Account account)
	{
		return store.mobileAppCards.computeIfAbsent(account.userId, id -> {
			byte[] key = new byte[24];
			store.random.nextBytes(key);
			return Json.o("serialNumber", String.format(Locale.ROOT, "MA%010d", id),
					"cdid", String.format(Locale.ROOT, "%08X", id), "encryptionKey", Base64.getEncoder().encodeToString(key),
					"encryptionAlgorithm", "DESede/CBC/NoPadding");
		});
	}

	/** Links the device that shows this PIN to the driver's account; a device already linked to another account stays with it. */
	private JsonElement pair(Router.Call call)
	{
		Store.Account account = call.account();
		String pin = call.path.get("pin").trim();
		for (Store.PairingDevice device : call.store.seed.pairingDevices)
		{
			if (device.pin.equalsIgnoreCase(pin))
			{
				Long linked = call.store.pairedDevices.putIfAbsent(device.pin, account.userId);
				if (linked != null && linked != account.userId)
				{
					throw Router.refuse(409, 409, "VALIDATION", "pin", "This device is already paired with another account.");
				}
				return Json.o("deviceName", device.deviceName);
			}
		}
		throw Router.notFound("pin", "No device is waiting to pair with this PIN.");
	}
}
