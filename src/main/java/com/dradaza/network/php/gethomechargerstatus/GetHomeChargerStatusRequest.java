/*
 * Wraps a GetHomeChargerStatusRequestBody for the PHP API base class. The constructor hands the
 * body up, and getCall passes the inherited requestBody to the service's getHomeChargerStatus
 * method to get the Call.
 */
package com.dradaza.network.php.gethomechargerstatus;

import com.dradaza.network.data.php.GetHomeChargerStatusResponse;
import com.dradaza.network.php.BasePhpApiRequest;

import retrofit2.Call;

public class GetHomeChargerStatusRequest extends BasePhpApiRequest<GetHomeChargerStatusResponse, GetHomeChargerStatusRequestBody>
{
    public GetHomeChargerStatusRequest(GetHomeChargerStatusRequestBody requestBody)
    {
        super(requestBody);
    }

    @Override
    public Call<GetHomeChargerStatusResponse> getCall()
    {
        return getService().get().getHomeChargerStatus(requestBody);
    }
}
