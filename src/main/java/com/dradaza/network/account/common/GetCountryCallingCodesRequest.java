/*
 * Builds the Retrofit call that fetches country calling codes through getService().get(). The
 * request takes no parameters, so its no-argument constructor does nothing.
 */
package com.dradaza.network.account.common;

import androidx.annotation.NonNull;

import com.dradaza.core.data.account.CountryCallingCode;
import com.dradaza.network.account.BaseAccountsRequest;

import java.util.List;

import retrofit2.Call;

public class GetCountryCallingCodesRequest extends BaseAccountsRequest<List<CountryCallingCode>>
{

    public GetCountryCallingCodesRequest()
    {
    }

    @NonNull
    @Override
    public Call<List<CountryCallingCode>> getCall()
    {
        return getService().get().getCountryCallingCodes();
    }
}
