/*
 * Request data for turning on a home charger's Bluetooth: the device id wrapped in
 * TurnOnPandaBluetooth, the app version and client strings passed by the caller, and the active
 * user id read from the network session at construction.
 */
package com.dradaza.network.php.turnonbluetooth;

import com.dradaza.network.CPNetwork;

public class TurnOnHomeChargerBluetoothRequestPayload
{
	private final TurnOnPandaBluetooth turnOnPandaBluetooth;
	private final long userId;
	private final String version;
	private final String client;


	/**
	 * Home charger turn on bluetooth payload
	 */
	public static class TurnOnPandaBluetooth
	{
		/**
		 * This field is package-private, so code outside the package reads it through getDeviceId
		 * on the enclosing payload.
		 */
		final long deviceId;


		public TurnOnPandaBluetooth(long aDeviceId)
		{
			deviceId = aDeviceId;
		}
	}


	public TurnOnHomeChargerBluetoothRequestPayload(long aDeviceId, String aAppVersion, String aAppClient)
	{
		turnOnPandaBluetooth = new TurnOnPandaBluetooth(aDeviceId);
		version = aAppVersion;
		client = aAppClient;
		userId = CPNetwork.instance.sessionDetails().getActiveUserId();
	}


	public String getClient()
	{
		return client;
	}


	public long getDeviceId()
	{
		return turnOnPandaBluetooth.deviceId;
	}


	public long getUserId()
	{
		return userId;
	}


	public String getVersion()
	{
		return version;
	}
}
