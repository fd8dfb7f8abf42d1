/*
 * Plain data holder for a station's device details: string identifiers and versions, an int error
 * code and two long values, made parcelable through Parceler.
 */
package com.dradaza.network.data;

import org.parceler.Parcel;

@Parcel
public class StationTechnicalInfo {
    public String deviceIp;
    public String macAddress;
    public String serialNumber;
    public int errorCode;
    public String modelNumber;
    public String wifiMac;
    public long lastOtaUpdate;
    public String softwareVersion;
    public long lastConnectedAt;
}
