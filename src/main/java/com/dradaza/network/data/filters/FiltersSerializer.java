/*
 * Builds Gson JsonObject filter parameters for charging-station queries, where each active filter
 * is a key set to true. serialize copies the user's saved choices from FiltersSharedPrefs, and
 * serializeFiltersForCar mixes caller flags with saved vehicle connectors. The remaining methods
 * return fixed key sets. No key is ever written as false, so an unselected filter is simply
 * absent.
 */
package com.dradaza.network.data.filters;

import com.dradaza.core.util.CollectionUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

public class FiltersSerializer {
	public static final String CONNECTOR = "connector_";
	/**
	 * These connector keys are also request parameter names; combo, CHAdeMO and the Tesla
	 * supercharger key together form the DC set used below.
	 */
	public static final String CONNECTOR_COMBO = "connector_combo";
	public static final String CONNECTOR_CHADEMO = "connector_chademo";
	public static final String CONNECTOR_TYPE1 = "connector_l2_type1";
	public static final String CONNECTOR_TYPE2 = "connector_l2_type2";
	public static final String CONNECTOR_SC_TESLA = "connector_tesla";
	public static final String CONNECTOR_AC_TESLA = "connector_l2_tesla";

	public static JsonObject serialize() {
		JsonObject params = new JsonObject();

		if (FiltersSharedPrefs.getFilterStatusAvailable()) {
			params.addProperty("status_available", true);
		}

		if (FiltersSharedPrefs.getFilterPriceFree()) {
			params.addProperty("price_free", true);
		}
		if (FiltersSharedPrefs.getFilterDCFastChargingSpeed()) {
			params.addProperty("dc_fast_charging", true);
		}

		if (FiltersSharedPrefs.getFilterAccessibleParking()) {
			params.addProperty("disabled_parking", true);
		}

		if (FiltersSharedPrefs.getFilterVanAccessibleParking()) {
			params.addProperty("van_accessible", true);
		}

		// Stored keys are copied unchanged into params, so they must already be parameter names;
		// values are unboxed and must be non-null, and false entries are skipped.
		Map<String, Boolean> connectors = FiltersSharedPrefs.getStationConnectorsByUser();
		if ((connectors != null) && (connectors.size() > 0)) {
			for (Map.Entry<String, Boolean> entry : connectors.entrySet()) {
				if (entry.getValue()) {
					params.addProperty(entry.getKey(), true);
				}
			}
		}

		// A key repeated across these maps is written again with the same true value, since
		// addProperty replaces an existing member.
		Map<String, Boolean> networks = FiltersSharedPrefs.getStationNetworksByUser();
		if ((networks != null) && (networks.size() > 0)) {
			if (networks.size() > 0) {
				for (Map.Entry<String, Boolean> entry : networks.entrySet()) {
					if (entry.getValue()) {
						params.addProperty(entry.getKey(), true);
					}
				}
			}
		}

		Map<String, Boolean> pricingPlans = FiltersSharedPrefs.getProgramsByUser();
		if ((pricingPlans != null) && (pricingPlans.size() > 0)) {
			for (Map.Entry<String, Boolean> entry : pricingPlans.entrySet()) {
				if (entry.getValue()) {
					params.addProperty(entry.getKey(), true);
				}
			}
		}

		return params;
	}

	/**
	 * Same DC keys as serializeDCOnlyFilters, plus status_available and dc_fast_charging.
	 */
	public static JsonObject serializeAvailableDCOnlyFilters() {
		JsonObject params = new JsonObject();
		params.addProperty("status_available", true);
		params.addProperty(FiltersSerializer.CONNECTOR_COMBO, true);
		params.addProperty(FiltersSerializer.CONNECTOR_CHADEMO, true);
		params.addProperty(FiltersSerializer.CONNECTOR_SC_TESLA, true);
		params.addProperty("dc_fast_charging", true);

		return params;
	}

	public static JsonObject serializeAvailableFilters() {
		JsonObject params = new JsonObject();
		params.addProperty("status_available", true);
		return params;
	}

	public static JsonObject serializeDCOnlyFilters() {
		JsonObject params = new JsonObject();
		params.addProperty(FiltersSerializer.CONNECTOR_COMBO, true);
		params.addProperty(FiltersSerializer.CONNECTOR_CHADEMO, true);
		params.addProperty(FiltersSerializer.CONNECTOR_SC_TESLA, true);
		return params;
	}

	/**
	 * useEVCompatibleConnectors matters only when useVehicleConnectorsOnly is true; that branch
	 * adds every compatible key, AC ones included, on top of any DC keys added by addSavedFilters.
	 */
	public static JsonObject serializeFiltersForCar(boolean addSavedFilters, boolean priceFree,
	                                                boolean onlyAvailable, boolean useVehicleConnectorsOnly,
	                                                boolean useDisabledParking, boolean useEVCompatibleConnectors) {
		JsonObject params = new JsonObject();

		if (addSavedFilters) {
			// The list must be non-null, because contains is called on it without a check.
			ArrayList<String> connectors = FiltersSharedPrefs.getEvCompatibleConnectors();

			Boolean combo = connectors.contains(CONNECTOR_COMBO);
			Boolean chademo = connectors.contains(CONNECTOR_CHADEMO);
			Boolean tesla = connectors.contains(CONNECTOR_SC_TESLA);

			if (combo) {
				params.addProperty(CONNECTOR_COMBO, true);
			}
			if (chademo) {
				params.addProperty(CONNECTOR_CHADEMO, true);
			}
			if (tesla) {
				params.addProperty(CONNECTOR_SC_TESLA, true);
			}
			// No DC connector saved for the vehicle: fall back to all DC connector types
			if (!combo && !chademo && !tesla) {
				params.addProperty(CONNECTOR_COMBO, true);
				params.addProperty(CONNECTOR_CHADEMO, true);
				params.addProperty(CONNECTOR_SC_TESLA, true);
			}
		}

		if (priceFree) {
			params.addProperty("price_free", true);
		}
		if (onlyAvailable) {
			params.addProperty("status_available", true);
		}

		if (useDisabledParking) {
			params.addProperty("disabled_parking", true);
		}

		if (useVehicleConnectorsOnly) {
			if (useEVCompatibleConnectors) {
				// Every listed key is written as-is. For example,
				// ["connector_combo","connector_l2_type1"] adds both keys.
				ArrayList<String> connectors = FiltersSharedPrefs.getEvCompatibleConnectors();
				if (connectors.size() > 0) {
					for (String connector : connectors) {
						params.addProperty(connector, true);
					}
				}
			} else {
				// Only entries whose flag is true are added; a null or empty map adds nothing.
				Map<String, Boolean> vehicleConnectors = FiltersSharedPrefs.getPrimaryVehicleConnectors();
				if (!CollectionUtil.isEmpty(vehicleConnectors)) {
					for (String connectorName : vehicleConnectors.keySet()) {
						// The value is unboxed, so a null flag cannot be stored for a key.
						if (vehicleConnectors.get(connectorName)) {
							params.addProperty(connectorName, true);
						}
					}
				}
			}
		}
		return params;
	}

	/**
	 * Only the availability flag is ever added; false yields an empty object.
	 */
	public static JsonObject serializeWidgetFilters(boolean onlyAvailable) {
		JsonObject params = new JsonObject();

		if (onlyAvailable) {
			params.addProperty("status_available", true);
		}
		return params;
	}

	/**
	 * Always a single fixed key, independent of saved preferences.
	 */
	public static JsonObject getFiltersForSavedWaitlists() {
		JsonObject params = new JsonObject();
		params.addProperty("community_mode1", true);
		return params;
	}
}
