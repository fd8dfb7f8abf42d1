package com.dradaza.network.data.session;

import com.dradaza.network.CPNetwork;
import com.dradaza.network.websocket.WebSocketConnection;

/**
 * Triggers a charging session update for an EVSE device
 */
public class ChargingUpdate
{
	public static class ChargingUpdateData
	{
		public String topic;
		public long session_id;
		public long device_id;
		public String name;
		/**
		 * See {@link ChargingUpdate#DEVICE_TYPE_HOME_CHARGER} and {@link ChargingUpdate#DEVICE_TYPE_PUBLIC_STATION} for possible values
		 */
		public String device_type;
		public long user_id;
	}

	public static final String DEVICE_TYPE_HOME_CHARGER = "home_charger";
	public static final String DEVICE_TYPE_PUBLIC_STATION = "public_station";

	ChargingUpdateData data;


	public ChargingUpdate()
	{
	}

	/**
	 * Send out a topic for this if the topic is right
	 */
	public void broadcast()
	{
		// The accepted topic is DeviceStatusChange, not one named after this class.
		if (data != null && WebSocketConnection.Topic.DeviceStatusChange.isMyTopic(data.topic))
		{
			// Only device_type and session_id are passed on; device_id, name and user_id are not
			// used.
			broadcast(data.device_type, data.session_id);
		}
	}

	/**
	 * Broadcasts a charging session update; a missing device type means a public station
	 */
	public static void broadcast(String deviceType, long sessionID)
	{
		// The default is applied before either receiver is notified, so both see the same type.
		if (deviceType == null)
		{
			deviceType = DEVICE_TYPE_PUBLIC_STATION;
		}

		if (CPNetwork.instance.utility() != null)
		{
			CPNetwork.instance.utility().broadCastChargingUpdate(deviceType, sessionID);
		}

		// The two receivers are checked and called separately; either one may be missing.
		if (CPNetwork.instance.getChargingUpdateProvider() != null)
		{
			CPNetwork.instance.getChargingUpdateProvider().chargingSessionUpdated(deviceType,sessionID);
		}
	}
}
