/*
 * Wraps one home charger status object, null until set.
 */
package com.dradaza.network.data.php;

import com.dradaza.network.data.homecharger.HomeChargerStatus;

public class GetHomeChargerStatusResponse
{
	public HomeChargerStatus getPandaStatus;
}
