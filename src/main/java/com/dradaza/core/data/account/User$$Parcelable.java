/*
 * Parcels a User as an identity number, its scalar fields and a nested Brand, then rebuilds it in
 * that order. The Brand is delegated to User$Brand$$Parcelable with the same IdentityCollection,
 * so a Brand instance referenced again in the same pass is written only as its identity. The Brand
 * record sits between userId and email, so read must call the Brand reader at exactly that point.
 */
package com.dradaza.core.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class User$$Parcelable implements Parcelable, ParcelWrapper<User> {

	public static final Parcelable.Creator<User$$Parcelable> CREATOR = new Parcelable.Creator<User$$Parcelable>() {
		@Override
		public User$$Parcelable createFromParcel(Parcel parcel) {
			return new User$$Parcelable(User$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public User$$Parcelable[] newArray(int size) {
			return new User$$Parcelable[size];
		}
	};

	private User user$$0;

	public User$$Parcelable(User object) {
		user$$0 = object;
	}

	@Override
	public User getParcel() {
		return user$$0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(user$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(User user, Parcel parcel, int flags, IdentityCollection identityCollection) {
		int identity = identityCollection.getKey(user);
		if (identity != -1) {
			parcel.writeInt(identity);
			return;
		}
		parcel.writeInt(identityCollection.put(user));
		// companyId and userId go out as longs and must be read with readLong. String fields may
		// be null, and writeString records that.
		parcel.writeLong(user.companyId);
		parcel.writeString(user.givenName);
		parcel.writeString(user.familyName);
		parcel.writeString(user.fullName);
		parcel.writeLong(user.userId);
		User$Brand$$Parcelable.write(user.brand, parcel, flags, identityCollection);
		parcel.writeString(user.email);
		parcel.writeString(user.username);
		parcel.writeString(user.evatarUrl);
	}

	public static User read(Parcel parcel, IdentityCollection identityCollection) {
		int identity = parcel.readInt();
		if (identityCollection.containsKey(identity)) {
			if (identityCollection.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (User) identityCollection.get(identity);
		}
		// Registering the empty user under a reserved key before reading its fields means a nested
		// reference back to it resolves instead of being rebuilt.
		int key = identityCollection.reserve();
		User user = new User();
		identityCollection.put(key, user);
		user.companyId = parcel.readLong();
		user.givenName = parcel.readString();
		user.familyName = parcel.readString();
		user.fullName = parcel.readString();
		user.userId = parcel.readLong();
		user.brand = User$Brand$$Parcelable.read(parcel, identityCollection);
		user.email = parcel.readString();
		user.username = parcel.readString();
		user.evatarUrl = parcel.readString();
		// The user is stored again under the number from the parcel, which is the key later
		// back-references use.
		identityCollection.put(identity, user);
		return user;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
