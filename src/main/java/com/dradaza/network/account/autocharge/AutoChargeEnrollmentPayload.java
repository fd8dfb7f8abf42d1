/*
 * Immutable body for the auto-charge enrollment call, holding only the vehicle's MAC address.
 */
package com.dradaza.network.account.autocharge;

public class AutoChargeEnrollmentPayload
{
	public final String vehicleMacAddress;

	public AutoChargeEnrollmentPayload(String vehicleMacAddress)
	{
		this.vehicleMacAddress = vehicleMacAddress;
	}
}
