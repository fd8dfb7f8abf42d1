/*
 * Holds a parking fee made of several optional fee shapes, read from JSON through Gson names and
 * carried through Parcels. Its flags are derived from which shapes are present and non-free.
 * isFree and hasVaryingFee combine the per-shape checks, and only fixedFee is treated differently
 * in the two.
 */
package com.dradaza.core.data.map;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ParkingFee {
	@SerializedName("fixedFee")
	public Fee fixedFee;

	@SerializedName("durationBasedFee")
	public DurationsBasedFee durationBasedFee;

	@SerializedName("durationBasedTouFee")
	public DurationsBasedTouFee durationBasedTouFee;

	@SerializedName("chargingBasedFee")
	public ChargingBasedFee chargingBasedFee;

	@SerializedName("chargingBasedTouFee")
	public ChargingBasedTouFee chargingBasedTouFee;

	@SerializedName("touFeeList")
	public List<TouFee> touFeeList;

	/**
	 * True only when a ChargingBasedFee is present and charges in at least one state. One whose
	 * fees are all free counts as absent.
	 */
	public boolean hasChargingBased() {
		if (chargingBasedFee != null && !chargingBasedFee.isFree()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Presence is judged by gracePeriod alone. The TouFee list is not checked, so a non-null
	 * gracePeriod with an empty list still returns true.
	 */
	public boolean hasChargingBasedTouFee() {
		if (chargingBasedTouFee != null && chargingBasedTouFee.gracePeriod != null) {
			return true;
		} else {
			return false;
		}
	}

	public boolean hasDurationBased() {
		if (durationBasedFee != null && !durationBasedFee.isFree()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only duration decides this flag. A null duration returns false even if touFeeList holds
	 * entries.
	 */
	public boolean hasDurationBasedTouFee() {
		if (durationBasedTouFee != null && durationBasedTouFee.duration != null) {
			return true;
		} else {
			return false;
		}
	}

	public boolean hasTou() {
		return !TouFee.isFree(touFeeList);
	}

	/**
	 * Any fixedFee, even a free one, rules out a varying fee. For example, a null fixedFee with a
	 * non-free durationBasedFee gives true.
	 */
	public boolean hasVaryingFee() {
		return (fixedFee == null) && (hasTou() || hasChargingBased() || hasDurationBased() || hasDurationBasedTouFee() ||
				hasChargingBasedTouFee());
	}

	/**
	 * The fee is free when no varying shape applies and fixedFee is absent or free. For example, a
	 * free fixedFee alone returns true, while a non-null gracePeriod in chargingBasedTouFee alone
	 * returns false.
	 */
	public boolean isFree() {
		if (hasTou() ||
				hasChargingBased() ||
				hasDurationBased() ||
				hasDurationBasedTouFee() ||
				hasChargingBasedTouFee() ||
				(fixedFee != null && !fixedFee.isFree())) {
			return false;
		} else {
			return true;
		}
	}

	@Parcel
	public static class ChargingBasedFee {
		@SerializedName("whileNotCharging")
		public Fee whileNotCharging;

		@SerializedName("gracePeriod")
		public Long gracePeriod;

		@SerializedName("whileCharging")
		public Fee whileCharging;

		/**
		 * A missing Fee counts as free, so a ChargingBasedFee with both fees null is free.
		 */
		public boolean isFree() {
			return (whileCharging == null || whileCharging.isFree()) && (whileNotCharging == null || whileNotCharging.isFree());
		}
	}

	@Parcel
	public static class DurationsBasedFee {
		@SerializedName("initialFee")
		public Fee initialFee;

		@SerializedName("nextFee")
		public Fee nextFee;

		public boolean isFree() {
			return (initialFee == null || initialFee.isFree()) && (nextFee == null || nextFee.isFree());
		}
	}

	@Parcel
	public static class DurationsBasedTouFee {
		@SerializedName("touFeeList")
		public List<TouFee> touFeeList;

		@SerializedName("duration")
		public Long duration;
	}

	@Parcel
	public static class ChargingBasedTouFee {
		@SerializedName("gracePeriod")
		public Long gracePeriod;

		@SerializedName("touFeeList")
		public List<TouFee> touFeeList;
	}

}
