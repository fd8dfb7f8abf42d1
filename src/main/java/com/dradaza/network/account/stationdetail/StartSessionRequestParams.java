/*
 * Body for starting a session. The device id is parsed from a string, and the device data is
 * decoded from the JSON held in CPNetwork's session details at construction time.
 */
package com.dradaza.network.account.stationdetail;

import com.dradaza.core.data.account.DeviceData;
import com.dradaza.core.util.JsonUtil;
import com.dradaza.network.CPNetwork;

public class StartSessionRequestParams
{
	final Long deviceId;
	final String qrCode;
	final String paymentUuid;
	final DeviceData deviceData;
	Long connectorId;

	/**
	 * Constructor
	 *
	 * @param deviceId
	 * @param qrCodeId
	 * @param paymentUuid
	 */
	public StartSessionRequestParams(String deviceId, String qrCodeId, String paymentUuid)
	{
		// Long.parseLong throws NumberFormatException for a null or non-numeric id, so
		// construction fails on such input.
		this.deviceId = Long.parseLong(deviceId);
		this.qrCode = qrCodeId;
		this.paymentUuid = paymentUuid;
		// Needs CPNetwork.instance and its session details to be set up before this constructor
		// runs.
		this.deviceData = JsonUtil.fromJson(CPNetwork.instance.sessionDetails().getDeviceData(), DeviceData.class);
	}

	/**
	 * Constructor
	 *
	 * @param deviceId
	 * @param qrCodeId
	 * @param paymentUuid
	 * @param connectorId
	 */
	public StartSessionRequestParams(String deviceId, String qrCodeId, String paymentUuid, Long connectorId)
	{
		this.deviceId = Long.parseLong(deviceId);
		this.qrCode = qrCodeId;
		this.paymentUuid = paymentUuid;
		this.deviceData =  JsonUtil.fromJson(CPNetwork.instance.sessionDetails().getDeviceData(), DeviceData.class);
		this.connectorId = connectorId;
	}

	public String getDeviceId()
	{
		// Returns the parsed value, not the input text, e.g. "0042" comes back as "42".
		return Long.toString(deviceId);
	}

	public String getPaymentId()
	{
		return paymentUuid;
	}

	public String getQrCode()
	{
		return qrCode;
	}
}
