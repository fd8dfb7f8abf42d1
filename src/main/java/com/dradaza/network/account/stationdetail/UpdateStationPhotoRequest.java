package com.dradaza.network.account.stationdetail;

import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

/**
 * Updates the comment and landscape flag of one station photo, identified by device id and
 * imageUrl. The response has no body type.
 */
public class UpdateStationPhotoRequest extends BaseAccountsRequest<Void>
{
	long deviceId;
	String imageUrl;
    UpdateStationPhotoRequestParams requestParams;

	/**
	 * Constructor
	 * @param deviceId - the deviceId for the station photo you wish to update
	 * @param imageUrl - the imageId for the station photo you wish to update
	 * @param requestParams - the params to update the photo (landscape orientation and the comment)
	 */
	public UpdateStationPhotoRequest(long deviceId, String imageUrl, UpdateStationPhotoRequestParams requestParams)
	{
		this.deviceId = deviceId;
		this.imageUrl = imageUrl;
        this.requestParams = requestParams;
	}

	@Override
	public Call<Void> getCall()
	{
		return getService().get().updateStationPhoto(deviceId, imageUrl, requestParams);
	}
}
