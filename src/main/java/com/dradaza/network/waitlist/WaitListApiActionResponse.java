/*
 * Holds an action's result flag and its optional Response. isSuccessful needs result to be true
 * and no non-empty error text.
 */
package com.dradaza.network.waitlist;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class WaitListApiActionResponse {
    @SerializedName("result")
    boolean result;

    public Response content;

    public boolean isSuccessful() {
        return result && (content == null || TextUtils.isEmpty(content.error));
    }
}
