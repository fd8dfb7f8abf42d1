/*
 * Form-data parameters for activating a region: a region id and a fixed untilTime.
 */
package com.dradaza.network.waitlist.managewaitlist;

import com.dradaza.network.base.FormDataRequestParam;

public class ActivateRegionRequestParams extends FormDataRequestParam
{

    /**
     * Fixed at 20 for every instance; callers cannot change it.
     */
    public final long untilTime = 20L;

    public long regionIds;

    public ActivateRegionRequestParams(long regionIds)
    {
        this.regionIds = regionIds;
    }

    @Override
    public boolean appendFormDataKeyWord()
    {
        return true;
    }
}
