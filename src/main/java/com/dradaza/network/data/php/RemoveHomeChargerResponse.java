/*
 * Carries the error code from removing a home charger; it is zero by default.
 */
package com.dradaza.network.data.php;

public class RemoveHomeChargerResponse
{
	public RemoveHomeCharger removePanda;

	public static class RemoveHomeCharger
	{
		public int errorCode;
	}
}
