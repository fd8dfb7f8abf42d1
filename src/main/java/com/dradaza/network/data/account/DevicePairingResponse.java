package com.dradaza.network.data.account;

/**
 * Response to pairing a device with an account
 */
public class DevicePairingResponse {

    /**
     * The only field this response holds.
     */
    public String deviceName;

}
