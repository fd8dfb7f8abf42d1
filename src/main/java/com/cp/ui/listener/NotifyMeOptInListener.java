/*
 * Callback pair that reports when a notify-me opt-in starts and when it finishes with a result.
 */
package com.cp.ui.listener;

import com.dradaza.network.base.CPResult;

public interface NotifyMeOptInListener
{
    void onNotifyMeOptInStarted();

    void onNotifyMeOptInCompleted(CPResult result);
}
