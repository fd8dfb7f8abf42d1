package com.dradaza.network.hcpo.charger;

import com.dradaza.network.account.homecharger.rename.RenameHomeChargerRequestPayload;

import retrofit2.Call;

/**
 * Create a request to change the nick name of a given charger.
 */
public class RenameHomeChargerRequest extends HCPOChargerManagementBaseApiRequest<Void>
{
	private String deviceId;
	private RenameHomeChargerRequestPayload requestBody;

	/**
	 * Constructor so that the call can be made in getCall
	 * @param deviceId String, the device id
	 * @param nickName payload holding the new nickname for the device
	 */
	public RenameHomeChargerRequest(String deviceId, RenameHomeChargerRequestPayload nickName)
	{
		this.requestBody = nickName;
		this.deviceId = deviceId;
	}

	/**
	 * Gets the call from the API service
	 * @return the {@link Call} object in order to execute the request
	 */
	@Override
	public Call<Void> getCall()
	{
		// The device id and payload are passed exactly as given to the constructor.
		return getService().get().updateChargerNickName(deviceId, requestBody);
	}
}
