/*
 * Deletes one tip by its string id through the service's deleteTip; the public, non-final id is
 * read only when getCall runs.
 */
package com.dradaza.network.account.tip;

import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class DeleteTipRequest extends BaseAccountsRequest<Void> {

    public String tipId;

    public DeleteTipRequest(final String tipId) {
        super();
        this.tipId = tipId;
    }

    @Override
    public Call<Void> getCall() {
        return getService().get().deleteTip(tipId);
    }
}
