/*
 * Builds the Retrofit call that fetches the country list, using the API interface returned by the
 * base class's getService().get().
 */
package com.dradaza.network.account.common;

import androidx.annotation.NonNull;

import com.dradaza.core.data.account.Country;
import com.dradaza.network.account.BaseAccountsRequest;

import java.util.List;

import retrofit2.Call;

public class GetCountriesRequest extends BaseAccountsRequest<List<Country>>
{
	@NonNull
	@Override
	public Call<List<Country>> getCall()
	{
		return getService().get().getCountries();
	}
}
