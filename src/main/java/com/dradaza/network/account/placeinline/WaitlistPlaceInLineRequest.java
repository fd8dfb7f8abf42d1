/*
 * Builds the call that reads waitlist place-in-line data from the accounts service, with the
 * response parsed into a WaitlistPlaceInLine object.
 */
package com.dradaza.network.account.placeinline;

import androidx.annotation.Nullable;

import com.dradaza.network.account.BaseAccountsRequest;
import com.dradaza.network.data.account.WaitlistPlaceInLine;

import retrofit2.Call;

@SuppressWarnings("WeakerAccess")
public class WaitlistPlaceInLineRequest extends BaseAccountsRequest<WaitlistPlaceInLine> {
	@Nullable
	@Override
	public Call<WaitlistPlaceInLine> getCall() {
		return getService().get().getWaitlistPlaceInLine();
	}
}
