package com.cp.framework.tokens;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cp.service.GMS;

public interface TokenInterface {

    /**
     * Used as the log tag when TokenUpdater schedules a retry.
     */
    String getName();

    String getToken(@NonNull Context context);
    void renewToken(@NonNull Context context, GMS.OnTokenReady callback);

    /** Next interval for retrying the token registration, in milliseconds */
    long nextInterval(Context context);

}
