/*
 * Wraps a multipart photo part as the request payload. When getCall runs, it builds the service's
 * addStationPhoto call from the stored device id, the metadata URL and that payload, and expects
 * no response body.
 */
package com.dradaza.network.account.stationphoto;

import com.dradaza.network.account.BaseAccountApiRequestWithPayload;

import okhttp3.MultipartBody;

import retrofit2.Call;

public class AddStationPhotoRequest extends BaseAccountApiRequestWithPayload<Void, MultipartBody.Part> {

    private final long   deviceId;
    private final String metaDataUrl;

    public AddStationPhotoRequest(final long deviceId, final String metaDataUrl, final MultipartBody.Part payload) {
        super(payload);
        this.deviceId = deviceId;
        this.metaDataUrl = metaDataUrl;
    }

    @Override
    public Call<Void> getCall() {
        return getService().get().addStationPhoto(this.deviceId, metaDataUrl, requestBody);
    }
}
