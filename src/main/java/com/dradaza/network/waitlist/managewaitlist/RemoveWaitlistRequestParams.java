/*
 * Form-data parameters for removing a waitlist region, carrying one region id.
 */
package com.dradaza.network.waitlist.managewaitlist;

import com.dradaza.network.base.FormDataRequestParam;
import com.google.gson.annotations.Expose;

public class RemoveWaitlistRequestParams extends FormDataRequestParam
{

    @Expose
    public long regionIds;

    public RemoveWaitlistRequestParams(long regionIds)
    {
        this.regionIds = regionIds;
    }

    @Override
    public boolean appendFormDataKeyWord()
    {
        return false;
    }
}
