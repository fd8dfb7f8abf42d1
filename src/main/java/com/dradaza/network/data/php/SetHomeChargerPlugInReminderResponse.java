/*
 * Carries the error code from setting a home charger's plug-in reminder; it is zero by default.
 */
package com.dradaza.network.data.php;

public class SetHomeChargerPlugInReminderResponse
{
	public SetHomeChargerPlugInReminder setPandaPlugInReminder;

	public static class SetHomeChargerPlugInReminder
	{
		public int errorCode;
	}
}
