package com.dradaza.network.data.session;

import com.dradaza.network.CPNetwork;
import com.dradaza.network.websocket.WebSocketConnection;

/**
 * Charge current limit change of a device
 */
public class ChargeCurrentChange
{
	public static class ChargeCurrentData
	{
		public String topic;
		public int current_limit;
		public String device_id;
		/**
		 * See {@link ChargeCurrentChange#DEVICE_TYPE_HOME_CHARGER} for possible values
		 */
		public String device_type;
		public long user_id;
	}

	public static final String DEVICE_TYPE_HOME_CHARGER = "home_charger";

	ChargeCurrentData data;


	public ChargeCurrentChange()
	{
	}

	/**
	 * Send out a topic for this if the topic is right
	 */
	public void broadcast()
	{
		// Nothing is sent when data is null or the topic belongs to another message type.
		if (data != null && WebSocketConnection.Topic.ChargeCurrentChange.isMyTopic(data.topic))
		{
			broadcast(data.current_limit, data.device_id);
		}
	}

	/**
	 * Broadcasts the changed charge current limit for a device
	 */
	private void broadcast(int chargeCurrent, String deviceId)
	{
		// Does nothing while CPNetwork has no utility, so early events are dropped.
		if (CPNetwork.instance.utility() != null)
		{
			CPNetwork.instance.utility().broadcastChargeCurrentChanged(chargeCurrent, deviceId);
		}
	}
}
