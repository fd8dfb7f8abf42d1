/*
 * Changes the text of the tip named by tipId by pairing that id with an EditTipRequestBody in the
 * service's editTip call.
 */
package com.dradaza.network.account.tip;

import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class EditTipRequest extends BaseAccountsRequest<Void> {

    public String tipId;

    public EditTipRequestBody editTipRequestBody;

    public EditTipRequest(final String tipId, final EditTipRequestBody editTipRequestBody) {
        super();
        this.tipId = tipId;
        this.editTipRequestBody = editTipRequestBody;
    }

    @Override
    public Call<Void> getCall() {
        // Reads the public fields at this point, so changes made after construction are sent.
        return getService().get().editTip(tipId, editTipRequestBody);
    }
}
