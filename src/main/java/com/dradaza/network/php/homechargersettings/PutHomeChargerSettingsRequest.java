/*
 * Sends a home charger settings update through the PHP API base class. The first constructor takes
 * a ready payload. The others build a payload that changes either the indicator light eco mode or
 * the power source, and the power source form can also carry the send-to-station flag. getCall
 * passes the inherited requestBody to the service's putHomeChargerSettings method.
 */
package com.dradaza.network.php.homechargersettings;

import com.dradaza.core.data.homecharger.PowerSource;
import com.dradaza.network.data.homecharger.HomeChargerSettings;
import com.dradaza.network.data.php.PutHomeChargerSettingsResponse;
import com.dradaza.network.php.BasePhpApiRequest;

import retrofit2.Call;

public class PutHomeChargerSettingsRequest extends BasePhpApiRequest<PutHomeChargerSettingsResponse, PutHomeChargerSettingsRequestPayload>
{
	/**
	 * Constructor
	 */
	public PutHomeChargerSettingsRequest(PutHomeChargerSettingsRequestPayload putHomeChargerSettingsRequestPayload)
	{
		super(putHomeChargerSettingsRequestPayload);
	}

	/**
	 * The resulting payload has a null power source and a null send-to-station flag.
	 */
	public PutHomeChargerSettingsRequest(long deviceId, HomeChargerSettings.IndicatorLightEcoMode indicatorLightEcoMode)
	{
		super(new PutHomeChargerSettingsRequestPayload(deviceId, indicatorLightEcoMode));
	}

	public PutHomeChargerSettingsRequest(long deviceId, PowerSource powerSource)
	{
		super(new PutHomeChargerSettingsRequestPayload(deviceId, powerSource));
	}

	/**
	 * sendMessageToStation is a boxed Boolean, so a null passes through to the payload unchanged.
	 */
	public PutHomeChargerSettingsRequest(long deviceId, PowerSource powerSource, Boolean sendMessageToStation)
	{
		super(new PutHomeChargerSettingsRequestPayload(deviceId, powerSource, sendMessageToStation));
	}

	@Override
	public Call<PutHomeChargerSettingsResponse> getCall()
	{
		return getService().get().putHomeChargerSettings(requestBody);
	}
}
