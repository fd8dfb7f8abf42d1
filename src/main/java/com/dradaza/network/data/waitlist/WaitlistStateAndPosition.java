/*
 * Pairs a waitlist State with a WaitlistPlaceInLine in one mutable holder; both fields stay null
 * until set, and the getters return them as stored.
 */
package com.dradaza.network.data.waitlist;

import com.dradaza.core.data.waitlist.State;
import com.dradaza.network.data.account.WaitlistPlaceInLine;

public class WaitlistStateAndPosition
{
	private WaitlistPlaceInLine placeinLine;
	private State state;

	public WaitlistPlaceInLine getPlaceinLine()
	{
		return placeinLine;
	}

	public State getState()
	{
		return state;
	}

	public void setPlaceinLine(WaitlistPlaceInLine placeinLine)
	{
		this.placeinLine = placeinLine;
	}

	public void setState(State state)
	{
		this.state = state;
	}
}
