/*
 * Collects the fields of an account-creation request: credentials, names, an address built from
 * zip and country id, and either a payment UUID or a phone. The two constructors differ only in
 * which of those two they store, and they leave the other one null. Both read device data from
 * CPNetwork.instance.utility(). When a promo JSON string is given, both also read that string's
 * additional fields. If the utility is not set, deviceData and additionalFields stay null.
 */
package com.dradaza.network.account.createaccount;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.core.data.account.Address;
import com.dradaza.core.data.account.DeviceData;
import com.dradaza.network.CPNetwork;
import com.dradaza.core.util.GsonManager;
import com.dradaza.network.data.account.Phone;
import com.dradaza.network.data.account.WebPromo;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;

import java.util.List;

public class CreateAccountRequestParams
{
	public final String email;
	public final String username;
	public final String password;
	public final String givenName;
	public final String familyName;
	public final Address address;
	public final Phone phone;
	public final String paymentUuid;
	public final String promoCode;
	/**
	 * Not final because only a branch of the constructor assigns it. It stays null when promoJson
	 * is null or no network utility is set.
	 */
	public List<WebPromo.Pair> additionalFields;

	// Device data from the network utility, if one is set
	public final DeviceData deviceData;

	/**
	 * Payment variant: stores paymentUuid and sets phone to null.
	 */
	public CreateAccountRequestParams(@NonNull String email, @NonNull String username, @NonNull String password, @NonNull String givenName, @NonNull String familyName,
	                                  @NonNull String zip, @NonNull Long countryId, @NonNull String paymentUuid, @Nullable String promoCode, @Nullable String promoJson)
	{
		this.email = email;
		this.username = username;
		this.password = password;
		this.givenName = givenName;
		this.familyName = familyName;
		this.address = new Address(zip, countryId);
		this.paymentUuid = paymentUuid;
		this.promoCode = promoCode;
		// utility() is checked for null before use, so a missing utility gives null device data
		// instead of an exception.
		deviceData = (CPNetwork.instance.utility() != null) ? CPNetwork.instance.utility().getDeviceData() : null;
		phone = null;

		// Parse the promo JSON and put its additional fields in the account creation request.
		if (promoJson != null && CPNetwork.instance.utility() != null)
		{
			// With LOWER_CASE_WITH_UNDERSCORES, a JSON key such as additional_fields maps to the
			// Java field additionalFields. The utility's current version is also passed to the
			// Gson factory.
			Gson gson = GsonManager.createGson(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES, CPNetwork.instance.utility().currentVersion());
			WebPromo webPromo = gson.fromJson(promoJson, WebPromo.class);
			// Copies the reference held by the parsed WebPromo, so this field is null if the JSON
			// has no additional fields.
			additionalFields = webPromo.additionalFields;
		}
	}

	/**
	 * Phone variant: same steps as the payment constructor, except that it stores a Phone and
	 * leaves paymentUuid null.
	 */
	public CreateAccountRequestParams(@NonNull String email, @NonNull String username, @NonNull String password, @NonNull String givenName, @NonNull String familyName,
	                                  @NonNull String zip, @NonNull Long countryId, @NonNull Phone phone, @Nullable String promoCode, @Nullable String promoJson)
	{
		this.email = email;
		this.username = username;
		this.password = password;
		this.givenName = givenName;
		this.familyName = familyName;
		this.address = new Address(zip, countryId);
		this.phone = phone;
		this.promoCode = promoCode;
		deviceData = (CPNetwork.instance.utility() != null) ? CPNetwork.instance.utility().getDeviceData() : null;
		paymentUuid = null;

		// Parse the promo JSON and put its additional fields in the account creation request.
		if (promoJson != null && CPNetwork.instance.utility() != null)
		{
			Gson gson = GsonManager.createGson(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES, CPNetwork.instance.utility().currentVersion());
			WebPromo webPromo = gson.fromJson(promoJson, WebPromo.class);
			additionalFields = webPromo.additionalFields;
		}
	}
}
