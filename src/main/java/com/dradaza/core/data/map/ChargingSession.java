package com.dradaza.core.data.map;

import android.text.TextUtils;

import com.dradaza.core.CPCore;
import com.dradaza.core.IDable;
import com.dradaza.core.R;
import com.dradaza.core.data.charging.ChargingDataPoint;
import com.dradaza.core.data.charging.ChargingStatus;
import com.dradaza.core.data.charging.Vehicle;
import com.dradaza.core.data.homecharger.Utility;
import com.dradaza.core.util.ObjectsUtil;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ChargingSession implements IDable
{
	public long sessionId;
	public long sessionTime;  // Total charging time on a session
	public double energyKwh;
	public String energyKwhDisplay;
	public double milesAdded;
	public double milesAddedPerHour;
	public long startTime; // in ms
	public long stopTime; // in ms
	public int randomizedDelay; // in seconds
	public Float minutesToCompleteCharging;
	public Long endTime; // in ms
	public int outletNumber;
	public PaymentType paymentType;
	public Purpose purpose = Purpose.BUSINESS;
	@SerializedName("is_purpose_finalized") public boolean isPurposeFinalized;
	@SerializedName("payment_completed") public boolean isPaymentCompleted;
	/**
	 * -1 means no manual price. hasManualPricing counts any value of zero or more as set, so a
	 * manual price of 0 still counts as manual pricing.
	 */
	@SerializedName("manual_energy_price_per_kwh") public double manualEnergyPricePerKwh = -1;
	@SerializedName("stop_charge_supported") public boolean stopChargeSupported = true;
	/**
	 * When Gson is built with a version below 5.1309, this field is skipped on both read and write
	 * and stays null.
	 */
	@Since(5.1309)
	public MFHS.Response mfhs;
	/**
	 * Defaults to DONE so a session that has no status from the server reads as not active.
	 */
	public ChargingStatus currentCharging = ChargingStatus.DONE;
	public String city;
	public boolean isHomeCharger;
	public boolean isMonthlySummary;
	public String parkingLabel;
	public String deviceId;
	public String country;
	public String address1;
	public String stateName;
	public String powerKwDisplay;
	public String currencyIsoCode;
	public boolean has_charging_receipt;
	public String totalAmount;
	public String companyName;
	public long billingTime; // in ms
	public int monthIndex;
	public int vehicleId;
	public Vehicle vehicleInfo;
	public Float soc;
	public Float estimatedMilesRange;
	public double lon;
	public double lat;
	public String error_message;
	public int error_code;
	public long lastUpdateDataTimestamp; // in ms
	public List<ChargingDataPoint> updateData;
	public int updatePeriod;
	@SerializedName("enable_stop_charging") public boolean enableStopCharging;
	// An indicator to find out whether to display utility information or not.
	public boolean hasUtilityInfo;
	public Utility utility;
	public double powerKw;

	@Override
	public long getId()
	{
		return sessionId;
	}

	public double getManualPricing()
	{
		return manualEnergyPricePerKwh;
	}

	/**
	 * Calculates the delay end time for a random delay by getting the start charge time
	 * and adding the randomized delay time.
	 *
	 * @return Date object indicating when the delay period will end.
	 */
	public Date getRandomDelayEndDate() {
		// startTime is in milliseconds and randomizedDelay is in seconds. For example, a startTime
		// of 1,000,000 ms plus a 90 s delay gives 1,090,000 ms. Adding seconds is not affected by
		// the time zone of the default Calendar.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(startTime);
		cal.add(Calendar.SECOND, randomizedDelay);
		return cal.getTime();
	}

	/**
	 * Get a user-displayable text description of the location this charging session occurred at.
	 *
	 * @param excludeStreet Whether the street address is left out of the location description.
	 *
	 * @return A user-displayable text description of the location this charging session occurred at.
	 */
	public String getShortAddressDisplayText(boolean excludeStreet)
	{
		// The short form gives the home legend, or "city, state". It falls back to the country
		// when stateName is null or empty.
		if (excludeStreet)
		{
			if (isHomeCharger)
			{
				return CPCore.instance.getCONTEXT().getString(R.string.home_legend);
			}
			else
			{
				return ObjectsUtil.concat(", ", city, TextUtils.isEmpty(stateName) ? country : stateName);
			}
		}
		else
		{
			// The floor label stays null unless a parking label is present.
			String displayFloorLabel = null;
			if (this.parkingLabel != null)
			{
				displayFloorLabel = CPCore.instance.getCONTEXT().getString(R.string.floor_x, this.parkingLabel);
			}

			return ObjectsUtil.concat(", ", isHomeCharger ? CPCore.instance.getCONTEXT().getString(R.string.home_charger) : address1, displayFloorLabel, city);
		}
	}

	/**
	 * getName returns the same text as the serialized name. Keep the two in step if a constant is
	 * added or renamed.
	 */
	public enum Purpose
	{
		@SerializedName("BUSINESS") BUSINESS
			{
				@Override
				public String getName()
				{
					return "BUSINESS";
				}
			},
		@SerializedName("PERSONAL") PERSONAL
			{
				@Override
				public String getName()
				{
					return "PERSONAL";
				}
			};

		public abstract String getName();
	}

	public boolean hasVehicle()
	{
		// A vehicleId of 0 counts as no vehicle id.
		return vehicleId != 0 || vehicleInfo != null;
	}

	/**
	 * Check if this session has manual prices set.
	 */
	public boolean hasManualPricing()
	{
		return manualEnergyPricePerKwh >= 0;
	}

	/**
	 * Is this charging session still running?
	 * @return true if the charging status is set and not DONE, otherwise false
	 */
	public boolean isActive()
	{
		return (currentCharging != null && currentCharging != ChargingStatus.DONE);
	}

	/**
	 * Has a session begun delivering power?
	 */
	public boolean isCharging()
	{
		return currentCharging != null && currentCharging == ChargingStatus.CHARGING;
	}

	/**
	 * JSON carries the lower-case names. The Parcel wrapper stores name() instead, so renaming a
	 * constant affects both formats.
	 */
	public enum PaymentType
	{
		@SerializedName("paid") PAID,
		@SerializedName("free") FREE,
		@SerializedName("none") NONE
	}

	public boolean isFree()
	{
		return paymentType == PaymentType.FREE;
	}

	public boolean isStopChargeSupported()
	{
		return stopChargeSupported;
	}

	/**
	 * Can the price of a charging session be estimated?  This is only true for paid home charger sessions.
	 *
	 * @return True if the price of a charging session can be estimated.
	 */
	public boolean isCostEstimated()
	{
		return (isHomeCharger && paymentType == PaymentType.PAID);
	}
}
