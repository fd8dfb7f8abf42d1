/*
 * Parcels a PowerRange as its identity id followed by the min and max strings. Read and write keep
 * that order. When a Port shares the same IdentityCollection, a range already written is sent as
 * its id alone and read back as the same instance.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PowerRange$$Parcelable implements Parcelable, ParcelWrapper<PowerRange> {

	private PowerRange powerRange$$0;

	public static final Parcelable.Creator<PowerRange$$Parcelable> CREATOR = new Parcelable.Creator<PowerRange$$Parcelable>() {
		@Override
		public PowerRange$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new PowerRange$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public PowerRange$$Parcelable[] newArray(int size) {
			return new PowerRange$$Parcelable[size];
		}
	};

	public PowerRange$$Parcelable(PowerRange powerRange$$2) {
		powerRange$$0 = powerRange$$2;
	}

	@Override
	public PowerRange getParcel() {
		return powerRange$$0;
	}

	@Override
	public void writeToParcel(Parcel parcel$$3, int flags) {
		write(powerRange$$0, parcel$$3, flags, new IdentityCollection());
	}

	public static PowerRange read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
		int int$$0 = parcel$$4.readInt();
		if (identityMap$$1.containsKey(int$$0)) {
			if (identityMap$$1.isReserved(int$$0)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (PowerRange) identityMap$$1.get(int$$0);
		} else {
			int int$$1 = identityMap$$1.reserve();
			PowerRange powerRange$$1 = new PowerRange();
			identityMap$$1.put(int$$1, powerRange$$1);
			// Read as min then max, the order write uses. Either may be null, since
			// Parcel.writeString accepts null.
			powerRange$$1.min = parcel$$4.readString();
			powerRange$$1.max = parcel$$4.readString();
			identityMap$$1.put(int$$0, powerRange$$1);
			return powerRange$$1;
		}
	}

	/**
	 * A range already in the collection is written as its id only. Otherwise the new id is
	 * written, then both strings.
	 */
	public static void write(PowerRange powerRange$$3, Parcel parcel$$5, int flags, IdentityCollection identityMap$$4) {
		int int$$4 = identityMap$$4.getKey(powerRange$$3);
		if (int$$4 != -1) {
			parcel$$5.writeInt(int$$4);
		} else {
			parcel$$5.writeInt(identityMap$$4.put(powerRange$$3));
			parcel$$5.writeString(powerRange$$3.min);
			parcel$$5.writeString(powerRange$$3.max);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
