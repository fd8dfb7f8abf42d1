/*
 * Two callbacks that each receive a CPResult and a UniNosResponse for a global-config fetch, one
 * named for the pre-save step and one for the response.
 */
package com.dradaza.network.base.dependencies;

import com.dradaza.core.data.globalconfig.UniNosResponse;
import com.dradaza.network.base.CPResult;

public interface GetGlobalConfigResponseListener {
    public void onPreSaveGlobalConfigResponse(CPResult result, UniNosResponse response);

    public void onGetGlobalConfigResponse(CPResult result, UniNosResponse response);
}
