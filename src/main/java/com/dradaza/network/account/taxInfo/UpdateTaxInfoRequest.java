/*
 * Sends an existing tax-info body through the service's updateTaxInfo. It reuses
 * SaveTaxInfoRequestBody as input and SaveTaxInfoResponse as result, so saving and updating share
 * one data shape.
 */
package com.dradaza.network.account.taxInfo;

import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class UpdateTaxInfoRequest extends BaseAccountsRequest<SaveTaxInfoResponse> {
    private SaveTaxInfoRequestBody updateTaxInfoRequestBody;

    public UpdateTaxInfoRequest(SaveTaxInfoRequestBody updateTaxInfoRequestBody) {
        super();
        this.updateTaxInfoRequestBody = updateTaxInfoRequestBody;
    }

    @Override
    public Call<SaveTaxInfoResponse> getCall() {
        return getService().get().updateTaxInfo(updateTaxInfoRequestBody);
    }
}
