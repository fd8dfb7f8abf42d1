/*
 * Gathers the fields for a Google Pay authorization body, copying the buyer's email and name out
 * of the billing address and reading device data from the current session at construction.
 */
package com.dradaza.network.payment.googlepay;

import com.dradaza.core.data.account.BillingAddress;
import com.dradaza.core.data.account.DeviceData;
import com.dradaza.core.data.payment.PaymentType;
import com.dradaza.core.util.JsonUtil;
import com.dradaza.network.CPNetwork;

public class AuthorizeGooglePayRequestParams {
    /**
     * Fixed for every instance; callers cannot pick another payment type.
     */
    public final PaymentType paymentType = PaymentType.AUTO_TOP;
    public final String cardType;
    public final String currency;
    public final String paymentData;
    public final DeviceData deviceData;
    public final String email;
    public final String fullName;
    public final BillingAddress address;
    public long deviceId;

    public AuthorizeGooglePayRequestParams(String currency, String cardType, String paymentData, BillingAddress billingAddress, long deviceId) {
        this.cardType = cardType;
        this.currency = currency;
        this.paymentData = paymentData;
        deviceData = JsonUtil.fromJson(CPNetwork.instance.sessionDetails().getDeviceData(), DeviceData.class);
        this.email = billingAddress.emailAddress;
        this.fullName = billingAddress.name;
        this.address = billingAddress;
        // Only positive ids are stored; zero or negative leaves deviceId at its default 0.
        if(deviceId > 0) {
            this.deviceId = deviceId;
        }
    }
}
