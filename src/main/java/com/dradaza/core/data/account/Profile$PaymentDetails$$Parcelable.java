/*
 * Parcels a Profile.PaymentDetails as an identity number plus two strings, ccLastFour then
 * paymentMethod, and rebuilds it in the same order. Within one pass a repeated instance is written
 * as its identity alone and read back as the instance built earlier. A new IdentityCollection from
 * CREATOR or writeToParcel starts each pass empty.
 */
package com.dradaza.core.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Profile$PaymentDetails$$Parcelable implements Parcelable, ParcelWrapper<Profile.PaymentDetails> {

	public static final Parcelable.Creator<Profile$PaymentDetails$$Parcelable> CREATOR = new Parcelable.Creator<Profile$PaymentDetails$$Parcelable>() {
		@Override
		public Profile$PaymentDetails$$Parcelable createFromParcel(Parcel parcel) {
			return new Profile$PaymentDetails$$Parcelable(Profile$PaymentDetails$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public Profile$PaymentDetails$$Parcelable[] newArray(int size) {
			return new Profile$PaymentDetails$$Parcelable[size];
		}
	};

	private Profile.PaymentDetails paymentDetails$$0;

	public Profile$PaymentDetails$$Parcelable(Profile.PaymentDetails object) {
		paymentDetails$$0 = object;
	}

	@Override
	public Profile.PaymentDetails getParcel() {
		return paymentDetails$$0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(paymentDetails$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(Profile.PaymentDetails paymentDetails, Parcel parcel, int flags, IdentityCollection identityCollection) {
		int identity = identityCollection.getKey(paymentDetails);
		// -1 means the object has not yet been written in this pass, so the full record follows;
		// any other value is a back-reference.
		if (identity != -1) {
			parcel.writeInt(identity);
			return;
		}
		parcel.writeInt(identityCollection.put(paymentDetails));
		parcel.writeString(paymentDetails.ccLastFour);
		parcel.writeString(paymentDetails.paymentMethod);
	}

	public static Profile.PaymentDetails read(Parcel parcel, IdentityCollection identityCollection) {
		int identity = parcel.readInt();
		// A known identity returns the cached instance. If its slot is still reserved, the object
		// is mid-construction and reading cannot continue, so an exception is thrown.
		if (identityCollection.containsKey(identity)) {
			if (identityCollection.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (Profile.PaymentDetails) identityCollection.get(identity);
		}
		int key = identityCollection.reserve();
		Profile.PaymentDetails paymentDetails = new Profile.PaymentDetails();
		identityCollection.put(key, paymentDetails);
		paymentDetails.ccLastFour = parcel.readString();
		paymentDetails.paymentMethod = parcel.readString();
		// The finished object is also stored under the identity read from the parcel, so later
		// back-references carrying that number resolve to it.
		identityCollection.put(identity, paymentDetails);
		return paymentDetails;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
