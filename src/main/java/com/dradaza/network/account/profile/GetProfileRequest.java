/*
 * Builds the Retrofit call that fetches the account profile and parses it into a Profile.
 */
package com.dradaza.network.account.profile;

import androidx.annotation.Nullable;

import com.dradaza.core.data.account.Profile;
import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class GetProfileRequest extends BaseAccountsRequest<Profile> {
	@Nullable
	@Override
	public Call<Profile> getCall() {
		return getService().get().getProfile();
	}
}
