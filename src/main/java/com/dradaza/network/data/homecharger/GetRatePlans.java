/*
 * Rate-plan data: an address, the utilities and the selected or manual plan.
 */
package com.dradaza.network.data.homecharger;

import com.dradaza.core.data.homecharger.Utility;
import com.dradaza.network.data.Address;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class GetRatePlans {

    public Address basedOnAddress;
    public List<Utility> utilities;
    public SelectedRatePlan selectedRatePlan;
    public ManualRatePlan manualRatePlan;

    /**
     * The two ids are parceled with utilityId first.
     */
    @Parcel
    public static class SelectedRatePlan {
        public long ratePlanId;
        public long utilityId;
    }

}
