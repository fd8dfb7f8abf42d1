/*
 * Builds the Retrofit call that fetches the list of countries the accounts service supports,
 * reached through the service handle that getService().get() returns.
 */
package com.dradaza.network.account.myprofile;

import androidx.annotation.Nullable;

import com.dradaza.core.data.account.Country;
import com.dradaza.network.account.BaseAccountsRequest;

import java.util.List;

import retrofit2.Call;

public class GetSupportedCountriesRequest extends BaseAccountsRequest<List<Country>> {
	@Nullable
	@Override
	public Call<List<Country>> getCall() {
		return getService().get().getSupportedCountries();
	}
}
