/*
 * Event object holding one scanned device id, fixed at construction.
 */
package com.cp.framework.events.data;

public class DeviceIdDoesNotMatchEvent
{
	public final long scannedDeviceId;

	public DeviceIdDoesNotMatchEvent( long scannedDeviceId )
	{
		this.scannedDeviceId = scannedDeviceId;
	}
}
