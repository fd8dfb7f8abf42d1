/*
 * Fetches the driver's balances by giving BaseAccountsRequest a fresh Call to the shared account
 * service's balance endpoint.
 */
package com.dradaza.network.account;

import com.dradaza.network.data.account.Balances;

import retrofit2.Call;

@SuppressWarnings("ALL")
public class AccountBalanceRequest extends BaseAccountsRequest<Balances> {
    @Override
    public Call<Balances> getCall() {
        return AccountsApiManager.getInstance().getAccountApiService().balance();
    }
}
