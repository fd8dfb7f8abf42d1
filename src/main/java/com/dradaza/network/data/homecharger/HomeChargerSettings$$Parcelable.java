/*
 * Converts a HomeChargerSettings object to and from an Android Parcel and wraps it as a
 * Parcelable. writeToParcel and the CREATOR each start a fresh IdentityCollection. They pass it to
 * the static write and read methods, which hand the same collection down to the nested wrappers
 * for reset, power source, utility, rate plan, LED, MFHS response and Wi-Fi objects. The
 * collection ties each object to an integer identity, so an instance met twice is written once and
 * restored as one shared instance. read must consume values in exactly the order write emits them.
 */
package com.dradaza.network.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.core.data.homecharger.PowerSource$$Parcelable;
import com.dradaza.core.data.homecharger.Utility$$Parcelable;
import com.dradaza.core.data.map.MFHS$Response$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HomeChargerSettings$$Parcelable implements Parcelable, ParcelWrapper<HomeChargerSettings> {

	/**
	 * The wrapped settings, serialized by writeToParcel and handed back unchanged by getParcel.
	 */
	private HomeChargerSettings settings$$0;

	public static final Parcelable.Creator<HomeChargerSettings$$Parcelable> CREATOR = new Parcelable.Creator<HomeChargerSettings$$Parcelable>() {
		@Override
		public HomeChargerSettings$$Parcelable createFromParcel(Parcel parcel) {
			return new HomeChargerSettings$$Parcelable(HomeChargerSettings$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public HomeChargerSettings$$Parcelable[] newArray(int size) {
			return new HomeChargerSettings$$Parcelable[size];
		}
	};

	public HomeChargerSettings$$Parcelable(HomeChargerSettings settings$$2) {
		this.settings$$0 = settings$$2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		HomeChargerSettings$$Parcelable.write(settings$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(HomeChargerSettings settings, Parcel parcel, int flags, IdentityCollection identityMap) {
		// getKey returns -1 for an object not yet written in this pass. Any other value means the
		// object was already written, so only its identity goes out, no fields follow, and the
		// reader resolves it to the instance it already built.
		int identity = identityMap.getKey(settings);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(settings));
			// Booleans travel as the ints 1 or 0, and read maps only 1 back to true.
			parcel.writeInt(settings.hasUtilityInfo ? 1 : 0);
			HomeChargerSettings$ResetToFactoryDefaults$$Parcelable.write(settings.resetToFactoryDefaults, parcel, flags, identityMap);
			parcel.writeString(settings.serialNumber);
			parcel.writeInt(settings.flashlightReset ? 1 : 0);
			PowerSource$$Parcelable.write(settings.powerSource, parcel, flags, identityMap);
			parcel.writeInt(settings.errorCode);
			Utility$$Parcelable.write(settings.utility, parcel, flags, identityMap);
			ManualRatePlan$$Parcelable.write(settings.manualRatePlan, parcel, flags, identityMap);
			HomeChargerSettings$LED$$Parcelable.write(settings.led, parcel, flags, identityMap);
			parcel.writeString(settings.stationNickname);
			parcel.writeString(settings.streetAddress);
			// The enum is stored by its constant name, or as a null string when it is missing, so
			// read depends on the names staying the same.
			HomeChargerSettings.IndicatorLightEcoMode indicatorLightEcoMode = settings.indicatorLightEcoMode;
			parcel.writeString(indicatorLightEcoMode == null ? null : indicatorLightEcoMode.name());
			MFHS$Response$$Parcelable.write(settings.mfhs, parcel, flags, identityMap);
			HomeChargerSettings$ReconfigureWifi$$Parcelable.write(settings.reconfigureWifi, parcel, flags, identityMap);
		}
	}

	public static HomeChargerSettings read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (HomeChargerSettings) identityMap.get(identity);
		} else {
			HomeChargerSettings settings;
			// The empty object is registered under a reserved key before any nested wrapper reads,
			// so a reference back to it inside those fields resolves to this same instance instead
			// of building another.
			int key = identityMap.reserve();
			settings = new HomeChargerSettings();
			identityMap.put(key, settings);
			settings.hasUtilityInfo = parcel.readInt() == 1;
			settings.resetToFactoryDefaults = HomeChargerSettings$ResetToFactoryDefaults$$Parcelable.read(parcel, identityMap);
			settings.serialNumber = parcel.readString();
			settings.flashlightReset = parcel.readInt() == 1;
			settings.powerSource = PowerSource$$Parcelable.read(parcel, identityMap);
			settings.errorCode = parcel.readInt();
			settings.utility = Utility$$Parcelable.read(parcel, identityMap);
			settings.manualRatePlan = ManualRatePlan$$Parcelable.read(parcel, identityMap);
			settings.led = HomeChargerSettings$LED$$Parcelable.read(parcel, identityMap);
			settings.stationNickname = parcel.readString();
			settings.streetAddress = parcel.readString();
			String indicatorLightEcoModeStr = parcel.readString();
			// Enum.valueOf throws IllegalArgumentException when the stored name matches neither ON
			// nor OFF.
			settings.indicatorLightEcoMode = indicatorLightEcoModeStr == null ? null : Enum.valueOf(HomeChargerSettings.IndicatorLightEcoMode.class, indicatorLightEcoModeStr);
			settings.mfhs = MFHS$Response$$Parcelable.read(parcel, identityMap);
			settings.reconfigureWifi = HomeChargerSettings$ReconfigureWifi$$Parcelable.read(parcel, identityMap);
			// Also stores the instance under the identity read from the parcel, so a later
			// occurrence of that identity in this pass returns it.
			identityMap.put(identity, settings);
			return settings;
		}
	}

	@Override
	public HomeChargerSettings getParcel() {
		return settings$$0;
	}
}
