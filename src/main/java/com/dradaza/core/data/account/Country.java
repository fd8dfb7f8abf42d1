/*
 * Country record with id, names, code, map zoom bounds and nullable signup flags, marked for
 * Parcel transfer and identified through IDable.getId. Equality uses only id, originalName and
 * code, and hashCode combines the same three. Name, flags and bounds therefore affect neither.
 */
package com.dradaza.core.data.account;

import android.text.TextUtils;

import com.dradaza.core.IDable;
import com.dradaza.core.util.TextFormatUtil;

import org.parceler.Parcel;

@Parcel
public class Country implements IDable {
	public long id;
	public String originalName;
	public String name;
	public String code;
	public ZoomBounds zoomBounds;
	public long trialDeviceId;
	public Boolean signupPaymentOptional;
	public Boolean signupPromptsTTC;
	public Boolean signupPromptsRFID;
	public Boolean requiresFullBillingAddress;

	@Parcel
	public static class ZoomBounds {
		public double sw_lon;
		public double sw_lat;
		public double ne_lon;
		public double ne_lat;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		if (this == o) {
			return true;
		}

		if (o instanceof Country) {
			Country other = (Country) o;
			return id == other.id &&
							TextUtils.equals(originalName, other.originalName) &&
							TextUtils.equals(code, other.code);
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into an int by XORing its high and low halves, then mixes in the two
		// strings with the multiplier 31; a null string adds 0.
		int result = (int) (id ^ (id >>> 32));
		result = 31 * result + (originalName != null ? originalName.hashCode() : 0);
		result = 31 * result + (code != null ? code.hashCode() : 0);
		return result;
	}

	/**
	 * Returns the country's flag emoji followed by its name, or just the name
	 * when no flag is available for the country code.
	 */
	public String getDropDownText() {
		String countryFlag = TextFormatUtil.getCountryFlagEmoji(code);
		// When getCountryFlagEmoji yields null or empty text, TextUtils.isEmpty routes it to the
		// bare-name branch.
		if (!TextUtils.isEmpty(countryFlag)) {
			return countryFlag + " " + name;
		}
		else {
			return name;
		}
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public String toString() {
		return name;
	}
}
