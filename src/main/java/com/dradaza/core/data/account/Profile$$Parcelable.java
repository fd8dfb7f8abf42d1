/*
 * Flattens a Profile into an Android Parcel and rebuilds it. Each nested object goes to its own
 * wrapper's static write and read, and all of them share one IdentityCollection. An object met
 * again within the same pass is written as just its identity number, so repeated references come
 * back as one shared instance. The CREATOR and writeToParcel each start a fresh
 * IdentityCollection, so sharing only holds within one pass. Read must consume the nested objects
 * in exactly the order write emitted them.
 */
package com.dradaza.core.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Profile$$Parcelable implements Parcelable, ParcelWrapper<Profile> {

	public static final Parcelable.Creator<Profile$$Parcelable> CREATOR = new Parcelable.Creator<Profile$$Parcelable>() {
		@Override
		public Profile$$Parcelable createFromParcel(Parcel parcel) {
			return new Profile$$Parcelable(Profile$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public Profile$$Parcelable[] newArray(int size) {
			return new Profile$$Parcelable[size];
		}
	};

	private Profile profile$$0;

	public Profile$$Parcelable(Profile object) {
		profile$$0 = object;
	}

	@Override
	public Profile getParcel() {
		return profile$$0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(profile$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(Profile profile, Parcel parcel, int flags, IdentityCollection identityCollection) {
		// A key other than -1 means this object was already written in this pass, so only its
		// number goes out and the reader resolves it to the same instance.
		int identity = identityCollection.getKey(profile);
		if (identity != -1) {
			parcel.writeInt(identity);
			return;
		}
		parcel.writeInt(identityCollection.put(profile));
		UserConfig$BusinessPaymentConfig$$Parcelable.write(profile.businessPaymentConfig, parcel, flags, identityCollection);
		Address$$Parcelable.write(profile.address, parcel, flags, identityCollection);
		Profile$DriverTaxInfo$$Parcelable.write(profile.driverTaxInfo, parcel, flags, identityCollection);
		AccountBalance$$Parcelable.write(profile.accountBalance, parcel, flags, identityCollection);
		Profile$PaymentDetails$$Parcelable.write(profile.paymentDetails, parcel, flags, identityCollection);
		User$$Parcelable.write(profile.user, parcel, flags, identityCollection);
	}

	public static Profile read(Parcel parcel, IdentityCollection identityCollection) {
		int identity = parcel.readInt();
		if (identityCollection.containsKey(identity)) {
			if (identityCollection.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (Profile) identityCollection.get(identity);
		}
		// Reserving a slot and storing the empty profile in it before any child is read lets a
		// nested back-reference resolve to this object instead of recursing.
		int key = identityCollection.reserve();
		Profile profile = new Profile();
		identityCollection.put(key, profile);
		// The order here mirrors write: businessPaymentConfig, address, driverTaxInfo,
		// accountBalance, paymentDetails, user. Swapping any pair on one side only misreads every
		// value that follows.
		profile.businessPaymentConfig = UserConfig$BusinessPaymentConfig$$Parcelable.read(parcel, identityCollection);
		profile.address = Address$$Parcelable.read(parcel, identityCollection);
		profile.driverTaxInfo = Profile$DriverTaxInfo$$Parcelable.read(parcel, identityCollection);
		profile.accountBalance = AccountBalance$$Parcelable.read(parcel, identityCollection);
		profile.paymentDetails = Profile$PaymentDetails$$Parcelable.read(parcel, identityCollection);
		profile.user = User$$Parcelable.read(parcel, identityCollection);
		identityCollection.put(identity, profile);
		return profile;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
