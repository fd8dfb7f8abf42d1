package com.dradaza.network.waitlist.monthlystatements;

import com.dradaza.network.waitlist.BaseWaitListRequest;
import com.dradaza.network.waitlist.WaitlistApiService;

import retrofit2.Call;

/**
 * Request for Monthly Statements
 *
 */
public class MonthlyStatementRequest extends BaseWaitListRequest<MonthlyStatementResponse> {
    /**
     * Gets the Call to retrieve the monthly statements
     *
     * @return Call to retrieve the monthly statements
     */
    @Override
    public Call<MonthlyStatementResponse> getCall() {
        // The cast throws ClassCastException if the held service is not a WaitlistApiService.
        return ((WaitlistApiService) getService().get()).getMonthlyStatements();
    }
}
