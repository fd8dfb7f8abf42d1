/*
 * Holds one vehicle's record: its id, whether it is the primary vehicle, a map from connector key
 * to flag, and core EV details.
 */
package com.dradaza.network.data.filters;

import com.dradaza.core.data.filters.MyEVCoreInfo;

import java.util.Map;

public class EVInfo {
	private Map<String, Boolean> vehicleConnectors;
	public MyEVCoreInfo myEV;
	private long vehicleId;
	private boolean primary;

	public Map<String, Boolean> getVehicleConnectors() {
		return vehicleConnectors;
	}

	public long getVehicleId() {
		return vehicleId;
	}

	public boolean isPrimary() {
		return primary;
	}
}
