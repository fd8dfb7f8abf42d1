/*
 * Stores opening slots for each weekday in separate lists, and maps a java.time.DayOfWeek to the
 * matching list.
 */
package com.dradaza.core.data.map;

import java.time.DayOfWeek;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class HoursOfOperation
{
	public ArrayList<SlotOpenClose> thu;

	public ArrayList<SlotOpenClose> tue;

	public ArrayList<SlotOpenClose> wed;

	public ArrayList<SlotOpenClose> sat;

	public ArrayList<SlotOpenClose> fri;

	public ArrayList<SlotOpenClose> mon;

	public ArrayList<SlotOpenClose> sun;

	public List<SlotOpenClose> getHoursOfOperation(DayOfWeek dayOfWeek)
	{
		// A null dayOfWeek makes the switch throw NullPointerException. The list returned is the
		// field itself, so it is null when that day is unset, and changes to it change this
		// object.
		switch (dayOfWeek)
		{
		case MONDAY:
			return mon;
		case TUESDAY:
			return tue;
		case WEDNESDAY:
			return wed;
		case THURSDAY:
			return thu;
		case FRIDAY:
			return fri;
		case SATURDAY:
			return sat;
		case SUNDAY:
			return sun;
		default:
			// Every DayOfWeek constant has a case above, so this branch is reached by none of
			// them.
			throw new IllegalArgumentException("dayOfWeek must be a value between 1-7");
		}
	}
}
