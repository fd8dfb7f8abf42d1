/*
 * Writes a NotifyMeBySettings to an Android Parcel and rebuilds it, as an int id followed by the
 * text, email and push flags in that order. The static write and read take an IdentityCollection,
 * so when the NotificationSettings wrapper calls them, an object is sent once and afterwards
 * referred to only by its id. Reading must consume exactly the three ints that writing produced,
 * or every later value in the parcel shifts.
 */
package com.dradaza.core.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NotificationSettings$NotifyMeBySettings$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.account.NotificationSettings.NotifyMeBySettings>
{

  private com.dradaza.core.data.account.NotificationSettings.NotifyMeBySettings notifyMeBySettings$$0;

  public NotificationSettings$NotifyMeBySettings$$Parcelable(com.dradaza.core.data.account.NotificationSettings.NotifyMeBySettings notifyMeBySettings$$2) {
    notifyMeBySettings$$0 = notifyMeBySettings$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
    // A fresh identity map is used, so ids only link references within this single write.
    write(notifyMeBySettings$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(com.dradaza.core.data.account.NotificationSettings.NotifyMeBySettings notifyMeBySettings$$1, android.os.Parcel parcel$$3, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(notifyMeBySettings$$1);
    if (identity$$0 != -1) {
      // This object was already written in this pass, so it becomes a back-reference holding just
      // its id.
      parcel$$3.writeInt(identity$$0);
    } else {
      parcel$$3.writeInt(identityMap$$0.put(notifyMeBySettings$$1));
      // With text and email on and push off, the parcel gets id, 1, 1, 0.
      parcel$$3.writeInt(notifyMeBySettings$$1.text ? 1 : 0);
      parcel$$3.writeInt(notifyMeBySettings$$1.email ? 1 : 0);
      parcel$$3.writeInt(notifyMeBySettings$$1.push ? 1 : 0);
    }
  }

  @Override
  public com.dradaza.core.data.account.NotificationSettings.NotifyMeBySettings getParcel() {
    return notifyMeBySettings$$0;
  }

  public static final Parcelable.Creator<NotificationSettings$NotifyMeBySettings$$Parcelable> CREATOR = new Parcelable.Creator<NotificationSettings$NotifyMeBySettings$$Parcelable>() {
    @Override
    public NotificationSettings$NotifyMeBySettings$$Parcelable createFromParcel(Parcel parcel$$4) {
      // Android finds this static field by the name CREATOR to rebuild the wrapper from a parcel.
      return new NotificationSettings$NotifyMeBySettings$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public NotificationSettings$NotifyMeBySettings$$Parcelable[] newArray(int size) {
      return new NotificationSettings$NotifyMeBySettings$$Parcelable[size];
    }
  };

  public static com.dradaza.core.data.account.NotificationSettings.NotifyMeBySettings read(android.os.Parcel parcel$$5, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$5.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // The id is known but its object is not finished yet, so deserialization cannot continue.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.dradaza.core.data.account.NotificationSettings.NotifyMeBySettings) identityMap$$1.get(identity$$1);
    }
    // Registering under a reserved key first, then under the parcel's id, makes repeated ids
    // return this instance.
    int key$$0 = identityMap$$1.reserve();
    com.dradaza.core.data.account.NotificationSettings.NotifyMeBySettings notifyMeBySettings$$3 = new com.dradaza.core.data.account.NotificationSettings.NotifyMeBySettings();
    identityMap$$1.put(key$$0, notifyMeBySettings$$3);
    // Only the value 1 counts as true, so any other int read here gives false.
    notifyMeBySettings$$3.text = parcel$$5.readInt() == 1;
    notifyMeBySettings$$3.email = parcel$$5.readInt() == 1;
    notifyMeBySettings$$3.push = parcel$$5.readInt() == 1;
    identityMap$$1.put(identity$$1, notifyMeBySettings$$3);
    return notifyMeBySettings$$3;
  }
}
