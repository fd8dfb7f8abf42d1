/*
 * Names error states for home charger tests. getAll returns a new array of all seven constants in
 * declaration order.
 */
package com.cp.util;

public enum HomeChargerTestStates
{
	FIND_HOME_CHARGER_ERROR, CONNECT_HOME_CHARGER_ERROR,
	CONFIGURE_POWER_SOURCE_ERROR, FIND_WIFI_ERROR, JOIN_WIFI_ERROR,
	REGISTER_WITH_NOS_ERROR, REGISTER_WITH_NOS_ERROR_ALREADY_REGISTERED;

	public static HomeChargerTestStates[] getAll()
	{
		return new HomeChargerTestStates[] {
			FIND_HOME_CHARGER_ERROR,
			CONNECT_HOME_CHARGER_ERROR,
			CONFIGURE_POWER_SOURCE_ERROR,
			FIND_WIFI_ERROR,
			JOIN_WIFI_ERROR,
			REGISTER_WITH_NOS_ERROR,
			REGISTER_WITH_NOS_ERROR_ALREADY_REGISTERED
		};
	}
}
