/*
 * Immutable pair of an ack id and an action string; the two constants give the action values
 * defined here.
 */
package com.dradaza.network.account.stationdetail;

public class AckRequestParams
{
	public static final String START_SESSION = "start_session";
	public static final String STOP_SESSION = "stop_session";

	public final long ackId;
	public final String action;

	/**
	 * Constructor
	 */
	public AckRequestParams(long ackId, String action)
	{
		this.ackId = ackId;
		this.action = action;
	}
}
