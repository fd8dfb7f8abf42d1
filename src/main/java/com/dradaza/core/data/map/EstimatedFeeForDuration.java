/*
 * Pairs a duration in seconds with an estimated price, and turns the duration into a localized
 * label. Whole hours, hours with minutes, and minutes alone each use a different format.
 */
package com.dradaza.core.data.map;

import android.content.Context;

import com.dradaza.core.CPCore;
import com.dradaza.core.R;
import com.dradaza.core.util.TimeUtil;

import java.util.concurrent.TimeUnit;

import org.parceler.Parcel;

@Parcel
public class EstimatedFeeForDuration
{
	//seconds
	public int duration;
	//estimated fee price
	public Float price;

	public static String formatDurationUnit(Context context, int durationInSeconds)
	{
		float duration;
		// For example, 7200 s gives 2.0, which is whole, so the label is the x_hours plural for 2.
		// 5400 s gives 1.5, so it goes to TimeUtil as 5,400,000 ms.
		if((duration = durationInSeconds / 3600f) >= 1)
		{
			if(duration == (int) duration)
			{
				int hours = (int) duration;
				return context.getResources().getQuantityString(R.plurals.x_hours, hours, hours);
			}
			else
			{
				return TimeUtil.getHourMinuteFormat(TimeUnit.SECONDS.toMillis(durationInSeconds)).toString();
			}
		}
		else
		{
			// Below one hour the minutes are truncated, so 90 s shows as 1 minute and 30 s as 0
			// minutes.
			int minutes = (int) TimeUnit.SECONDS.toMinutes(durationInSeconds);
			return context.getResources().getQuantityString(R.plurals.x_minutes, minutes, minutes);
		}
	}

	@Override
	public String toString()
	{
		// Formats duration with the Context held by CPCore.instance; price is not part of the
		// text.
		return String.valueOf(formatDurationUnit(CPCore.instance.getCONTEXT(), duration));
	}
}
