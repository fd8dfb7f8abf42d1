/*
 * Stop-session request body: the numeric device id, device data parsed from the current session's
 * stored JSON, and optionally a port and session id.
 */
package com.dradaza.network.account.chargingsession;

import com.dradaza.core.data.account.DeviceData;
import com.dradaza.core.util.JsonUtil;
import com.dradaza.network.CPNetwork;

/**
 * POJO for stop session request params
 */
@SuppressWarnings(value={"unused"})
public class StopSessionRequestParams {

	private final Long deviceId;
	private Integer portNumber;
	private Long sessionId;
	private final DeviceData deviceData;

	public StopSessionRequestParams(String deviceId, int portNumber, long sessionId) {
		// deviceId must be decimal text that fits in a long; null or non-numeric text throws
		// NumberFormatException here.
		this.deviceId = Long.parseLong(deviceId);
		this.portNumber = portNumber;
		this.sessionId = sessionId;
		this.deviceData = JsonUtil.fromJson(CPNetwork.instance.sessionDetails().getDeviceData(), DeviceData.class);
	}

	// Port and session id stay null in this form.
	public StopSessionRequestParams(String deviceId) {
		this.deviceId = Long.parseLong(deviceId);
		this.deviceData = JsonUtil.fromJson(CPNetwork.instance.sessionDetails().getDeviceData(), DeviceData.class);
	}
}
