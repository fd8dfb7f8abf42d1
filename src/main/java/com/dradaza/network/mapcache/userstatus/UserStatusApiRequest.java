/*
 * Carries caller-built UserStatusRequestParams and hands them unchanged to the map-cache service's
 * getUserStatus each time getCall runs, returning that Call without executing it.
 */
package com.dradaza.network.mapcache.userstatus;

import com.dradaza.network.mapcache.BaseMapCacheRequest;

import retrofit2.Call;

public class UserStatusApiRequest extends BaseMapCacheRequest<UserStatusResponse> {
    private UserStatusRequestParams userStatusRequestParams;

    public UserStatusApiRequest(UserStatusRequestParams userStatusRequestParams) {
        this.userStatusRequestParams = userStatusRequestParams;
    }

    @Override
    public Call<UserStatusResponse> getCall() {
        return getService().get().getUserStatus(userStatusRequestParams);
    }
}
