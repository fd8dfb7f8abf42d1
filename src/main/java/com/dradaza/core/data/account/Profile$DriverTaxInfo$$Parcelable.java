/*
 * Writes a Profile.DriverTaxInfo as an identity number followed by its eleven scalar fields, and
 * reads them back into a new instance. Strings go through writeString and readString, and the ids
 * through writeInt or writeLong, so each reader call must match both the order and the width of
 * its writer. An instance reused within one pass is written as just its identity, and read returns
 * the earlier instance.
 */
package com.dradaza.core.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Profile$DriverTaxInfo$$Parcelable implements Parcelable, ParcelWrapper<Profile.DriverTaxInfo> {

	public static final Parcelable.Creator<Profile$DriverTaxInfo$$Parcelable> CREATOR = new Parcelable.Creator<Profile$DriverTaxInfo$$Parcelable>() {
		@Override
		public Profile$DriverTaxInfo$$Parcelable createFromParcel(Parcel parcel) {
			return new Profile$DriverTaxInfo$$Parcelable(Profile$DriverTaxInfo$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public Profile$DriverTaxInfo$$Parcelable[] newArray(int size) {
			return new Profile$DriverTaxInfo$$Parcelable[size];
		}
	};

	private Profile.DriverTaxInfo driverTaxInfo$$0;

	public Profile$DriverTaxInfo$$Parcelable(Profile.DriverTaxInfo object) {
		driverTaxInfo$$0 = object;
	}

	@Override
	public Profile.DriverTaxInfo getParcel() {
		return driverTaxInfo$$0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(driverTaxInfo$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(Profile.DriverTaxInfo driverTaxInfo, Parcel parcel, int flags, IdentityCollection identityCollection) {
		int identity = identityCollection.getKey(driverTaxInfo);
		if (identity != -1) {
			parcel.writeInt(identity);
			return;
		}
		// put assigns the next identity number and records the object, so later references in the
		// same pass take the short path above.
		parcel.writeInt(identityCollection.put(driverTaxInfo));
		// The field order here differs from the declaration order in DriverTaxInfo. Read follows
		// this exact sequence, so a new field must be added at the same position on both sides.
		parcel.writeString(driverTaxInfo.country);
		// subscriber_id is a long and takes eight bytes; reading it with readInt would shift every
		// later field.
		parcel.writeLong(driverTaxInfo.subscriber_id);
		parcel.writeString(driverTaxInfo.tax_expense_deduction_type);
		parcel.writeString(driverTaxInfo.countryCode);
		parcel.writeInt(driverTaxInfo.tax_expense_deduction_type_id);
		parcel.writeString(driverTaxInfo.name);
		parcel.writeInt(driverTaxInfo.tax_regime_id);
		parcel.writeInt(driverTaxInfo.id);
		parcel.writeString(driverTaxInfo.tax_regime);
		parcel.writeString(driverTaxInfo.postal_code);
		parcel.writeString(driverTaxInfo.tax_id);
	}

	public static Profile.DriverTaxInfo read(Parcel parcel, IdentityCollection identityCollection) {
		int identity = parcel.readInt();
		if (identityCollection.containsKey(identity)) {
			if (identityCollection.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (Profile.DriverTaxInfo) identityCollection.get(identity);
		}
		// The new instance is registered under a reserved key before its fields are read, the same
		// pattern used for the nested types.
		int key = identityCollection.reserve();
		Profile.DriverTaxInfo driverTaxInfo = new Profile.DriverTaxInfo();
		identityCollection.put(key, driverTaxInfo);
		driverTaxInfo.country = parcel.readString();
		driverTaxInfo.subscriber_id = parcel.readLong();
		driverTaxInfo.tax_expense_deduction_type = parcel.readString();
		driverTaxInfo.countryCode = parcel.readString();
		driverTaxInfo.tax_expense_deduction_type_id = parcel.readInt();
		driverTaxInfo.name = parcel.readString();
		driverTaxInfo.tax_regime_id = parcel.readInt();
		driverTaxInfo.id = parcel.readInt();
		driverTaxInfo.tax_regime = parcel.readString();
		driverTaxInfo.postal_code = parcel.readString();
		driverTaxInfo.tax_id = parcel.readString();
		identityCollection.put(identity, driverTaxInfo);
		return driverTaxInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
