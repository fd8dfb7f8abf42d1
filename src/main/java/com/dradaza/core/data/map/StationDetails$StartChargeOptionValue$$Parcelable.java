/*
 * Writes and reads a StationDetails.StartChargeOptionValue to and from an Android Parcel for the
 * Parceler library. The value is a flat record of strings, an int port and a nullable Long.
 * StationDetails$StartChargeOption$$Parcelable calls the static write and read for each element of
 * an option's values array, sharing its IdentityCollection. The read sequence must stay identical
 * to the write sequence: adaptorGroupId, port, imageURL, plugType, name, then value.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StationDetails$StartChargeOptionValue$$Parcelable
		implements Parcelable, ParcelWrapper<StationDetails.StartChargeOptionValue> {

	private StationDetails.StartChargeOptionValue startChargeOptionValue$$0;

	public StationDetails$StartChargeOptionValue$$Parcelable(StationDetails.StartChargeOptionValue startChargeOptionValue$$2) {
		startChargeOptionValue$$0 = startChargeOptionValue$$2;
	}


	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(startChargeOptionValue$$0, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(StationDetails.StartChargeOptionValue startChargeOptionValue$$1, Parcel parcel$$1, int parcelableFlags$$0, IdentityCollection identityMap$$0) {
		// getKey returns -1 for a value not yet written in this pass; otherwise only its key is
		// emitted.
		int identity$$0 = identityMap$$0.getKey(startChargeOptionValue$$1);
		if (identity$$0 != -1) {
			parcel$$1.writeInt(identity$$0);
		} else {
			parcel$$1.writeInt(identityMap$$0.put(startChargeOptionValue$$1));
			parcel$$1.writeString(startChargeOptionValue$$1.adaptorGroupId);
			// port is a primitive int and is written directly, with no null marker.
			parcel$$1.writeInt(startChargeOptionValue$$1.port);
			parcel$$1.writeString(startChargeOptionValue$$1.imageURL);
			parcel$$1.writeString(startChargeOptionValue$$1.plugType);
			parcel$$1.writeString(startChargeOptionValue$$1.name);
			// value is a boxed Long, so a -1 marker stands for null and a 1 comes before a real
			// number. For example, a value of 42 writes 1 and then 42.
			if (startChargeOptionValue$$1.value == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(1);
				parcel$$1.writeLong(startChargeOptionValue$$1.value);
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public StationDetails.StartChargeOptionValue getParcel() {
		return startChargeOptionValue$$0;
	}

	public static final Creator<StationDetails$StartChargeOptionValue$$Parcelable> CREATOR = new Creator<StationDetails$StartChargeOptionValue$$Parcelable>() {
		@Override
		public StationDetails$StartChargeOptionValue$$Parcelable[] newArray(int size) {
			return new StationDetails$StartChargeOptionValue$$Parcelable[size];
		}

		@Override
		public StationDetails$StartChargeOptionValue$$Parcelable createFromParcel(Parcel parcel$$1) {
			return new StationDetails$StartChargeOptionValue$$Parcelable(read(parcel$$1, new IdentityCollection()));
		}
	};

	public static StationDetails.StartChargeOptionValue read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
		int identity$$1 = parcel$$2.readInt();
		// A known key returns the instance already rebuilt, and a key still reserved means a cycle
		// that stops the read.
		if (identityMap$$1.containsKey(identity$$1)) {
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (StationDetails.StartChargeOptionValue) identityMap$$1.get(identity$$1);
		}
		StationDetails.StartChargeOptionValue startChargeOptionValue$$3;
		int reservation$$0 = identityMap$$1.reserve();
		// The empty value is registered before any field is read, keeping the identity map
		// consistent for back references.
		startChargeOptionValue$$3 = new StationDetails.StartChargeOptionValue();
		identityMap$$1.put(reservation$$0, startChargeOptionValue$$3);
		startChargeOptionValue$$3.adaptorGroupId = parcel$$2.readString();
		startChargeOptionValue$$3.port = parcel$$2.readInt();
		startChargeOptionValue$$3.imageURL = parcel$$2.readString();
		startChargeOptionValue$$3.plugType = parcel$$2.readString();
		startChargeOptionValue$$3.name = parcel$$2.readString();
		// The marker is read first, and the long only when the marker is not negative, which keeps
		// the parcel position aligned with write.
		startChargeOptionValue$$3.value = parcel$$2.readInt() < 0
										  ? null
										  : parcel$$2.readLong();
		// Stored under the parcel's key so that later back references return this value.
		identityMap$$1.put(identity$$1, startChargeOptionValue$$3);
		return startChargeOptionValue$$3;
	}
}
