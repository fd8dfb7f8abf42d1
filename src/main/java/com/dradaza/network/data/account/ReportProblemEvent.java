/*
 * Event carrying a station support request and, optionally, a network error. The one-argument
 * constructor leaves the error null, so getError() returns null for events built that way.
 */
package com.dradaza.network.data.account;

import com.dradaza.network.account.stationdetail.StationSupportRequest;
import com.dradaza.network.base.callback.NetworkErrorCP;

public class ReportProblemEvent
{
    private StationSupportRequest mRequest;
    private NetworkErrorCP mError;

    public ReportProblemEvent(StationSupportRequest request)
    {
        mRequest = request;
    }

    public ReportProblemEvent(StationSupportRequest request, NetworkErrorCP error)
    {
        mRequest = request;
        mError = error;
    }

    public NetworkErrorCP getError()
    {
        return mError;
    }

    public StationSupportRequest getRequest()
    {
        return mRequest;
    }
}
