/*
 * Writes a CurrencyAmount to an Android Parcel and reads it back, tracking instances by key in an
 * IdentityCollection so a repeated instance is written as its key only. The amount is nullable: a
 * -1 marker stands for null, otherwise 1 precedes the double. The currency follows as a string.
 */
package com.dradaza.core.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CurrencyAmount$$Parcelable implements Parcelable, ParcelWrapper<CurrencyAmount> {

	private CurrencyAmount currencyAmount$$2;

	public static final Parcelable.Creator<CurrencyAmount$$Parcelable> CREATOR = new Parcelable.Creator<CurrencyAmount$$Parcelable>() {
		public CurrencyAmount$$Parcelable createFromParcel(Parcel parcel) {
			return new CurrencyAmount$$Parcelable(read(parcel, new IdentityCollection()));
		}

		public CurrencyAmount$$Parcelable[] newArray(int size) {
			return new CurrencyAmount$$Parcelable[size];
		}
	};

	public CurrencyAmount$$Parcelable(CurrencyAmount currencyAmount$$2) {
		this.currencyAmount$$2 = currencyAmount$$2;
	}

	@Override
	public CurrencyAmount getParcel() {
		return currencyAmount$$2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel$$2, int flags) {
		write(currencyAmount$$2, parcel$$2, flags, new IdentityCollection());
	}

	public static CurrencyAmount read(Parcel parcel$$3, IdentityCollection identityCollection$$2) {
		// A key already in the collection returns the object rebuilt earlier, or throws if that
		// object is still only reserved.
		int key$$5 = parcel$$3.readInt();
		if (identityCollection$$2.containsKey(key$$5)) {
			if (identityCollection$$2.isReserved(key$$5)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and " +
					"deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			return (CurrencyAmount) identityCollection$$2.get(key$$5);
		}
		int key$$6 = identityCollection$$2.reserve();
		CurrencyAmount currencyAmount$$1;
		currencyAmount$$1 = new CurrencyAmount();
		// Registered under a reserved key before fields are read, then stored under the parcel's
		// key at the end.
		identityCollection$$2.put(key$$6, currencyAmount$$1);
		int int$$0;
		int$$0 = parcel$$3.readInt();
		// The marker is read first, and only a non-negative marker means a double follows. For
		// example, 1 then 12.5 gives 12.5, while -1 gives null and consumes no double.
		currencyAmount$$1.amount = int$$0 < 0 ? null : parcel$$3.readDouble();
		currencyAmount$$1.currency = parcel$$3.readString();
		identityCollection$$2.put(key$$5, currencyAmount$$1);
		return currencyAmount$$1;
	}

	public static void write(CurrencyAmount currencyAmount$$3, Parcel parcel$$4, int flags$$2, IdentityCollection identityCollection$$3) {
		int key$$7 = identityCollection$$3.getKey(currencyAmount$$3);
		if (key$$7 != -1) {
			parcel$$4.writeInt(key$$7);
			return;
		}
		parcel$$4.writeInt(identityCollection$$3.put(currencyAmount$$3));
		// Order must mirror read: marker, optional double, then currency.
		if (currencyAmount$$3.amount == null) {
			parcel$$4.writeInt(-1);
		} else {
			parcel$$4.writeInt(1);
			parcel$$4.writeDouble(currencyAmount$$3.amount);
		}
		parcel$$4.writeString(currencyAmount$$3.currency);
	}
}
