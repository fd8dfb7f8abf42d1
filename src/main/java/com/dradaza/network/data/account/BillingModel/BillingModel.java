/*
 * Holds an account's billing setup as four nested parts and turns the raw string in currentModel
 * into display text. The string is matched against the BillingModelType constant names, ignoring
 * case.
 */
package com.dradaza.network.data.account.BillingModel;

import com.dradaza.network.CPNetwork;
import com.dradaza.network.R;

import org.parceler.Parcel;

@Parcel
public class BillingModel {
    public InitialDeposit initialDeposit;
    public PendingUpdate pendingUpdate;
    public ReplenishmentThreshold replenishmentThreshold;
    public CurrentModel currentModel;

    /**
     * Returns null when currentModel or its string is missing, a localized label for the two known
     * types, and the raw string otherwise. For example, "auto_reload" gives the auto-reload text,
     * while "monthly" is returned unchanged.
     */
    public String getPaymentType() {
        if (currentModel == null || currentModel.billingModel == null) {
            return null;
        }

        if (currentModel.billingModel.equalsIgnoreCase(BillingModelType.AUTO_RELOAD.name())) {
            return BillingModelType.AUTO_RELOAD.getBillingModelName();
        } else if (currentModel.billingModel.equalsIgnoreCase(BillingModelType.PAY_PER_CHARGE.name())) {
           // This uses the same resource that BillingModelType.PAY_PER_CHARGE.getBillingModelName
           // returns.
           return CPNetwork.instance.getContext().getString(R.string.pay_as_you_go);
        } else {
            return currentModel.billingModel;
        }
    }

    public boolean isAutoReload() {
        // Returns false when any part is missing, so callers need no null checks; isPayPerCharge
        // works the same way.
        return currentModel!=null && currentModel.billingModel!= null && currentModel.billingModel.equalsIgnoreCase(BillingModelType.AUTO_RELOAD.name());
    }

    public boolean isPayPerCharge() {
        return currentModel!=null && currentModel.billingModel!= null && currentModel.billingModel.equalsIgnoreCase(BillingModelType.PAY_PER_CHARGE.name());
    }

}
