package com.dradaza.network.php.schedule.override;

import com.google.gson.annotations.SerializedName;

/**
 * Override the charging schedule.
 */
public class OverrideChargingSchedule
{
	@SerializedName("device_id")
	private long deviceId;

	/**
	 * Boxed, so a port can be left null instead of becoming 0.
	 */
	@SerializedName("port")
	private Integer port;

	@SerializedName("error_message")
	private String errorMessage;

	@SerializedName("error_code")
	private String errorCode;

	/**
	 * Boxed, so it stays null when the request constructor is used.
	 */
	@SerializedName("status")
	private Boolean status;

	/**
	 * Constructor for the override charging schedule request.
	 * @param aDeviceId the device or stationId as a long
	 * @param aPort the port
	 */
	public OverrideChargingSchedule(long aDeviceId, Integer aPort){
		// Request form: only device and port are set, and the error fields and status stay null.
		deviceId = aDeviceId;
		port = aPort;
	}

	/**
	 * Constructor with the errorMessage, errorCode, and status.
	 * @param aErrorMessage the error message
	 * @param aErrorCode the error code
	 * @param aStatus the status
	 */
	public OverrideChargingSchedule(String aErrorMessage, String aErrorCode, Boolean aStatus){
		// Response form: deviceId stays 0 and port stays null, and only the outcome fields are
		// set.
		errorMessage = aErrorMessage;
		errorCode = aErrorCode;
		status = aStatus;
	}

	public long getDeviceId()
	{
		return deviceId;
	}

	public String getErrorCode()
	{
		return errorCode;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	public Integer getPort()
	{
		return port;
	}

	public Boolean getStatus()
	{
		return status;
	}

	public void setDeviceId(Integer aDeviceId) 	{ this.deviceId = aDeviceId; }

	public void setErrorCode(String aErrorCode) 	{ this.errorCode = aErrorCode; }

	public void setErrorMessage(String aErrorMessage) 	{ this.errorMessage = aErrorMessage; }

	public void setPort(Integer aPort) 	{ this.port = aPort; }

	public void setStatus(Boolean aStatus) 	{ this.status = aStatus; }
}
