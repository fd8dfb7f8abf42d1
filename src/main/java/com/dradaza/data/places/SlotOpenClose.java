/*
 * Holds an opening time and a closing time as two strings.
 */
package com.dradaza.data.places;

public class SlotOpenClose {

	public String openTime;
	public String closeTime;

}
