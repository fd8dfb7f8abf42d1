/*
 * Holds the opt-in payload: a device id, a by-site flag, and the current filters serialized to
 * JSON when the object is created.
 */
package com.dradaza.network.account.notifyme;

import com.dradaza.network.data.filters.FiltersSerializer;
import com.google.gson.JsonElement;

@SuppressWarnings("WeakerAccess")
public class NotifyMeOptInRequestParams {
	private final long deviceId;
	private final boolean optinBySite;
	private final JsonElement mobileFilter;

	public NotifyMeOptInRequestParams(long deviceId, boolean optinBySite) {
		this.deviceId = deviceId;
		this.optinBySite = optinBySite;
		// Filters are captured once at construction, so changes made to them afterwards do not
		// show up in this payload.
		mobileFilter = FiltersSerializer.serialize();
	}
}
