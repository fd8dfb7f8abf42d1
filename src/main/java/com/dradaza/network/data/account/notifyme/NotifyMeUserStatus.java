/*
 * Holds a user's notify-me status and an optional count of drivers who opted in at the same
 * location; either may be null.
 */
package com.dradaza.network.data.account.notifyme;

import com.dradaza.core.data.map.NotifyMeStatus;

import org.parceler.Parcel;

@Parcel
public class NotifyMeUserStatus
{
	public NotifyMeStatus status;

	public Integer driversCountWhoOptedInSameLocation;
}
