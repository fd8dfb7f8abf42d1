/*
 * Plain holder pairing a device id string with an integer ackId.
 */
package com.dradaza.core.data.account;

public class StartStopSessionResponse {

    public String deviceId;
    public int ackId;
}
