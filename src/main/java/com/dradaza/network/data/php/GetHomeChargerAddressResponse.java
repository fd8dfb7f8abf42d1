/*
 * Wraps one home charger address; the field stays null until set.
 */
package com.dradaza.network.data.php;

import com.dradaza.network.data.homecharger.HomeChargerAddress;

public class GetHomeChargerAddressResponse
{
	public HomeChargerAddress getPandaAddress;
}
