/*
 * Carries the error code from turning on charger Bluetooth. The nested object's private
 * constructor lets only this class or reflection create it.
 */
package com.dradaza.network.data.php;

public class TurnOnHomeChargerBluetoothResponse
{
	public TurnOnPandaBluetooth turnOnPandaBluetooth;

	public static class TurnOnPandaBluetooth
	{
		public int errorCode;

		private TurnOnPandaBluetooth()
		{
		}
	}
}
