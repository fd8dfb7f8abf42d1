/*
 * Holds one battery level int, set at construction, readable by field or getter.
 */
package com.dradaza.core.util;

public class BatteryLevelChangedEvent {

	public int batteryLevel;
	
	public BatteryLevelChangedEvent(int progress) {
		batteryLevel = progress;
	}

	public int getBatteryLevel() {
		return batteryLevel;
	}
}
