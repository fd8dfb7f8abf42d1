/*
 * Builds the body for changing home charger settings. A nested ConfigurePanda holds the device id
 * plus either an indicator light eco mode or a power source, and the power source form can also
 * hold a send-to-station flag. The active user's id is captured when the payload is made. Each
 * payload constructor forwards to the matching ConfigurePanda constructor, so the eco mode and the
 * power source are never both set in one payload.
 */
package com.dradaza.network.php.homechargersettings;

import com.dradaza.core.data.homecharger.PowerSource;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.data.homecharger.HomeChargerSettings;

public class PutHomeChargerSettingsRequestPayload
{
	public static class ConfigurePanda
	{
		final long deviceId;
		final PowerSource powerSource;
		final HomeChargerSettings.IndicatorLightEcoMode indicatorLightEcoMode;
		final Boolean sendmessagetostation;

		/**
		 * Sets only the eco mode, and leaves the power source and the flag null.
		 */
		public ConfigurePanda(long deviceId, HomeChargerSettings.IndicatorLightEcoMode indicatorLightEcoMode)
		{
			this.deviceId = deviceId;
			this.indicatorLightEcoMode = indicatorLightEcoMode;
			this.powerSource = null;
			this.sendmessagetostation = null;
		}

		/**
		 * Sets only the power source, and leaves the eco mode and the flag null.
		 */
		public ConfigurePanda(long deviceId, PowerSource powerSource)
		{
			this.deviceId = deviceId;
			this.powerSource = powerSource;
			this.indicatorLightEcoMode = null;
			this.sendmessagetostation = null;
		}

		/**
		 * Same as the power source form but also keeps the flag, which can itself be null because
		 * it is boxed.
		 */
		public ConfigurePanda(long deviceId, PowerSource powerSource, Boolean sendMessageToStation)
		{
			this.deviceId = deviceId;
			this.powerSource = powerSource;
			this.indicatorLightEcoMode = null;
			sendmessagetostation = sendMessageToStation;
		}
	}

	/**
	 * Fixed at construction from the active session.
	 */
	private final long userId = CPNetwork.instance.sessionDetails().getActiveUserId();

	public final ConfigurePanda configurePanda;

	public PutHomeChargerSettingsRequestPayload(long deviceId, HomeChargerSettings.IndicatorLightEcoMode indicatorLightEcoMode)
	{
		this.configurePanda = new ConfigurePanda(deviceId, indicatorLightEcoMode);
	}

	public PutHomeChargerSettingsRequestPayload(long deviceId, PowerSource powerSource)
	{
		this.configurePanda = new ConfigurePanda(deviceId, powerSource);
	}

	public PutHomeChargerSettingsRequestPayload(long deviceId, PowerSource powerSource, Boolean sendMessageToStation)
	{
		this.configurePanda = new ConfigurePanda(deviceId, powerSource, sendMessageToStation);
	}

	public long getDeviceId()
	{
		return this.configurePanda.deviceId;
	}

	public PowerSource getPowerSource()
	{
		// Null when the payload was built for the eco mode.
		return this.configurePanda.powerSource;
	}

	public Boolean getSendMessageToStation()
	{
		// Null unless the payload was built through the three-argument constructor with a non-null
		// flag.
		return this.configurePanda.sendmessagetostation;
	}

	public long getUserId()
	{
		return this.userId;
	}
}
