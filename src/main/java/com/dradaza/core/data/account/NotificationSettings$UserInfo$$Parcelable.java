/*
 * Writes a UserInfo to an Android Parcel and reads it back, as an int id, then the phone and email
 * strings, then countryId as a long. Unlike the other settings wrappers it mixes value types, so
 * reads must call readString, readString and readLong in that order. Reading with the wrong type
 * or order would misread every value after it.
 */
package com.dradaza.core.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NotificationSettings$UserInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.account.NotificationSettings.UserInfo>
{

  private com.dradaza.core.data.account.NotificationSettings.UserInfo userInfo$$0;

  public NotificationSettings$UserInfo$$Parcelable(com.dradaza.core.data.account.NotificationSettings.UserInfo userInfo$$2) {
    userInfo$$0 = userInfo$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
    write(userInfo$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(com.dradaza.core.data.account.NotificationSettings.UserInfo userInfo$$1, android.os.Parcel parcel$$3, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(userInfo$$1);
    // Already written in this pass, so only the id goes out and the reader returns the earlier
    // instance.
    if (identity$$0 != -1) {
      parcel$$3.writeInt(identity$$0);
    } else {
      parcel$$3.writeInt(identityMap$$0.put(userInfo$$1));
      // writeString accepts null and readString returns null for it, so a missing phone or email
      // survives the round trip.
      parcel$$3.writeString(userInfo$$1.phone);
      parcel$$3.writeString(userInfo$$1.email);
      // countryId uses the full 64-bit long, so any value, including 0 or a negative number, comes
      // back unchanged.
      parcel$$3.writeLong(userInfo$$1.countryId);
    }
  }

  @Override
  public com.dradaza.core.data.account.NotificationSettings.UserInfo getParcel() {
    return userInfo$$0;
  }

  public static final Parcelable.Creator<NotificationSettings$UserInfo$$Parcelable> CREATOR = new Parcelable.Creator<NotificationSettings$UserInfo$$Parcelable>() {
    @Override
    public NotificationSettings$UserInfo$$Parcelable createFromParcel(Parcel parcel$$4) {
      // Starts a standalone read with an empty identity map.
      return new NotificationSettings$UserInfo$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public NotificationSettings$UserInfo$$Parcelable[] newArray(int size) {
      return new NotificationSettings$UserInfo$$Parcelable[size];
    }
  };

  public static com.dradaza.core.data.account.NotificationSettings.UserInfo read(android.os.Parcel parcel$$5, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$5.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // A reserved id means its object is still being filled, so the read is aborted.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.dradaza.core.data.account.NotificationSettings.UserInfo) identityMap$$1.get(identity$$1);
    }
    // Registers the new instance before reading its fields and again under the parcel's id once
    // they are done.
    int key$$0 = identityMap$$1.reserve();
    com.dradaza.core.data.account.NotificationSettings.UserInfo userInfo$$3 = new com.dradaza.core.data.account.NotificationSettings.UserInfo();
    identityMap$$1.put(key$$0, userInfo$$3);
    userInfo$$3.phone = parcel$$5.readString();
    userInfo$$3.email = parcel$$5.readString();
    userInfo$$3.countryId = parcel$$5.readLong();
    identityMap$$1.put(identity$$1, userInfo$$3);
    return userInfo$$3;
  }
}
