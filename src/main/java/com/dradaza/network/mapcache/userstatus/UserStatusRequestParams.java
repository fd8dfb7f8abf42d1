/*
 * Request body for the user-status call: a GetUserStatus wrapper holding a new MFHS.Request and
 * nothing else.
 */
package com.dradaza.network.mapcache.userstatus;

import com.dradaza.core.data.map.MFHS;

public class UserStatusRequestParams {
    public GetUserStatus userStatus;

    public UserStatusRequestParams() {
        userStatus = new GetUserStatus();
    }

    public static class GetUserStatus {
        public final MFHS.Request mfhs;

        public GetUserStatus() {
            mfhs = new MFHS.Request();
        }
    }
}
