/*
 * Kinds of reply author, each carrying a fixed integer from 0 to 2 that getValue returns.
 */
package com.dradaza.core.data.stationdetail;

public enum TipReplyType {
	CHARGEPOINT(0),
	ADMINISTRATOR(1),
	DRIVER(2);

	/**
	 * Parceling stores the constant name, not this value.
	 */
	int mValue;
	TipReplyType(int value) { mValue = value; }
	public int getValue() { return mValue; }
}
