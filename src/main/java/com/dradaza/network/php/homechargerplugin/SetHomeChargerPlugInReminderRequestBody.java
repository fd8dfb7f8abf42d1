/*
 * Holds the plug-in reminder settings: whether the reminder is on, and its time as a string. The
 * fields are public and final, and the getters return them unchanged.
 */
package com.dradaza.network.php.homechargerplugin;

public class SetHomeChargerPlugInReminderRequestBody
{
	public final boolean isReminderEnabled;
	public final String plugInReminderTime;

	public SetHomeChargerPlugInReminderRequestBody(boolean isReminderEnabled, String plugInReminderTime)
	{
		this.isReminderEnabled = isReminderEnabled;
		this.plugInReminderTime = plugInReminderTime;
	}

	public boolean getIsReminderEnabled()
	{
		return isReminderEnabled;
	}

	public String getPlugInReminderTime()
	{
		return plugInReminderTime;
	}
}
