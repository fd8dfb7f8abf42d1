/*
 * Wraps a NotificationSettings so Android can pass it in a Parcel, writing and reading the whole
 * object tree through the static write and read methods of the four nested wrappers. Each object
 * goes out as an int id, followed by its fields only the first time it is seen. An
 * IdentityCollection shared across the nested calls maps objects to ids, so a repeated reference
 * is written as its id alone. read mirrors write step for step, so the four child sections must be
 * read in the order they were written: user info, notify-me-by, public charging, home charger.
 */
package com.dradaza.core.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NotificationSettings$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.account.NotificationSettings>
{

  private com.dradaza.core.data.account.NotificationSettings notificationSettings$$0;

  public NotificationSettings$$Parcelable(com.dradaza.core.data.account.NotificationSettings notificationSettings$$2) {
    notificationSettings$$0 = notificationSettings$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
    // A new IdentityCollection per call means ids are shared only within this one write, so the
    // same object written in two separate calls is written out in full twice.
    write(notificationSettings$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(com.dradaza.core.data.account.NotificationSettings notificationSettings$$1, android.os.Parcel parcel$$3, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(notificationSettings$$1);
    // getKey gives -1 for an object not yet in the map. Any other value means it was already
    // written in this pass, so only its id goes out and read will hand back the same instance.
    if (identity$$0 != -1) {
      parcel$$3.writeInt(identity$$0);
    } else {
      parcel$$3.writeInt(identityMap$$0.put(notificationSettings$$1));
      NotificationSettings$UserInfo$$Parcelable.write(notificationSettings$$1.userInfo, parcel$$3, flags$$0, identityMap$$0);
      NotificationSettings$NotifyMeBySettings$$Parcelable.write(notificationSettings$$1.notifyMeBy, parcel$$3, flags$$0, identityMap$$0);
      NotificationSettings$PublicChargingSettings$$Parcelable.write(notificationSettings$$1.publicCharging, parcel$$3, flags$$0, identityMap$$0);
      NotificationSettings$HomeChargerSettings$$Parcelable.write(notificationSettings$$1.homeCharger, parcel$$3, flags$$0, identityMap$$0);
    }
  }

  @Override
  public com.dradaza.core.data.account.NotificationSettings getParcel() {
    return notificationSettings$$0;
  }

  public static final Parcelable.Creator<NotificationSettings$$Parcelable> CREATOR = new Parcelable.Creator<NotificationSettings$$Parcelable>() {
    @Override
    public NotificationSettings$$Parcelable createFromParcel(Parcel parcel$$4) {
      // Each top-level read starts with an empty IdentityCollection, matching the fresh one that
      // writeToParcel uses.
      return new NotificationSettings$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public NotificationSettings$$Parcelable[] newArray(int size) {
      return new NotificationSettings$$Parcelable[size];
    }
  };

  public static com.dradaza.core.data.account.NotificationSettings read(android.os.Parcel parcel$$5, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$5.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // An id that is in the map but still reserved belongs to an object whose fields are still
      // being read, so the reference cannot be resolved and reading stops with an exception.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.dradaza.core.data.account.NotificationSettings) identityMap$$1.get(identity$$1);
    }
    // The new instance is registered under a reserved key before its children are read, then
    // stored under the id from the parcel once they are done, so later references to that id
    // return this same object.
    int key$$0 = identityMap$$1.reserve();
    com.dradaza.core.data.account.NotificationSettings notificationSettings$$3 = new com.dradaza.core.data.account.NotificationSettings();
    identityMap$$1.put(key$$0, notificationSettings$$3);
    notificationSettings$$3.userInfo = NotificationSettings$UserInfo$$Parcelable.read(parcel$$5, identityMap$$1);
    notificationSettings$$3.notifyMeBy = NotificationSettings$NotifyMeBySettings$$Parcelable.read(parcel$$5, identityMap$$1);
    notificationSettings$$3.publicCharging = NotificationSettings$PublicChargingSettings$$Parcelable.read(parcel$$5, identityMap$$1);
    notificationSettings$$3.homeCharger = NotificationSettings$HomeChargerSettings$$Parcelable.read(parcel$$5, identityMap$$1);
    identityMap$$1.put(identity$$1, notificationSettings$$3);
    return notificationSettings$$3;
  }
}
