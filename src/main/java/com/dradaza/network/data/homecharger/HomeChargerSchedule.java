package com.dradaza.network.data.homecharger;

import com.dradaza.core.data.homecharger.Utility;
import com.google.gson.annotations.SerializedName;

import java.util.Random;

import org.parceler.Parcel;

@Parcel
public class HomeChargerSchedule
{
	@SerializedName("basedOnUtility")
	public Utility basedOnUtility;
	@SerializedName("hasUtilityInfo")
	public boolean hasUtilityInfo;
	@SerializedName("hasTouPricing")
	public boolean hasTouPricing;
	@SerializedName("scheduleEnabled")
	public boolean scheduleEnabled;
	@SerializedName("userSchedule")
	public ChargingSchedule userSchedule;
	@SerializedName("defaultSchedule")
	public ChargingSchedule defaultSchedule;
	public int errorCode;

	public HomeChargerSchedule()
	{
	}

	public static HomeChargerSchedule newMockInstance()
	{
		HomeChargerSchedule schedule = new HomeChargerSchedule();
		// userSchedule is null about half the time, so both cases show up.
		schedule.userSchedule = new Random().nextBoolean() ? null : ChargingSchedule.newMockInstance();
		schedule.defaultSchedule = ChargingSchedule.newMockInstance();
		return schedule;
	}

	/**
	 * Do we have a utility to base the default schedule on
	 *
	 * @return Boolean, false if no utility is set
	 */
	public boolean hasDefaultUtilityPlan()
	{
		return basedOnUtility != null;
	}

	/**
	 * Returns is the user is using the recommended schedule or not
	 *
	 * @return Boolean, true if the user is using the utility based schedule.
	 */
	public boolean isBasedOnUtility()
	{
		// True only when a utility is set, a user schedule exists and it equals the default.
		return (userSchedule != null) && hasDefaultUtilityPlan() && userSchedule.equals(defaultSchedule);
	}

	/**
	 * Returns true if the schedule is enabled, which means we should send userSchedule
	 * to the charger. userSchedule will be null if scheduleEnabled is false.
	 *
	 * @return boolean indicating if the schedule is enabled
	 */
	public boolean isEnabled()
	{
		return scheduleEnabled;
	}

	/**
	 * Modifies fields so that we'll disable or enable a schedule if one doesn't exist.
	 *
	 * @param enabled Whether to enable scheduling or not
	 */
	public void setEnabled(boolean enabled)
	{
		// in the event that we're turning scheduling off and there was a schedule
		// set, then clear it out
		if (isEnabled() && !enabled)
		{
			userSchedule = null;
		}
		// in the event that we're switching from off to on, but there was no schedule
		else if (!isEnabled() && enabled)
		{
			if (defaultSchedule != null)
			{
				// Takes a clone instead of sharing the defaultSchedule instance.
				userSchedule = defaultSchedule.clone();
			}
			else
			{
				userSchedule = new ChargingSchedule();
			}
		}
		// Only a change of state alters userSchedule; repeating the current value leaves it as it
		// was, even null.
		scheduleEnabled = enabled;
	}


	/**
	 * Reset user schedule to utility schedule
	 */
	public void setToUtilitySchedule()
	{
		// Does nothing without a utility or a default schedule; scheduleEnabled is never changed
		// here.
		if (hasDefaultUtilityPlan() && defaultSchedule != null)
		{
			userSchedule = defaultSchedule.clone();
		}
	}

}
