/*
 * Sends a home charger LED brightness change to the accounts service; the call returns no body, so
 * the result type is Void.
 */
package com.dradaza.network.account.homecharger.brightness;

import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class PutBrightnessSelectionRequest extends BaseAccountsRequest<Void> {

    private PutBrightnessSelectionRequestParams params;

    public PutBrightnessSelectionRequest(PutBrightnessSelectionRequestParams params) {
        this.params = params;
    }

    @Override
    public Call<Void> getCall() {
        return getService().get().changeHomerChargerLEDBrightness(params);
    }
}
