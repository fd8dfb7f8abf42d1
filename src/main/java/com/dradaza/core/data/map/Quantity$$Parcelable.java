/*
 * Parcels a Quantity as its identity id, then the unit string, then the int value. Read and write
 * keep that order. The IdentityCollection lets a Quantity referenced more than once come back as a
 * single instance.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Quantity$$Parcelable implements Parcelable, ParcelWrapper<Quantity> {

	private Quantity quantity$$0;

	public static final Parcelable.Creator<Quantity$$Parcelable> CREATOR = new Parcelable.Creator<Quantity$$Parcelable>() {
		@Override
		public Quantity$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new Quantity$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public Quantity$$Parcelable[] newArray(int size) {
			return new Quantity$$Parcelable[size];
		}
	};

	public Quantity$$Parcelable(Quantity quantity$$2) {
		quantity$$0 = quantity$$2;
	}

	@Override
	public Quantity getParcel() {
		return quantity$$0;
	}

	@Override
	public void writeToParcel(Parcel parcel$$3, int flags) {
		write(quantity$$0, parcel$$3, flags, new IdentityCollection());
	}

	public static Quantity read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
		int int$$0 = parcel$$4.readInt();
		if (identityMap$$1.containsKey(int$$0)) {
			if (identityMap$$1.isReserved(int$$0)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (Quantity) identityMap$$1.get(int$$0);
		} else {
			int int$$1 = identityMap$$1.reserve();
			Quantity quantity$$1 = new Quantity();
			identityMap$$1.put(int$$1, quantity$$1);
			// The unit comes before the value, matching write. Reading in a different order would
			// take the unit's bytes as the int.
			quantity$$1.unit = parcel$$4.readString();
			quantity$$1.value = parcel$$4.readInt();
			identityMap$$1.put(int$$0, quantity$$1);
			return quantity$$1;
		}
	}

	/**
	 * A seen Quantity costs only its id. A new one gets a fresh id followed by its unit and value.
	 */
	public static void write(Quantity quantity$$3, Parcel parcel$$5, int flags, IdentityCollection identityMap$$4) {
		int int$$4 = identityMap$$4.getKey(quantity$$3);
		if (int$$4 != -1) {
			parcel$$5.writeInt(int$$4);
		} else {
			parcel$$5.writeInt(identityMap$$4.put(quantity$$3));
			parcel$$5.writeString(quantity$$3.unit);
			parcel$$5.writeInt(quantity$$3.value);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
