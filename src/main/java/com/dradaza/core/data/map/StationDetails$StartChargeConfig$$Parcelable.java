/*
 * Writes and reads the three fields of a StationDetails.StartChargeConfig to and from an Android
 * Parcel, under the Parceler library's ParcelWrapper contract. StationDetails$$Parcelable calls
 * the static write and read for each element of its startChargeConfig list. It passes its own
 * IdentityCollection, so a config object shared elsewhere in the graph is written once and rebuilt
 * as one instance. read must consume type, qrCodeNetworkName and qrCodeLogoUrl in the same order
 * that write produced them.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StationDetails$StartChargeConfig$$Parcelable
		implements Parcelable, ParcelWrapper<StationDetails.StartChargeConfig> {

	private StationDetails.StartChargeConfig startChargeConfig$$0;

	public StationDetails$StartChargeConfig$$Parcelable(StationDetails.StartChargeConfig startChargeConfig$$2) {
		startChargeConfig$$0 = startChargeConfig$$2;
	}


	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		// A standalone write starts its own identity tracking, independent of any StationDetails
		// being written.
		write(startChargeConfig$$0, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(StationDetails.StartChargeConfig startChargeConfig$$1, Parcel parcel$$1, int parcelableFlags$$0, IdentityCollection identityMap$$0) {
		int identity$$0 = identityMap$$0.getKey(startChargeConfig$$1);
		if (identity$$0 != -1) {
			// A config already written in this pass is emitted as its key alone.
			parcel$$1.writeInt(identity$$0);
		} else {
			parcel$$1.writeInt(identityMap$$0.put(startChargeConfig$$1));
			// The start-charge type travels by constant name, with null kept as null. read maps it
			// back with Enum.valueOf, which throws for a name that has no matching constant.
			parcel$$1.writeString(startChargeConfig$$1.type == null ? null : startChargeConfig$$1.type.name());
			parcel$$1.writeString(startChargeConfig$$1.qrCodeNetworkName);
			parcel$$1.writeString(startChargeConfig$$1.qrCodeLogoUrl);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public StationDetails.StartChargeConfig getParcel() {
		return startChargeConfig$$0;
	}

	public static final Creator<StationDetails$StartChargeConfig$$Parcelable> CREATOR = new Creator<StationDetails$StartChargeConfig$$Parcelable>() {
		@Override
		public StationDetails$StartChargeConfig$$Parcelable[] newArray(int size) {
			return new StationDetails$StartChargeConfig$$Parcelable[size];
		}

		@Override
		public StationDetails$StartChargeConfig$$Parcelable createFromParcel(Parcel parcel$$1) {
			return new StationDetails$StartChargeConfig$$Parcelable(read(parcel$$1, new IdentityCollection()));
		}
	};

	public static StationDetails.StartChargeConfig read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
		int identity$$1 = parcel$$2.readInt();
		// A known key is a back reference and returns the instance already built; a key still
		// reserved means a cycle, and reading stops.
		if (identityMap$$1.containsKey(identity$$1)) {
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (StationDetails.StartChargeConfig) identityMap$$1.get(identity$$1);
		}
		StationDetails.StartChargeConfig startChargeConfig$$3;
		// Registering the empty object before reading its fields lets back references met during
		// the read resolve to it.
		int reservation$$0 = identityMap$$1.reserve();
		startChargeConfig$$3 = new StationDetails.StartChargeConfig();
		identityMap$$1.put(reservation$$0, startChargeConfig$$3);
		String string$$1 = parcel$$2.readString();
		startChargeConfig$$3.type = string$$1 == null ? null : (StationDetails.StartChargeType) Enum.valueOf(StationDetails.StartChargeType.class, string$$1);
		startChargeConfig$$3.qrCodeNetworkName = parcel$$2.readString();
		startChargeConfig$$3.qrCodeLogoUrl = parcel$$2.readString();
		// Stored under the parcel's key so that later back references return this instance.
		identityMap$$1.put(identity$$1, startChargeConfig$$3);
		return startChargeConfig$$3;
	}
}
