/*
 * Posts a new tip built from an AddTipRequestBody through the service's addTip call; the reply
 * carries no body, hence the Void result type.
 */
package com.dradaza.network.account.tip;

import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class AddTipRequest extends BaseAccountsRequest<Void> {

    private AddTipRequestBody addTipRequestBody;

    public AddTipRequest(final AddTipRequestBody addTipRequestBody) {
        super();
        this.addTipRequestBody = addTipRequestBody;
    }

    @Override
    public Call<Void> getCall() {
        return getService().get().addTip(addTipRequestBody);
    }
}
