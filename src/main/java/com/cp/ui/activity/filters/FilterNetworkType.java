/*
 * Holds one public boolean flag per network, all false by default.
 */
package com.cp.ui.activity.filters;

public class FilterNetworkType
{
	public boolean chargepoint;
	public boolean blink;
	public boolean evgo;
	public boolean semacharge;
}
