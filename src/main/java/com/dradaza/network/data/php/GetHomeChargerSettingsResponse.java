/*
 * Wraps one home charger settings object, null until set.
 */
package com.dradaza.network.data.php;

import com.dradaza.network.data.homecharger.HomeChargerSettings;

public class GetHomeChargerSettingsResponse
{
	public HomeChargerSettings settings;
}
