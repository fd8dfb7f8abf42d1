/*
 * No-op implementation of the global config response callbacks: both methods ignore their
 * arguments, so a subclass can override just the one it needs.
 */
package com.cp.ui.listener;

import com.dradaza.core.data.globalconfig.UniNosResponse;
import com.dradaza.network.base.CPResult;
import com.dradaza.network.base.dependencies.GetGlobalConfigResponseListener;

public class OnGetGlobalConfigResponseListener implements GetGlobalConfigResponseListener
{
    /**
     * Left empty, so calls have no effect unless a subclass overrides this.
     */
    @Override
    public void onGetGlobalConfigResponse(CPResult result, UniNosResponse response)
    {

    }

    @Override
    public void onPreSaveGlobalConfigResponse(CPResult result, UniNosResponse uniNosResponse)
    {

    }
}
