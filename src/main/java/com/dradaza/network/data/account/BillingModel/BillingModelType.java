/*
 * Names the two known billing models. Each constant looks up its own localized label through the
 * context held by CPNetwork.instance, so that instance must be set before a label is requested.
 */
package com.dradaza.network.data.account.BillingModel;

import com.dradaza.network.CPNetwork;
import com.dradaza.network.R;

public enum  BillingModelType {

    AUTO_RELOAD {
        @Override
        public String getBillingModelName() {
            return CPNetwork.instance.getContext().getString(R.string.auto_reload);
        }
    },
    PAY_PER_CHARGE {
        @Override
        public String getBillingModelName() {
            return CPNetwork.instance.getContext().getString(R.string.pay_as_you_go);
        }
    };

    public abstract String getBillingModelName();
}
