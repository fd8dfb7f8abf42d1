package com.dradaza.network.data.session;

import com.dradaza.network.CPNetwork;
import com.dradaza.network.websocket.WebSocketConnection;

/**
 * Brightness level change of a device
 */
public class BrightnessLevelChange
{
	public static class BrightnessLevelChangeData
	{
		public String topic;
		public int brightness_level;
		public String device_id;
		/**
		 * See {@link BrightnessLevelChange#DEVICE_TYPE_HOME_CHARGER} for possible values
		 */
		public String device_type;
		public long user_id;
	}

	public static final String DEVICE_TYPE_HOME_CHARGER = "home_charger";

	BrightnessLevelChangeData data;


	public BrightnessLevelChange()
	{
	}

	/**
	 * Send out a topic for this if the topic is right
	 */
	public void broadcast()
	{
		// Nothing is sent when data is null or the topic belongs to another message type.
		if (data != null && WebSocketConnection.Topic.BrightnessLevelChange.isMyTopic(data.topic))
		{
			broadcast(data.brightness_level, data.device_id);
		}
	}

	/**
	 * Broadcasts the changed brightness level for a device
	 */
	private void broadcast(int brightnessLevel, String deviceId)
	{
		// Does nothing while CPNetwork has no utility, so early events are dropped.
		if (CPNetwork.instance.utility() != null)
		{
			CPNetwork.instance.utility().broadcastBrightnessLevelChanged(brightnessLevel, deviceId);
		}
	}
}
