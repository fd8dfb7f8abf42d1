/*
 * Carries the error code from configuring a home charger; it is zero unless set.
 */
package com.dradaza.network.data.php;

public class PutHomeChargerSettingsResponse
{
	public PutHomeChargerSettings configurePanda;

	public static class PutHomeChargerSettings
	{
		public int errorCode;
	}
}
