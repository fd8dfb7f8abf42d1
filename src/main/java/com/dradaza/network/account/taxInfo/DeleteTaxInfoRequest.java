/*
 * Builds a no-argument deleteTaxInfo call on the account service and expects no response body.
 */
package com.dradaza.network.account.taxInfo;

import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class DeleteTaxInfoRequest extends BaseAccountsRequest<Void> {
    @Override
    public Call<Void> getCall() {
        return getService().get().deleteTaxInfo();
    }
}
