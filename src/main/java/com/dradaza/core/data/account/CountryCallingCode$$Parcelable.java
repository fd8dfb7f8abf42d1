/*
 * Serializes a CountryCallingCode to and from an Android Parcel by writing each field in a fixed
 * order and reading them back in that same order. CREATOR and writeToParcel each start a fresh
 * IdentityCollection and pass it to the static read and write. These track instances by integer
 * key, so an object already written in this parcel is written as its key alone and read back as
 * the same object. Zoom bounds go through their own parcelable using the shared collection.
 */
package com.dradaza.core.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CountryCallingCode$$Parcelable implements Parcelable, ParcelWrapper<CountryCallingCode> {

	private CountryCallingCode countryCallingCode$$7;

	public static final Parcelable.Creator<CountryCallingCode$$Parcelable> CREATOR = new Parcelable.Creator<CountryCallingCode$$Parcelable>() {
		public CountryCallingCode$$Parcelable createFromParcel(Parcel parcel) {
			// Each top-level unparcel gets its own identity collection, so keys only resolve
			// within this one parcel.
			return new CountryCallingCode$$Parcelable(read(parcel, new IdentityCollection()));
		}

		public CountryCallingCode$$Parcelable[] newArray(int size) {
			return new CountryCallingCode$$Parcelable[size];
		}
	};

	public CountryCallingCode$$Parcelable(CountryCallingCode countryCallingCode$$7) {
		this.countryCallingCode$$7 = countryCallingCode$$7;
	}

	@Override
	public CountryCallingCode getParcel() {
		return countryCallingCode$$7;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel$$13, int flags) {
		write(countryCallingCode$$7, parcel$$13, flags, new IdentityCollection());
	}

	public static CountryCallingCode read(Parcel parcel$$0, IdentityCollection identityCollection$$1) {
		// The first int is the key that write put before the fields. A key already in the
		// collection means this instance was rebuilt earlier in this parcel.
		int key$$0 = parcel$$0.readInt();
		if (identityCollection$$1.containsKey(key$$0)) {
			// A key still marked reserved has no finished object yet, so reading stops with an
			// exception instead of returning it.
			if (identityCollection$$1.isReserved(key$$0)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and " +
					"deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			return (CountryCallingCode) identityCollection$$1.get(key$$0);
		}
		// The new instance is registered under a reserved key before its fields are read. It is
		// stored again under the parcel's key once complete.
		int key$$1 = identityCollection$$1.reserve();
		CountryCallingCode countryCallingCode$$0;
		countryCallingCode$$0 = new CountryCallingCode();
		identityCollection$$1.put(key$$1, countryCallingCode$$0);
		countryCallingCode$$0.callingCode = parcel$$0.readInt();
		countryCallingCode$$0.phoneFormat = parcel$$0.readString();
		countryCallingCode$$0.originalName = parcel$$0.readString();
		countryCallingCode$$0.zoomBounds = Country$ZoomBounds$$Parcelable.read(parcel$$0, identityCollection$$1);
		int int$$1;
		int$$1 = parcel$$0.readInt();
		// Any negative marker means null and no second int follows. Otherwise the next int is 1
		// for true. For example, ints 1,0 give false and a lone -1 gives null.
		countryCallingCode$$0.requiresFullBillingAddress = int$$1 < 0 ? null : parcel$$0.readInt() == 1;
		countryCallingCode$$0.code = parcel$$0.readString();
		countryCallingCode$$0.trialDeviceId = parcel$$0.readLong();
		int int$$2;
		int$$2 = parcel$$0.readInt();
		countryCallingCode$$0.signupPromptsTTC = int$$2 < 0 ? null : parcel$$0.readInt() == 1;
		int int$$3;
		int$$3 = parcel$$0.readInt();
		countryCallingCode$$0.signupPromptsRFID = int$$3 < 0 ? null : parcel$$0.readInt() == 1;
		countryCallingCode$$0.name = parcel$$0.readString();
		countryCallingCode$$0.id = parcel$$0.readLong();
		int int$$4;
		int$$4 = parcel$$0.readInt();
		countryCallingCode$$0.signupPaymentOptional = int$$4 < 0 ? null : parcel$$0.readInt() == 1;
		identityCollection$$1.put(key$$0, countryCallingCode$$0);
		return countryCallingCode$$0;
	}

	public static void write(CountryCallingCode countryCallingCode$$5, Parcel parcel$$10, int flags$$9, IdentityCollection identityCollection$$4) {
		// A key of -1 means this object is not yet written in this parcel. Any other key is
		// written alone, and read resolves it to the same object.
		int key$$4 = identityCollection$$4.getKey(countryCallingCode$$5);
		if (key$$4 != -1) {
			parcel$$10.writeInt(key$$4);
			return;
		}
		// put registers the object and returns its new key, which is written ahead of the fields.
		parcel$$10.writeInt(identityCollection$$4.put(countryCallingCode$$5));
		// Field order here must match read exactly. Changing it on only one side shifts every
		// later value.
		parcel$$10.writeInt(countryCallingCode$$5.callingCode);
		parcel$$10.writeString(countryCallingCode$$5.phoneFormat);
		parcel$$10.writeString(countryCallingCode$$5.originalName);
		// Passing the same identity collection means a zoom bounds object seen before is written
		// as its key only.
		Country$ZoomBounds$$Parcelable.write(countryCallingCode$$5.zoomBounds, parcel$$10, flags$$9, identityCollection$$4);
		// Null writes -1 alone. Otherwise 1 is written, then 1 or 0, so a set value costs two
		// ints.
		if (countryCallingCode$$5.requiresFullBillingAddress == null) {
			parcel$$10.writeInt(-1);
		} else {
			parcel$$10.writeInt(1);
			parcel$$10.writeInt(countryCallingCode$$5.requiresFullBillingAddress ? 1 : 0);
		}
		parcel$$10.writeString(countryCallingCode$$5.code);
		parcel$$10.writeLong(countryCallingCode$$5.trialDeviceId);
		if (countryCallingCode$$5.signupPromptsTTC == null) {
			parcel$$10.writeInt(-1);
		} else {
			parcel$$10.writeInt(1);
			parcel$$10.writeInt(countryCallingCode$$5.signupPromptsTTC ? 1 : 0);
		}
		if (countryCallingCode$$5.signupPromptsRFID == null) {
			parcel$$10.writeInt(-1);
		} else {
			parcel$$10.writeInt(1);
			parcel$$10.writeInt(countryCallingCode$$5.signupPromptsRFID ? 1 : 0);
		}
		parcel$$10.writeString(countryCallingCode$$5.name);
		parcel$$10.writeLong(countryCallingCode$$5.id);
		if (countryCallingCode$$5.signupPaymentOptional == null) {
			parcel$$10.writeInt(-1);
		} else {
			parcel$$10.writeInt(1);
			parcel$$10.writeInt(countryCallingCode$$5.signupPaymentOptional ? 1 : 0);
		}
	}
}
