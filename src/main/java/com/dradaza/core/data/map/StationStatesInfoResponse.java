/*
 * Gson-mapped response holding a base URL for icons and StationState entries keyed by string.
 */
package com.dradaza.core.data.map;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class StationStatesInfoResponse
{
	@SerializedName("icons_base_url")
	public String iconsBaseUrl;

	@SerializedName("states")
	public Map<String, StationState> states;
}
