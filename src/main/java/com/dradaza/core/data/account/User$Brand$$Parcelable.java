/*
 * Parcels a User.Brand as an identity number, two strings, an int color code and a boolean, and
 * rebuilds a Brand from the same sequence. The boolean is carried as an int.
 */
package com.dradaza.core.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class User$Brand$$Parcelable implements Parcelable, ParcelWrapper<User.Brand> {

	public static final Parcelable.Creator<User$Brand$$Parcelable> CREATOR = new Parcelable.Creator<User$Brand$$Parcelable>() {
		@Override
		public User$Brand$$Parcelable createFromParcel(Parcel parcel) {
			return new User$Brand$$Parcelable(User$Brand$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public User$Brand$$Parcelable[] newArray(int size) {
			return new User$Brand$$Parcelable[size];
		}
	};

	private User.Brand brand$$0;

	public User$Brand$$Parcelable(User.Brand object) {
		brand$$0 = object;
	}

	@Override
	public User.Brand getParcel() {
		return brand$$0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(brand$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(User.Brand brand, Parcel parcel, int flags, IdentityCollection identityCollection) {
		int identity = identityCollection.getKey(brand);
		if (identity != -1) {
			parcel.writeInt(identity);
			return;
		}
		parcel.writeInt(identityCollection.put(brand));
		parcel.writeString(brand.imageUrl);
		parcel.writeString(brand.connectionLogoImageURL);
		// colorCode is written as-is, so a Brand left at its default of -1 round-trips as -1.
		parcel.writeInt(brand.colorCode);
		// true becomes 1 and false becomes 0; the reader treats only 1 as true, so any other int
		// reads as false.
		parcel.writeInt(brand.hideEvatarInNavigationDrawer ? 1 : 0);
	}

	public static User.Brand read(Parcel parcel, IdentityCollection identityCollection) {
		int identity = parcel.readInt();
		if (identityCollection.containsKey(identity)) {
			if (identityCollection.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (User.Brand) identityCollection.get(identity);
		}
		int key = identityCollection.reserve();
		// The new Brand starts with colorCode -1 from its initializer, but the readInt below
		// always overwrites it.
		User.Brand brand = new User.Brand();
		identityCollection.put(key, brand);
		// Strings come back in write order, imageUrl before connectionLogoImageURL; swapping them
		// would silently exchange the two URLs.
		brand.imageUrl = parcel.readString();
		brand.connectionLogoImageURL = parcel.readString();
		brand.colorCode = parcel.readInt();
		brand.hideEvatarInNavigationDrawer = parcel.readInt() == 1;
		identityCollection.put(identity, brand);
		return brand;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
