/*
 * Holds a start and an end time as two strings, read from JSON keys startTime and endTime by Gson
 * and made parcelable through Parceler. Equality and hashing depend on both strings, and
 * isEndsNextDay parses them to tell whether the window crosses midnight.
 */
package com.dradaza.network.data.homecharger;

import com.dradaza.core.util.ObjectsUtil;
import com.dradaza.core.util.TimeUtil;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class StartEndTime implements Cloneable
{
	@SerializedName("startTime")
	public String starts;

	@SerializedName("endTime")
	public String ends;

	@Override
	public StartEndTime clone() throws CloneNotSupportedException
	{
		try
		{
			// Object.clone copies both String references, and since Strings cannot change, the
			// copy is independent in practice.
			return (StartEndTime) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new AssertionError(); // Can't happen
		}
	}

	public static StartEndTime newMockInstance()
	{
		StartEndTime startEndTime = new StartEndTime();
		startEndTime.starts = "23:00";
		startEndTime.ends = "7:00";
		return startEndTime;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null || !(obj instanceof StartEndTime)) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		StartEndTime that = (StartEndTime)obj;
		// Two instances are equal when both starts and ends match under ObjectsUtil.equals.
		return ObjectsUtil.equals(this.starts, that.starts) && ObjectsUtil.equals(this.ends, that.ends);
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// A null field adds 0. With both fields null the result is 31 * (31 * 1 + 0) + 0 = 961.
		result = prime * result + (starts == null ? 0 : starts.hashCode());
		result = prime * result + (ends == null ? 0 : ends.hashCode());
		return result;
	}


	public boolean isEndsNextDay() {
		Date end = TimeUtil.iso8601ToDate(ends);
		Date start = TimeUtil.iso8601ToDate(starts);
		// Gives false when either string fails to parse to a Date. Otherwise it gives true only
		// when the end instant is strictly before the start.
		return start != null && end != null && end.before(start);
	}

}
