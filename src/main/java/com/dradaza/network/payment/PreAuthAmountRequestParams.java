/*
 * Request body for the pre-auth amount call. deviceData is parsed from the session's stored device
 * JSON when the object is created, before the constructor body sets deviceId and paymentMethod.
 */
package com.dradaza.network.payment;

import com.dradaza.core.data.account.DeviceData;
import com.dradaza.core.util.JsonUtil;
import com.dradaza.network.CPNetwork;

public class PreAuthAmountRequestParams {

    public final DeviceData deviceData = JsonUtil.fromJson(CPNetwork.instance.sessionDetails().getDeviceData(), DeviceData.class);
    public final long deviceId;
    public final String paymentMethod;

    public PreAuthAmountRequestParams(long deviceId, String paymentMethod) {
        this.deviceId = deviceId;
        this.paymentMethod = paymentMethod;
    }
}
