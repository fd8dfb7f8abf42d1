/*
 * Keeps a tax-info body given at construction and, on getCall, passes it to the service's
 * saveTaxInfo, whose reply is read as SaveTaxInfoResponse.
 */
package com.dradaza.network.account.taxInfo;

import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class SaveTaxInfoRequest extends BaseAccountsRequest<SaveTaxInfoResponse> {
    private SaveTaxInfoRequestBody saveTaxInfoRequestBody;

    public SaveTaxInfoRequest(SaveTaxInfoRequestBody saveTaxInfoRequestBody) {
        super();
        this.saveTaxInfoRequestBody = saveTaxInfoRequestBody;
    }

    @Override
    public Call<SaveTaxInfoResponse> getCall() {
        return getService().get().saveTaxInfo(saveTaxInfoRequestBody);
    }
}
