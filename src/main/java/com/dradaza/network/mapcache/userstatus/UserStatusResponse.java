/*
 * Decoded user-status response; toJsonString serializes it with one shared default Gson, so the
 * key stays user_status exactly as written.
 */
package com.dradaza.network.mapcache.userstatus;

import com.dradaza.network.data.session.UserStatus;
import com.google.gson.Gson;

public class UserStatusResponse {
    UserStatus user_status;

    public UserStatus getUserStatus() {
        return user_status;
    }

    public String toJsonString() {
        return GSON.toJson(this, UserStatusResponse.class);
    }

    static Gson GSON = new Gson();
}
