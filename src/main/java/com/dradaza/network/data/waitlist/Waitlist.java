/*
 * Holds one waitlist record as nullable fields whose JSON names come from @SerializedName and
 * which Parceler marshals through Waitlist$$Parcelable. The fields are package-private, which lets
 * that class assign them directly. The shorter constructors chain into the nine-argument one,
 * setting currentTimeUTC to the current time in seconds and leaving startTime, autoSnooze,
 * deviceId and portNo null. set copies every field from another instance and also backs the copy
 * constructor, and toString renders the record as JSON.
 */
package com.dradaza.network.data.waitlist;

import com.dradaza.core.util.JsonUtil;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Waitlist
{
	@SerializedName("state")
	String state = null;
	@SerializedName("startTime")
	Long startTime;
	@SerializedName("startTimeUTC")
	Long startTimeUTC;
	@SerializedName("currentTimeUTC")
	Long currentTimeUTC;
	@SerializedName("duration")
	Long duration;
	@SerializedName("token")
	String token;
	@SerializedName("deviceId")
	Long deviceId;
	@SerializedName("portNo")
	Integer portNo;
	@SerializedName("autoSnooze")
	Boolean autoSnooze;

	/**
	 * Leaves every field null; Waitlist$$Parcelable.read builds instances this way and then fills
	 * the fields.
	 */
	public Waitlist()
	{
	}

	/**
	 * Chains with a null token; currentTimeUTC is still stamped by the four-argument constructor.
	 */
	public Waitlist(String state, Long startTimeUTC, Long duration)
	{
		this(state, startTimeUTC, duration, null);
	}

	public Waitlist(String state, Long startTimeUTC, Long duration, String token)
	{
		// current time is stored in seconds
		this(state, null, startTimeUTC, System.currentTimeMillis() / 1000, duration, token, null, null, null);
	}

	public Waitlist(String state, Long startTime, Long startTimeUTC, Long currentTimeUTC, Long duration, String token, Boolean autoSnooze, Long deviceId, Integer portNo){
		this.state = state;
		this.startTime = startTime;
		this.startTimeUTC = startTimeUTC;
		this.currentTimeUTC = currentTimeUTC;
		this.duration = duration;
		this.token = token;
		this.deviceId = deviceId;
		this.portNo = portNo;
		this.autoSnooze = autoSnooze;
	}

	/**
	 * Delegates to set, so a null argument produces an instance with every field null.
	 */
	public Waitlist(Waitlist other)
	{
		set(other);
	}

	public Boolean getAutoSnooze()
	{
		return autoSnooze;
	}

	public Long getCurrentTimeUTC()
	{
		return currentTimeUTC;
	}

	public Long getDeviceId()
	{
		return deviceId;
	}

	public Long getDuration()
	{
		return duration;
	}

	public Integer getPortNo()
	{
		return portNo;
	}

	public Long getStartTime(){
		return startTime;
	}

	public Long getStartTimeUTC()
	{
		return startTimeUTC;
	}

	public String getState()
	{
		return state;
	}

	public String getToken()
	{
		return token;
	}

	/**
	 * Copies field references from other; passing this itself returns at once, and null clears all
	 * nine fields.
	 */
	public void set(Waitlist other)
	{
		if (other == this)
		{
			return;
		}

		if (other == null)
		{
			state = null;
			startTime = null;
			currentTimeUTC = null;
			startTimeUTC = null;
			duration = null;
			token = null;
			deviceId = null;
			portNo = null;
			autoSnooze = null;
			return;
		}

		state = other.state;
		startTime = other.startTime;
		startTimeUTC = other.startTimeUTC;
		currentTimeUTC = other.currentTimeUTC;
		duration = other.duration;
		token = other.token;
		deviceId = other.deviceId;
		portNo = other.portNo;
		autoSnooze = other.autoSnooze;
	}

	public void setAutoSnooze(Boolean autoSnooze)
	{
		this.autoSnooze = autoSnooze;
	}

	public void setDeviceId(Long deviceId)
	{
		this.deviceId = deviceId;
	}

	public void setPortNo(Integer portNo)
	{
		this.portNo = portNo;
	}

	public void setState(String state)
	{
		this.state = state;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	/**
	 * JSON text from JsonUtil, which is useful when logging a record.
	 */
	@Override
	public String toString()
	{
		return JsonUtil.toJson(this);
	}
}
