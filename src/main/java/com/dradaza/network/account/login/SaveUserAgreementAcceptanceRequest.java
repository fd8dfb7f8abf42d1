/*
 * Records the user's acceptance of an agreement by sending the given model to the accounts
 * service, and expects no response body.
 */
package com.dradaza.network.account.login;

import com.dradaza.core.data.UserAgreementAcceptanceModel;
import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class SaveUserAgreementAcceptanceRequest extends BaseAccountsRequest<Void> {
    /**
     * Sent unchanged as the call's body on every getCall; null is not checked.
     */
    private UserAgreementAcceptanceModel userAgreementAcceptanceModel;

    public SaveUserAgreementAcceptanceRequest(UserAgreementAcceptanceModel userAgreementAcceptanceModel) {
        this.userAgreementAcceptanceModel = userAgreementAcceptanceModel;
    }

    @Override
    public Call<Void> getCall() {
        return getService().get().saveUserAgreementAcceptance(userAgreementAcceptanceModel);
    }
}
