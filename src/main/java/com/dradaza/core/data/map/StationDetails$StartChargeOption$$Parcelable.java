/*
 * Writes and reads a StationDetails.StartChargeOption (a display name, a key and an array of
 * option values) to and from an Android Parcel using the Parceler library's identity scheme.
 * StationDetails$$Parcelable calls it for each element of startChargeOptions. It in turn calls
 * StationDetails$StartChargeOptionValue$$Parcelable for each value, passing the same
 * IdentityCollection. read follows write field for field: displayName, then values, then key.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StationDetails$StartChargeOption$$Parcelable
		implements Parcelable, ParcelWrapper<StationDetails.StartChargeOption> {

	private StationDetails.StartChargeOption startChargeOption$$0;

	public StationDetails$StartChargeOption$$Parcelable(StationDetails.StartChargeOption startChargeOption$$2) {
		startChargeOption$$0 = startChargeOption$$2;
	}


	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(startChargeOption$$0, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(StationDetails.StartChargeOption startChargeOption$$1, Parcel parcel$$1, int parcelableFlags$$0, IdentityCollection identityMap$$0) {
		// getKey gives -1 when the option has not been written yet in this pass; any other result
		// is written alone as a back reference.
		int identity$$0 = identityMap$$0.getKey(startChargeOption$$1);
		if (identity$$0 != -1) {
			parcel$$1.writeInt(identity$$0);
		} else {
			parcel$$1.writeInt(identityMap$$0.put(startChargeOption$$1));
			parcel$$1.writeString(startChargeOption$$1.displayName);
			// -1 marks a null array; otherwise the length comes before the values, so an empty
			// array writes 0 and comes back empty, not null.
			if (startChargeOption$$1.values == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(startChargeOption$$1.values.length);
				// Each value is written with the shared identity map, so a value object that
				// appears twice is written in full only the first time.
				for (StationDetails.StartChargeOptionValue startChargeOptionValue$$0 : startChargeOption$$1.values) {
					StationDetails$StartChargeOptionValue$$Parcelable.write(startChargeOptionValue$$0, parcel$$1, parcelableFlags$$0, identityMap$$0);
				}
			}
			parcel$$1.writeString(startChargeOption$$1.key);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public StationDetails.StartChargeOption getParcel() {
		return startChargeOption$$0;
	}

	public static final Creator<StationDetails$StartChargeOption$$Parcelable> CREATOR = new Creator<StationDetails$StartChargeOption$$Parcelable>() {
		@Override
		public StationDetails$StartChargeOption$$Parcelable[] newArray(int size) {
			return new StationDetails$StartChargeOption$$Parcelable[size];
		}

		@Override
		public StationDetails$StartChargeOption$$Parcelable createFromParcel(Parcel parcel$$1) {
			return new StationDetails$StartChargeOption$$Parcelable(read(parcel$$1, new IdentityCollection()));
		}
	};

	public static StationDetails.StartChargeOption read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
		int identity$$1 = parcel$$2.readInt();
		// A known key is a back reference and returns the option already built; a key still
		// reserved means a cycle and stops the read.
		if (identityMap$$1.containsKey(identity$$1)) {
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (StationDetails.StartChargeOption) identityMap$$1.get(identity$$1);
		}
		StationDetails.StartChargeOption startChargeOption$$3;
		int reservation$$0 = identityMap$$1.reserve();
		startChargeOption$$3 = new StationDetails.StartChargeOption();
		// The empty option is registered before its values are read, so a value graph that points
		// back to it gets this instance.
		identityMap$$1.put(reservation$$0, startChargeOption$$3);
		startChargeOption$$3.displayName = parcel$$2.readString();
		int count$$0 = parcel$$2.readInt();
		if (count$$0 < 0) {
			startChargeOption$$3.values = null;
		} else {
			// The array is sized from the count before key is read. For example, a count of 3
			// reads three values into slots 0 to 2.
			StationDetails.StartChargeOptionValue[] values$$0 = new StationDetails.StartChargeOptionValue[count$$0];
			for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
				values$$0[i$$0] = StationDetails$StartChargeOptionValue$$Parcelable.read(parcel$$2, identityMap$$1);
			}
			startChargeOption$$3.values = values$$0;
		}
		startChargeOption$$3.key = parcel$$2.readString();
		// Stored under the parcel's key so that later back references return this option.
		identityMap$$1.put(identity$$1, startChargeOption$$3);
		return startChargeOption$$3;
	}
}
