/*
 * Adds the waitlist state and the place in line to the shared session fields. Both start as new
 * empty objects, so their getters return non-null values. This holds unless the place in line is
 * replaced with null, which setPlaceInLine allows.
 */
package com.dradaza.network.data.session;

import com.dradaza.core.util.JsonUtil;
import com.dradaza.network.data.account.WaitlistPlaceInLine;
import com.dradaza.network.data.waitlist.Waitlist;
import com.google.gson.annotations.SerializedName;

public class WaitlistSessionInfo extends SessionInfo
{
	private Waitlist state = new Waitlist();
	@SerializedName("placeInLine")
	private WaitlistPlaceInLine placeInLine = new WaitlistPlaceInLine();

	public WaitlistSessionInfo()
	{
		super();
	}

	public WaitlistPlaceInLine getPlaceInLine()
	{
		return placeInLine;
	}

	public Waitlist getWaitlist()
	{
		return state;
	}

	public void setPlaceInLine(WaitlistPlaceInLine placeInLine)
	{
		this.placeInLine = placeInLine;
	}

	@Override
	public String toString()
	{
		return JsonUtil.toJson(this);
	}
}
