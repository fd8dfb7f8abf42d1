package com.dradaza.network.account.stationdetail;

import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

/**
 * Deletes one station photo, identified by both device id and image id. The response has no body
 * type (Void).
 */
public class DeleteStationPhotoRequest extends BaseAccountsRequest<Void>
{
	long deviceId;
	String imageId;
	
	/**
	 * Constructor
	 * @param deviceId - the deviceId for the station photo you wish to delete
	 * @param imageId - the imageId for the station photo you wish to delete
	 */
	public DeleteStationPhotoRequest(long deviceId, String imageId)
	{
		this.deviceId = deviceId;
		this.imageId = imageId;
	}

	@Override
	public Call<Void> getCall()
	{
		return getService().get().deleteStationPhoto(deviceId, imageId);
	}
}
