/*
 * Builds the Call that fetches the saved waitlist regions, which needs no arguments or token.
 */
package com.dradaza.network.waitlist.managewaitlist;

import com.dradaza.network.waitlist.BaseWaitListRequest;
import com.dradaza.network.waitlist.SavedWaitlistResponse;

import retrofit2.Call;

public class SavedWaitlistsRequest extends BaseWaitListRequest<SavedWaitlistResponse>
{
    @Override public Call<SavedWaitlistResponse> getCall()
    {
        return getService().get().getWaitListRegions();
    }
}
