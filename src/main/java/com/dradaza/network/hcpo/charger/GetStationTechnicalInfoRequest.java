package com.dradaza.network.hcpo.charger;

import com.dradaza.network.CPNetwork;
import com.dradaza.network.data.StationTechnicalInfo;

import retrofit2.Call;

/**
 * Get the charger technical information for this home charger
 */
public class GetStationTechnicalInfoRequest extends HCPOChargerManagementBaseApiRequest<StationTechnicalInfo>
{
	String mDeviceId;

	public GetStationTechnicalInfoRequest(String deviceId)
	{
		this.mDeviceId = deviceId;
	}

	/**
	 * Gets the call from the API service
	 *
	 * @return the {@link Call} object in order to execute the request
	 */
	@Override
	public Call<StationTechnicalInfo> getCall()
	{
		// The active user is read when the call is built, not when the request is constructed.
		// This means it reflects any user switch in between.
		final long userId = CPNetwork.instance.sessionDetails().getActiveUserId();
		return getService().get().getStationTechnicalInfo(userId, mDeviceId);
	}
}
