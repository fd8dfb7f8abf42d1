/*
 * Pairs a password with the device's data.
 */
package com.dradaza.network.account.validateToken;

import com.dradaza.core.data.account.DeviceData;
import com.dradaza.network.CPNetwork;

public class ValidateTokenRequestParams {
    public final String     password;
    public final DeviceData deviceData;

    public ValidateTokenRequestParams(String password) {
        this.password = password;
        // Device data is taken from CPNetwork when the params are built, not when the request is
        // sent.
        this.deviceData = CPNetwork.instance.getActualDeviceData();
    }
}
