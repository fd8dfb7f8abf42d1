/*
 * Carries the error code from restarting a home charger; it is zero by default.
 */
package com.dradaza.network.data.php;

public class RestartHomeChargerResponse
{
	public RestartHomeCharger restartPanda;

	public static class RestartHomeCharger
	{
		public int errorCode;
	}
}
