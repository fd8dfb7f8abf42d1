/*
 * Holds a new BluetoothHelper.BT_STATE and an integer status, which stays 0 when the one-argument
 * constructor is used.
 */
package com.cp.framework.events.data;

import com.cp.ui.activity.homecharger.install.BluetoothHelper;

public class BluetoothStateChangedEvent
{
	public final BluetoothHelper.BT_STATE currentState;
	public int btStatus = 0;


	public BluetoothStateChangedEvent( BluetoothHelper.BT_STATE currentState )
	{
		this.currentState = currentState;
	}

	public BluetoothStateChangedEvent( BluetoothHelper.BT_STATE currentState, int btStatus )
	{
		this.currentState = currentState;
		this.btStatus = btStatus;
	}
}
