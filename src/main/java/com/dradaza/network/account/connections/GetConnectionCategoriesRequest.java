/*
 * Builds a parameterless call that returns the list of connection categories from the service
 * given by getService().get().
 */
package com.dradaza.network.account.connections;

import com.dradaza.network.account.BaseAccountsRequest;
import com.dradaza.network.data.account.ConnectionCategory;

import java.util.List;

import retrofit2.Call;

public class GetConnectionCategoriesRequest extends BaseAccountsRequest<List<ConnectionCategory>>{
    @Override
    public Call<List<ConnectionCategory>> getCall() {
        return getService().get().getConnectionCategories();
    }
}
