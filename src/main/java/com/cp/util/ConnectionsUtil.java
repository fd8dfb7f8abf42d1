/*
 * Fetches a user's charging connections over the network and keeps the active ones in shared
 * preferences. getConnection requests one connection's details asynchronously and hands the
 * listener either an empty CPResult with the connection, or a CPResult wrapping the error with a
 * null connection. saveUserActiveConnections downloads the basic list, keeps only ACTIVE entries
 * and stores them. isAutoChargeEnabled reads the list that saveUserActiveConnections stores.
 */
package com.cp.util;

import com.dradaza.core.data.account.Connection;
import com.dradaza.network.account.connections.GetConnectionInfoRequest;
import com.dradaza.network.account.connections.GetMyConnectionBasicListRequest;
import com.dradaza.network.base.CPResult;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.account.ExtendedConnection;
import com.cp.session.prefs.SharedPrefs;
import com.cp.ui.activity.chargingDetails.ChargingDetailsUtil;
import com.cp.ui.listener.OnGetConnectionCompletedListener;
import com.cp.util.log.Log;

import java.util.ArrayList;
import java.util.List;

public class ConnectionsUtil
{
	public static void getConnection(long connectionId, final OnGetConnectionCompletedListener listener)
	{
		// With no listener no request is sent, since the result would have nowhere to go.
		if (listener == null)
		{
			return;
		}

		new GetConnectionInfoRequest(connectionId).makeAsync(new NetworkCallbackCP<ExtendedConnection>()
		{
			@Override
			public void success(ExtendedConnection result)
			{
				listener.OnGetConnectionCompleted(new CPResult(), result);
			}

			@Override
			public void failure(NetworkErrorCP networkErr)
			{
				listener.OnGetConnectionCompleted(new CPResult(networkErr), null);
			}
		});
	}

	/**
	 * Checks if at least one of the connections associated to the user has Autocharge enabled.
	 * @return true if Autocharge is enabled for checked connection, otherwise false
	 */
	public static boolean isAutoChargeEnabled()
	{
		List<Connection> connections = SharedPrefs.getActiveUserConnections();
		//If just one connection has autocharge enabled return true.
		if (!connections.isEmpty())
		{
			for (Connection conn : connections)
			{
				// Both tests must pass, and the first match ends the scan; for stored connections
				// [ACTIVE without Autocharge, ACTIVE with Autocharge] the loop returns true on the
				// second.
				if (ChargingDetailsUtil.isConnectionEnabledForAutoCharge(conn) && conn.status == Connection.ConnectionStatus.ACTIVE)
				{
					return true;
				}
			}
		}
		return false;
	}

	public static void saveUserActiveConnections()
	{
		new GetMyConnectionBasicListRequest().makeAsync(new NetworkCallbackCP<List<Connection>>()
		{
			@Override
			public void success(List<Connection> connections)
			{
				Log.d("User's active connections will now be saved in ShardPrefs");
				List<Connection> activeConnections = new ArrayList<>();
				// Only ACTIVE connections survive this filter.
				for (Connection conn : connections)
				{
					if (conn.status == Connection.ConnectionStatus.ACTIVE)
					{
						activeConnections.add(conn);
					}
				}

				//Store null when the user has no active connections.
				if (!activeConnections.isEmpty())
				{
					SharedPrefs.putActiveUserConnections(activeConnections);
				}
				else
				{
					SharedPrefs.putActiveUserConnections(null);
				}
			}

			@Override
			public void failure(NetworkErrorCP networkErr)
			{
				// On failure nothing is written, so the previously stored list stays in place.
				Log.d("Failed to retrieve User's connections");
			}
		});
	}
}
