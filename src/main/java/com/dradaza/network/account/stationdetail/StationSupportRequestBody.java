/*
 * Request body for a station support report: a fixed type of "station_support" plus a nested
 * params object. Every setter and getter reads or writes that one params instance. The params also
 * carry fixed platform, url and OS version values.
 */
package com.dradaza.network.account.stationdetail;

import android.os.Build;

public class StationSupportRequestBody
{
	final String type;
	final StationSupportParams params;

	/**
	 * Constructor
	 */
	public StationSupportRequestBody()
	{
		this.params = new StationSupportParams();
		this.type = "station_support";
	}

	public void setEvseId(long evse_id)
	{
		params.evse_id = evse_id;
	}

	public void setIssue(String issue)
	{
		params.issue = issue;
	}

	public void setApp_version(String app_version)
	{
		params.app_version = app_version;
	}

	public void setComment(String comment)
	{
		params.comment = comment;
	}

	public void setEmail(String email)
	{
		params.email = email;
	}

	public void setPhone(String phone)
	{
		params.phone = phone;
	}

	public void setLocation(double latitude, double longitude)
	{
		// Joins the two numbers with a slash using default double formatting, e.g. 37.5 and
		// -122.25 give "37.5/-122.25".
		params.location = latitude + "/" + longitude;
	}

	public long getEvse_id()
	{
		// Returns 0 until setEvseId is called.
		return params.evse_id;
	}

	public String getIssue()
	{
		return params.issue;
	}

	public String getApp_version()
	{
		return params.app_version;
	}

	public String getComment()
	{
		return params.comment;
	}

	public String getEmail()
	{
		return params.email;
	}

	public String getPhone()
	{
		return params.phone;
	}

	public String getLocation()
	{
		return params.location;
	}

	public static class StationSupportParams
	{
		long evse_id;
		String issue;
		final String platform = "Android";
		final String url = "mobile app";
		/**
		 * Stays "1.0" unless setApp_version replaces it.
		 */
		String app_version = "1.0";
		/**
		 * Read from the running device once, when the params object is created.
		 */
		final String os_version = Build.VERSION.RELEASE;
		String comment;
		String email;
		String phone;
		String location;

		/**
		 * Constructor
		 */
		public StationSupportParams()
		{
		}
	}
}
