/*
 * Holds a home charger's settings as public fields, which HomeChargerSettings$$Parcelable and its
 * nested wrappers parcel field by field. It also exposes checks that decide which configuration
 * options apply.
 */
package com.dradaza.network.data.homecharger;

import androidx.annotation.StringRes;

import com.dradaza.core.data.homecharger.PowerSource;
import com.dradaza.core.data.homecharger.Utility;
import com.dradaza.core.data.map.MFHS;
import com.dradaza.network.R;
import com.dradaza.network.base.Versions;
import com.google.gson.annotations.Since;

import org.parceler.Parcel;

@Parcel
public class HomeChargerSettings {

	public LED led;
	public PowerSource powerSource;
	public Utility utility;
	public ManualRatePlan manualRatePlan;
	public int errorCode;
	public String serialNumber;
	public String stationNickname;
	public String streetAddress;
	public boolean flashlightReset;
	public boolean hasUtilityInfo;
	public ResetToFactoryDefaults resetToFactoryDefaults;
	public IndicatorLightEcoMode indicatorLightEcoMode;
	public ReconfigureWifi reconfigureWifi;
	/**
	 * When Gson is built with a version below Versions.MFHS_VERSION, it skips this field and
	 * leaves it null, so hasMFHS returns false.
	 */
	@Since(Versions.MFHS_VERSION)
	MFHS.Response mfhs;

	public MFHS.Response getMFHS() {
		return mfhs;
	}

	public boolean hasMFHS() {
		return mfhs != null;
	}

	/**
	 * Each constant carries a string resource for display and its boolean equivalent: ON maps to
	 * true and OFF to false.
	 */
	public enum IndicatorLightEcoMode {
		ON(R.string.on, true),
		OFF(R.string.off, false);

		public
		@StringRes
		final int stringRes;
		public final boolean booleanValue;

		IndicatorLightEcoMode(@StringRes int stringRes, boolean booleanValue) {
			this.stringRes = stringRes;
			this.booleanValue = booleanValue;
		}
	}

	@Parcel
	public static class LED {
		public Brightness brightness;
	}

	@Parcel
	public static class ResetToFactoryDefaults {
		public boolean isEnabled;
	}

	@Parcel
	public static class ReconfigureWifi {
		public boolean isEnabled;
	}

	/**
	 * Editing needs both a powerSource object and its isEnabled flag, while showing the config
	 * needs only the object to be present.
	 */
	public boolean shouldEnableEditingPowerSource() {
		return (powerSource != null) && powerSource.isEnabled;
	}

	public boolean shouldShowPowerSourceConfig() {
		return powerSource != null;
	}

	/**
	 * A missing reconfigureWifi object counts as supported, and only an object with isEnabled
	 * false turns the option off. The same rule holds for resetToFactoryDefaults below.
	 */
	public boolean supportsReconfigureWifi() {
		return (reconfigureWifi == null) || reconfigureWifi.isEnabled;
	}


	public boolean supportsResetToFactoryDefaults() {
		return (resetToFactoryDefaults == null) || resetToFactoryDefaults.isEnabled;
	}
}
