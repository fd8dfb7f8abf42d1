/*
 * Gson target that pairs a boxed device id, null when absent, with the PortsInfo found under the
 * JSON key "portInfo".
 */
package com.dradaza.core.data.map;

import com.google.gson.annotations.SerializedName;

public class PortsInfoData {

    @SerializedName("deviceId")
    public Long deviceId;

    @SerializedName("portInfo")
    public PortsInfo portsInfo;
}
