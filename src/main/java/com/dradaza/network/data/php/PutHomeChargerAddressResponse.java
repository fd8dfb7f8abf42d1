/*
 * Wraps the home charger address returned by a put, null until set.
 */
package com.dradaza.network.data.php;

import com.dradaza.network.data.homecharger.HomeChargerAddress;

public class PutHomeChargerAddressResponse
{
	public HomeChargerAddress putPandaAddress;
}
