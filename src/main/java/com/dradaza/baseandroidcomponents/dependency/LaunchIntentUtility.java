package com.dradaza.baseandroidcomponents.dependency;

import android.content.Context;

public interface LaunchIntentUtility {

    /**
     * Only declares the call; what createLoginFlow changes is left to the implementing class.
     */
    void startCmdLogin(Context context, boolean createLoginFlow);
}
